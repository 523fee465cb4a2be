// Stand-in for the EngageLab push SDK: there is no push server here.
package com.engagelab.privates.push.api;

import android.content.Context;

public class MTPushPrivatesApi {
    public static void init(Context context) {
    }
}
