package core;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melnovio.client.MainActivity;

public class WebViewClientImpl extends WebViewClient {
    private final MainActivity activity;

    public WebViewClientImpl(MainActivity activity) {
        this.activity = activity;
    }

    //http(s) 留在 WebView，其他协议交给外部应用
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        WebDownloadListener.openOutside(activity, uri);
        return true;
    }

    //首页加载完成：隐藏启动页并检查更新
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.startPage.getVisibility() == View.VISIBLE) {
            activity.startPage.setVisibility(View.GONE);
            activity.checkAppVersion();
        }
    }
}
