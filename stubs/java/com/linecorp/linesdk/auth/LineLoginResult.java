// Stand-in for the LINE SDK's login result (the LINE SDK is not served): a code, the credential and the error.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineApiError;

import lineauth.LoginResponseCode;

public class LineLoginResult implements Parcelable {
    public final LoginResponseCode a;
    public final Credential d;
    public final LineApiError I;

    public LineLoginResult(LoginResponseCode code, Credential credential, LineApiError error) {
        a = code;
        d = credential;
        I = error;
    }

    public static LineLoginResult a(LoginResponseCode code, LineApiError error) {
        return new LineLoginResult(code, null, error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        throw new UnsupportedOperationException("the stand-in result stays in this process");
    }

    public static class Credential {
        public final String a;  // the access token

        public Credential(String accessToken) {
            a = accessToken;
        }
    }
}
