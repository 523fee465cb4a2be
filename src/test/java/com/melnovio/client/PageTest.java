package com.melnovio.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final ShadowWebView web = shadowOf(activity.webView);

    @Test
    public void httpLinksStayOtherSchemesAndDownloadsOpenOutside() {
        WebViewClient client = web.getWebViewClient();
        shadowOf(activity).clearNextStartedActivities();  // the permission request at start
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://localhost/a"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:123"));
        assertEquals(Uri.parse("tel:123"), shadowOf(activity).getNextStartedActivity().getData());
        web.getDownloadListener().onDownloadStart("http://localhost/a.apk", "", "", "", 1);
        assertEquals(Uri.parse("http://localhost/a.apk"), shadowOf(activity).getNextStartedActivity().getData());
        shadowOf(activity.getApplication()).checkActivities(true);  // no app opens this scheme
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "nosuchapp://x"));
    }

    // Robolectric has no WebView engine: this one answers FileChooserParams.parseResult as Chromium does, with the file.
    private static void setWebViewEngine(boolean on) throws Exception {
        Class<?> statics = Class.forName("android.webkit.WebViewFactoryProvider$Statics");
        Object parser = Proxy.newProxyInstance(statics.getClassLoader(), new Class[]{statics},
                (proxy, method, args) -> new Uri[]{((Intent) args[1]).getData()});
        Class<?> provider = Class.forName("android.webkit.WebViewFactoryProvider");
        Field instance = Class.forName("android.webkit.WebViewFactory").getDeclaredField("sProviderInstance");
        instance.setAccessible(true);
        instance.set(null, on ? Proxy.newProxyInstance(provider.getClassLoader(), new Class[]{provider},
                (proxy, method, args) -> parser) : null);
    }

    @Test
    public void fileChooserResultReachesThePageOnceAndCancelGivesNull() throws Exception {
        setWebViewEngine(true);
        List<Uri[]> results = new ArrayList<>();
        web.getWebChromeClient().onShowFileChooser(activity.webView, results::add, null);
        assertEquals(888, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri file = Uri.parse("content://files/1");
        activity.onActivityResult(888, Activity.RESULT_OK, new Intent().setData(file));
        activity.onActivityResult(888, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, results.size());
        assertArrayEquals(new Uri[]{file}, results.get(0));
        web.getWebChromeClient().onShowFileChooser(activity.webView, results::add, null);
        activity.onActivityResult(888, Activity.RESULT_CANCELED, null);
        assertNull(results.get(1));
        setWebViewEngine(false);
    }

    private WebView openPopUp() {
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = activity.webView.new WebViewTransport();
        web.getWebChromeClient().onCreateWindow(activity.webView, false, true, message);
        return (WebView) activity.rootLayout.getChildAt(activity.rootLayout.getChildCount() - 1);
    }

    @Test
    public void popUpOpensOnTopAndBackGoesBackInItThenClosesIt() {
        int children = activity.rootLayout.getChildCount();
        WebView popUp = openPopUp();
        assertEquals(children + 1, activity.rootLayout.getChildCount());
        shadowOf(popUp).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(popUp).getGoBackInvocations());
        shadowOf(popUp).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(children, activity.rootLayout.getChildCount());
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        web.getWebChromeClient().onCloseWindow(openPopUp());
        assertEquals(children, activity.rootLayout.getChildCount());
    }

    @Test
    public void resumeAfterTenMinutesReloads() {
        int reloads = web.getReloadInvocations();
        controller.pause().stop().restart().start().resume();
        assertEquals(reloads, web.getReloadInvocations());
        controller.pause().stop();
        activity.lastPauseTime -= 11 * 60 * 1000;
        controller.restart().start().resume();
        assertEquals(reloads + 1, web.getReloadInvocations());
    }
}
