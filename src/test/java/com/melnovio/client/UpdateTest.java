/*
 * Tests MainActivity's update flow: the version check against the local site, the update dialog,
 * the DownloadManager request and the install Intent sent when the download completes. The first
 * test needs Site.ready() so the domain list points at the local server. The other tests call
 * showUpdateDialog or VersionCheckCallback directly. Work posted to the main looper only runs when
 * the test idles it, so each step idles before checking.
 */
package com.melnovio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import core.VersionCheckCallback;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Broadcasts a download-complete Intent with the id, then idles the main looper so the
     * activity's receiver runs before the caller asserts.
     */
    private void complete(long id) {
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionOnTheSiteShowsDialogAndUpdateDownloadsAndInstalls() throws Exception {
        // Install permission is granted so that Update downloads at once instead of opening the
        // settings screen.
        Site.ready();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // A finished page load starts the version check, whose response arrives on another thread;
        // the loop polls up to 100 times at 50 ms, about 5 seconds, idling the looper until a
        // dialog shows.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "");
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bug fixes", shadowOf(dialog).getMessage());
        // A visible cancel button marks an update that is not forced.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The id is read back from the task to find the matching request in the shadow
        // DownloadManager.
        long id = activity.downloadTask.downloadId;
        DownloadManager.Request request = shadowOf(activity.downloadTask.downloadManager).getRequest(id);
        assertEquals(Uri.parse("http://localhost:8765/app.apk"), shadowOf(request).getUri());
        // With the download marked successful, a completion for id + 1 must start nothing; only
        // the matching id launches the installer.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(activity).clearNextStartedActivities();
        complete(id + 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        complete(id);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the downloads provider URI for that id, typed as an APK.
        assertEquals("content://downloads/all_downloads/" + id, install.getData().toString());
    }

    @Test
    public void forcedUpdateHasNoCancelAndAsksForInstallPermissionFirst() {
        // The URL is set by hand because no version check runs here; argument 1 shows the forced
        // dialog.
        activity.downloadUrl = "http://localhost:8765/app.apk";
        activity.showUpdateDialog(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // Without install permission, Update opens the unknown-sources settings screen with
        // request code 10086 instead of downloading.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(10086, settings.requestCode);
        // Even when settings returns result 0, exactly one download request follows.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertEquals(1, shadowOf(activity.downloadTask.downloadManager).getRequestCount());
    }

    @Test
    public void sameOrOlderVersionShowsNothing() {
        // Responses for 1.0.0 and 0.9 go straight to the callback, and neither may post a dialog.
        for (String version : new String[]{"1.0.0", "0.9"}) {
            new VersionCheckCallback(activity, 2).onResponse(null, new Response.Builder()
                    .request(new Request.Builder().url("http://localhost/").build()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create(null, "{\"version\":\"" + version + "\"}")).build());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void compareVersionsByEachNumberAndLength() {
        // Parts compare as numbers and a missing part counts as zero: "1.0" equals "1.0.0", and
        // "1.10" is newer than "1.9" because 10 > 9, unlike string order.
        assertEquals(0, MainActivity.compareVersions("1.0", "1.0.0"));
        assertEquals(1, MainActivity.compareVersions("1.0.1", "1.0"));
        assertEquals(-1, MainActivity.compareVersions("1.0", "1.0.1"));
        assertEquals(1, MainActivity.compareVersions("1.10", "1.9"));
    }
}
