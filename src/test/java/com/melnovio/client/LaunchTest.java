package com.melnovio.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.adjust.sdk.AdjustAttribution;
import com.xccg.se5091.grwtrq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.List;

import core.AppConfig;
import log.Logger;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchTriesCachedAndShippedDomainsAndKeepsThoseThatAnswer() throws Exception {
        PrefsHelper.getPreferences().edit().putString("web_domain", "http://localhost:1")
                .putString("hotfix_domain", "http://localhost:2").putBoolean("temporarily_open", true).commit();
        Site.serve();
        Site.settle();
        AppConfig.webUrls.clear();
        AppConfig.versionUrls.clear();
        ComponentName store = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        ShadowPackageManager packages = shadowOf(AppClient.appContext.getPackageManager());
        packages.addServiceIfNotPresent(store);
        packages.addIntentFilterForService(store, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        packages.getInternalMutablePackageInfo(store.getPackageName()).versionCode = 80837300;
        ((AppClient) AppClient.appContext).onCreate();
        Site.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf((Application) AppClient.appContext).getUnboundServiceConnections().size());
        assertEquals(List.of("http://localhost:8765"), AppConfig.webUrls);
        assertEquals(List.of("http://localhost:8765"), AppConfig.versionUrls);
        assertEquals("http://localhost:8765", PrefsHelper.getPreferences().getString("web_domain", ""));
        assertTrue(Logger.temporarilyOpen);
        assertTrue(Logger.enabled);  // evntype 4 with siteCode 105
    }

    @Test
    public void homeUrlCarriesSettingsAttributionAndUserkey() throws Exception {
        Site.ready();
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.adid = "adid1";
        new PrefsHelper(AppClient.appContext).onAttributionChanged(attribution);
        PrefsHelper.getPreferences().edit().putString("key_userInfo", "{\"userInfos\":{\"userkey\":\"uk1\"}}").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("V:1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals("http://localhost:8765/?cid=7&versionCode=1&siteCode=105&language=en&source=speed_app"
                + "&pixel_id=1234&fixed.fb_token=placeholder&fixed.adjust_appid=placeholder"
                + "&fixed.adjust_token=placeholder&fixed.adjust_adid=adid1&login=lg1&fixed.adjust_ecode_reg=rg1"
                + "&&userkey=uk1", url);
        assertEquals(View.VISIBLE, activity.startPage.getVisibility());
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
        assertEquals(View.GONE, activity.startPage.getVisibility());
    }

    @Test
    public void homePageIsRetriedEvery50msWhileNoDomainIsKnown() throws Exception {
        Site.serve();
        Site.settle();
        AppConfig.webUrls.clear();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        AppConfig.webUrls.add("http://localhost:8765");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith("http://localhost:8765/?cid=7&"));
    }
}
