package core;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import com.melnovio.client.MainActivity;

public class WebChromeClientImpl extends WebChromeClient {
    private final MainActivity activity;

    public WebChromeClientImpl(int type, MainActivity activity) {
        this.activity = activity;
    }

    //文件上传：结果在 MainActivity.onActivityResult(888) 交回
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activity.fileChooserCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 888);
        return true;
    }

    //弹出窗口：在 rootLayout 最上层新开一个 WebView
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView popup = new WebView(activity);
        popup.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = popup.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(view.getSettings().getUserAgentString());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        popup.setWebViewClient(new WebViewClientImpl(activity));
        popup.setWebChromeClient(this);
        popup.setDownloadListener(new WebDownloadListener(activity, 0));
        activity.rootLayout.addView(popup);
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        activity.rootLayout.removeView(window);
        window.destroy();
    }
}
