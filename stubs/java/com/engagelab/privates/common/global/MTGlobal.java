// Stand-in for the EngageLab push SDK: there is no push server here.
package com.engagelab.privates.common.global;

public class MTGlobal {
    public static void setCountryCode(String countryCode) {
    }
}
