package core;

import com.melnovio.client.MainActivity;

//把谷歌登录的 id_token 交给网页
public class GoogleLoginRunnable implements Runnable {
    private final MainActivity activity;
    private final String token;

    public GoogleLoginRunnable(MainActivity activity, String token, int type) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {
        String payload = "javascript:window.SpeedPackageThirdLoginCallback({type:2,payload:{id_token:'" + token + "'}})";
        activity.webView.evaluateJavascript(payload, new JsResultCallback(0));
    }
}
