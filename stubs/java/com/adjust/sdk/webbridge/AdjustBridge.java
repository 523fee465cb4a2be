// Stand-in for the Adjust web bridge (not served): the page gets no Adjust JS interface.
package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

public class AdjustBridge {
    public static void registerAndGetInstance(Application application, WebView webView) {
    }

    public static void unregister() {
    }
}
