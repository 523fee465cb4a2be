package com.melnovio.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xccg.se5091.grwtrq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

// The start command of the README, not a test: starts the app under Robolectric against the stand-in site
// and prints what its screen shows.
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Site.ready();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && shadowOf(activity.webView).getLastLoadedUrl() == null; i++) {
            looper.idleFor(Duration.ofMillis(50));
        }
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        System.out.println("version label: " + ((TextView) activity.findViewById(R.id.tv_version)).getText());
        System.out.println("loaded: " + url);
        System.out.println("start page shows: " + (activity.startPage.getVisibility() == View.VISIBLE));
        // what Chromium calls once the page has loaded
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        System.out.println("page loaded; start page shows: " + (activity.startPage.getVisibility() == View.VISIBLE));
        for (int i = 0; i < 60 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            looper.idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + (dialog == null ? "none" : shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                + (shadowOf(dialog).isCancelable() ? " / Update, Cancel" : " / Update (forced)")));
    }
}
