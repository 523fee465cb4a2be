package core;

import android.webkit.ValueCallback;

import log.Logger;

public class JsResultCallback implements ValueCallback<String> {
    public JsResultCallback(int type) {
    }

    @Override
    public void onReceiveValue(String value) {
        Logger.e("JsResult", "" + value);
    }
}
