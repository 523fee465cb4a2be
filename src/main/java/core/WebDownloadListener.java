package core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.melnovio.client.MainActivity;

import log.Logger;

//网页里的下载交给外部应用
public class WebDownloadListener implements DownloadListener {
    private final MainActivity activity;

    public WebDownloadListener(MainActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        openOutside(activity, Uri.parse(url));
    }

    public static void openOutside(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Logger.e("WebView", "no app for " + uri);
        }
    }
}
