/*
 * Starts up the app process: it sets up the AppsFlyer and Adjust attribution SDKs, opens an
 * install-referrer connection and initializes EngageLab push. It then records the launch time,
 * reads domain lists cached in preferences and starts a DomainManager. Finally it chooses whether
 * Logger is on, from the configured environment type and site code, and runs a DelayedTask on a
 * new thread pool. The static fields give other classes a shared Handler, the application context
 * and the launch timestamp.
 */
package com.melnovio.client;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.engagelab.privates.common.global.MTGlobal;
import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.engagelab.privates.push.api.MTPushPrivatesApi;

import tracking.ActivityLifecycleTracker;
import tracking.AppsFlyerListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.AppConfig;

import callback.InstallReferrerCallback;

import domain.DomainManager;

import log.Logger;

import prefs.PrefsHelper;
import prefs.SettingsManager;

import util.DelayedTask;

public class AppClient extends Application {
    public static final Handler mainHandler = new Handler();
    public static Context appContext;
    /**
     * Stays 0 until onCreate sets it; MainActivity subtracts it to log how long the first page
     * load took after launch.
     */
    public static Long launchTime = 0L;


    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned before any AppConfig lookup that reads AppClient.appContext below, which would
        // otherwise see null.
        appContext = getApplicationContext();
        //AppsFlyer用于统计用户数据的
        String afDevKey = AppConfig.getString(AppClient.this, "appsFlyerKey");
        AppsFlyerConversionListener conversionDataListener =
                new AppsFlyerListener();

        // The dev key and conversion listener are given to init before start is called.
        AppsFlyerLib.getInstance().init(afDevKey, conversionDataListener, AppClient.this);
        AppsFlyerLib.getInstance().start(AppClient.this);
        AppsFlyerLib.getInstance().setDebugLog(true);

        //adjust用于统计用户数据的
        String appToken = AppConfig.getString(AppClient.appContext, "adjustId");
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(AppClient.this, appToken, environment);
        // PrefsHelper receives Adjust attribution changes.
        config.setOnAttributionChangedListener(new PrefsHelper(AppClient.this));
        config.setLogLevel(LogLevel.VERBOSE); // 打印详细日志
        //注册回调函数
        ActivityLifecycleTracker callback = new ActivityLifecycleTracker();
        // Registered on the Application so the tracker sees the lifecycle of every activity,
        // MainActivity included.
        AppClient.this.registerActivityLifecycleCallbacks(callback);
        Adjust.onCreate(config);

        //广告数据的
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(AppClient.this).build();
        // The connection completes asynchronously; the callback is given the same client so it can
        // use it once connected.
        referrerClient.startConnection(new InstallReferrerCallback(AppClient.this, referrerClient));

        //engagelab
        MTCorePrivatesApi.configDebugMode(AppClient.this, false);
        MTPushPrivatesApi.init(AppClient.this);
        MTGlobal.setCountryCode("US");

        // Taken after the SDK setup above, so elapsed times logged later leave that setup out.
        launchTime = System.currentTimeMillis();
        Logger.e("launcheTime","start: " +launchTime);

        SettingsManager.getInstance();
        //将预连的域名设置回来
        DomainManager cachedDomains = new DomainManager();
        // The cached list is one string joined by "#@#": "a.com#@#b.com" gives two entries, and
        // empty pieces such as those after a trailing separator are skipped.
        String web_d = PrefsHelper.getPreferences().getString("web_domain", "");
        if (!TextUtils.isEmpty(web_d)) {
            String[] split = web_d.split("#@#");
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    cachedDomains.addWebDomain(s);
                }
            }
        }
        String hot_d = PrefsHelper.getPreferences().getString("hotfix_domain", "");
        if (!TextUtils.isEmpty(hot_d)) {
            String[] split = hot_d.split("#@#");
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    cachedDomains.addHotfixDomain(s);
                }
            }
        }
        DomainManager domainManager = new DomainManager();
        domainManager.start();
        try {
            // replace removes every 's', so "s105" becomes "105". With evntype 4, logging is on
            // only for site codes 105 and 5001; any other evntype turns it on.
            int evntype = AppConfig.getInt(appContext, "evntype");
            String siteCode = AppConfig.getString(appContext, "siteCode").replace("s", "");
            if (evntype == 4 && "105".equals(siteCode)){
                Logger.enabled = true;
            }else  if(evntype == 4 && "5001".equals(siteCode)){
                Logger.enabled = true;
            }else if (evntype == 4) {
                Logger.enabled = false;
            } else {
                Logger.enabled = true;
            }
            //上面为自动控制开关，开启log，
            Logger.temporarilyOpen = PrefsHelper.getPreferences().getBoolean("temporarily_open", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new cached pool is made on each launch, so DelayedTask runs off the main thread.
        ExecutorService mThreadPool = Executors.newCachedThreadPool();
        mThreadPool.execute(new DelayedTask(17));
    }
}
