// Stand-in for the EngageLab push SDK: there is no push server here, so the app is never registered.
package com.engagelab.privates.core.api;

import android.content.Context;

public class MTCorePrivatesApi {
    public static void configDebugMode(Context context, boolean debug) {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}
