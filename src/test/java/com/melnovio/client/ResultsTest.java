/*
 * Drives MainActivity under Robolectric through activity results, permission answers and long
 * presses on the version label, and checks what reaches the WebView's JavaScript, the log and the
 * shared preferences. Each test gets a fresh activity from the field initializer. js() reads the
 * last script the WebView evaluated, so each assertion follows the call that should have produced
 * it. Tests that write static registries or Logger flags clear or reset them, so later tests start
 * clean.
 */
package com.melnovio.client;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.xccg.se5091.grwtrq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import callback.ActivityResultRegistry;
import core.PluginRegistry;
import lineauth.LoginResponseCode;
import log.Logger;
import prefs.PrefsHelper;
import util.DelayedTask;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
    /**
     * setupActivity runs create, start and resume, so the views and the storage permission request
     * already exist when a test begins.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Returns null while no script has been evaluated, which the first assertion of the sign-in
     * test relies on.
     */
    private String js() {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void signInTokensReachThePageCancelAndErrorsAreLogged() throws Exception {
        // Three failed sign-ins: request 10001 with result 0, request 10003 with a CANCEL result,
        // and request 10003 with no Intent at all; none may send a script, and together they leave
        // three LINE_ERROR entries.
        activity.onActivityResult(10001, 0, new Intent());
        activity.onActivityResult(10003, 0, new Intent().putExtra("authentication_result", LineLoginResult.a(LoginResponseCode.CANCEL, null)));
        activity.onActivityResult(10003, 0, null);
        assertNull(js());
        assertEquals(3, ShadowLog.getLogsForTag("LINE_ERROR").size());
        // The account is built from JSON so its token id is "gt"; result -1 marks success, and the
        // page gets type 2 with that token as id_token.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"1\",\"tokenId\":\"gt\",\"email\":\"a@b.c\","
                + "\"obfuscatedIdentifier\":\"o\",\"grantedScopes\":[],\"expirationTime\":9999999999}");
        activity.onActivityResult(10001, -1, new Intent().putExtra("googleSignInAccount", account));
        assertEquals("javascript:window.SpeedPackageThirdLoginCallback({type:2,payload:{id_token:'gt'}})", js());
        // A SUCCESS result carrying credential "lt" reaches the page as type 6 with access_token;
        // the script is compared whole, so quoting and spacing must match.
        activity.onActivityResult(10003, -1, new Intent().putExtra("authentication_result",
                new LineLoginResult(LoginResponseCode.SUCCESS, new LineLoginResult.Credential("lt"), null)));
        assertEquals("javascript:window.SpeedPackageThirdLoginCallback({type:6,payload:{access_token:'lt'}})", js());
    }

    @Test
    public void gameResultClosesTheGameOtherResultsReachTheirListeners() {
        // Request code 1 closes the game in the page, whatever data comes back.
        activity.onActivityResult(1, -1, null);
        assertEquals("javascript:window.closeGame()", js());
        List<String> calls = new ArrayList<>();
        // Request 5 has both an instance and a static listener, but only the instance one fires;
        // request 6 reaches its static listener, and request 9 has none and is dropped.
        PluginRegistry.resultRegistry.listeners.put(5, (code, data) -> calls.add("instance " + code));
        ActivityResultRegistry.staticListeners.put(5, (code, data) -> calls.add("static5 " + code));
        ActivityResultRegistry.staticListeners.put(6, (code, data) -> calls.add("static6 " + code));
        activity.onActivityResult(5, 7, null);
        activity.onActivityResult(6, 8, null);
        activity.onActivityResult(9, 9, null);
        // Both maps are static, so they are emptied before the assertion, so that a failing check
        // cannot leave listeners behind for other tests.
        ActivityResultRegistry.staticListeners.clear();
        PluginRegistry.resultRegistry.listeners.clear();
        assertEquals(List.of("instance 7", "static6 8"), calls);
    }

    @Test
    public void storagePermissionsAreAskedAndEachAnswerArrives() {
        // A positive top padding shows the root layout was padded at start-up.
        assertTrue(activity.rootLayout.getPaddingTop() > 0);
        String[] storage = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Request code 1 answers with -1 for denied and 0 for granted; the answers are logged
        // under fxHou, one line per permission in the order asked.
        activity.onRequestPermissionsResult(1, storage, new int[]{-1, 0});
        assertEquals("READ_EXTERNAL_STORAGE授权结果：false", ShadowLog.getLogsForTag("fxHou").get(0).msg);
        assertEquals("WRITE_EXTERNAL_STORAGE授权结果：true", ShadowLog.getLogsForTag("fxHou").get(1).msg);
    }

    @Test
    public void longPressTogglesTheTemporaryLogUntilTheDelayedTaskEndsIt() {
        // Starting closed, each press flips the temporary log; after two presses it is closed
        // again with false stored under temporarily_open, and the third press opens it.
        Logger.temporarilyOpen = false;
        activity.findViewById(R.id.tv_version).performLongClick();
        activity.findViewById(R.id.tv_version).performLongClick();
        assertFalse(PrefsHelper.getPreferences().getBoolean("temporarily_open", true));
        activity.findViewById(R.id.tv_version).performLongClick();
        // The flag is cleared by hand before the application's onCreate is rerun, so the true
        // value seen afterwards comes from start-up, not from the press.
        Logger.temporarilyOpen = false;
        ((AppClient) AppClient.appContext).onCreate();
        assertTrue(Logger.temporarilyOpen);
        // With the regular log off, only the temporary flag lets the first "tmp" line through;
        // running DelayedTask(0) ends the temporary window and clears the preference, so the
        // second line is dropped and one entry remains.
        Logger.enabled = false;
        Logger.e("tmp", "open");
        new DelayedTask(0).run();
        Logger.e("tmp", "closed");
        assertFalse(PrefsHelper.getPreferences().getBoolean("temporarily_open", true));
        assertEquals(1, ShadowLog.getLogsForTag("tmp").size());
    }
}
