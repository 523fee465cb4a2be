/*
 * Hosts the web front end in a WebView built at runtime and bridges native features into it.
 * loadHomePage builds the start URL from config values, Adjust ids, Adjust event tokens and the
 * saved user key; until AppConfig.webUrls has entries it reschedules itself through
 * AppClient.mainHandler. checkAppVersion fetches a version JSON asynchronously; showUpdateDialog
 * and startApkDownload cover the update path, which uses DownloadManager and a receiver kept in
 * downloadTask. onActivityResult sends results from the file chooser, Google and LINE sign-in and
 * plugin activities back to the page or to registered listeners. Back presses first go through
 * WebViews stacked above the main one.
 */
package com.melnovio.client;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.StringUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.webbridge.AdjustBridge;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.engagelab.privates.core.api.MTCorePrivatesApi;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.xccg.se5091.grwtrq.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import core.PermissionActivity;
import core.AppConfig;
import core.UpdateDialog;
import core.JsInterface;
import core.JsResultCallback;
import core.RetryTask;
import core.GoogleLoginRunnable;
import core.LongClickListener;
import core.WebViewClientImpl;
import core.VersionCheckCallback;
import core.DialogListener;
import core.WebDownloadListener;
import core.WebChromeClientImpl;
import core.JsBridge;
import core.PluginRegistry;
import core.DownloadTask;
import core.DownloadReceiver;

import lineauth.LoginResponseCode;

import log.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import callback.ActivityResultListener;
import callback.ActivityResultRegistry;

import prefs.PrefsHelper;

import user.UserManager;

public class MainActivity extends PermissionActivity {

    public RelativeLayout rootLayout;
    public String pageUrl = "";
    public WebView webView;
    /**
     * The start page shown from the layout, found by id in onCreate.
     */
    public View startPage;  //启动页
    public static final int DEFAULT_STATE = 0;
    public final ArrayList pendingItems = new ArrayList();
    /**
     * Holds the WebView's file-chooser callback until request 888 returns; it is cleared after one
     * delivery.
     */
    public ValueCallback fileChooserCallback;
    public DownloadTask downloadTask;
    /**
     * startApkDownload only starts a download when downloadUrl is non-empty; downloadDescription
     * becomes the notification text.
     */
    public String downloadUrl = "";
    public String downloadDescription = "";
    /**
     * Kept so a new dialog can dismiss the one already showing.
     */
    public UpdateDialog updateDialog;
    public boolean isLoading = false;
    /**
     * Written in onStop, despite the name. It starts at 0, so the first onResume after launch
     * passes the ten-minute test, reloads the page and sets a real baseline.
     */
    public long lastPauseTime = 0;
    public String extraUrl;

    /**
     * These event tokens are filled from the adjustEventCode JSON in loadHomePage and stay null
     * for keys the JSON lacks.
     */
    public String firstRechargeEvent;
    public String dailyRewardEvent;
    public String rechargeClickEvent;
    public String loginEvent;
    public String logoutEvent;
    public String withdrawClickEvent;
    public String rechargeEvent;
    public String withdrawSuccessEvent;
    public String vipRewardEvent;
    public String firstOpenEvent;
    public String registerClickEvent;
    public String enterGameEvent;
    public String registerEvent;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        rootLayout = findViewById(R.id.rl_root);
        //适配状态栏高度的安全区域，刘海屏
        rootLayout.setPadding(0, statusBarHeight, 0, 0);
        startPage = findViewById(R.id.start_page);
        TextView tv_version = findViewById(R.id.tv_version);
        // Shows "V:" plus the installed versionName, or just "V:" when the package lookup fails.
        tv_version.setText("V:" + getAppVersionName(MainActivity.this));
        tv_version.setOnLongClickListener(new LongClickListener());
        //创建webview
        webView = new WebView(this);
        webView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        rootLayout.addView(webView);

        // 设置WebView的属性等等操作
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);// 可与H5本地缓存交互
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 加载需要结合WebViewCache
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Taking the "; wv" token out of the user agent means the page does not see the usual
        // WebView marker.
        String ua = webSettings.getUserAgentString().replaceAll("; wv", "");
        webSettings.setUserAgentString(ua);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // 禁止浏览器缩放
        webSettings.setSupportZoom(false);
        try {
            //通过反射关闭file URL页面的跨源访问权限
            Method method = webSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (method != null) {
                method.invoke(webSettings, false);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // 设置下载监听
        webView.setDownloadListener(new WebDownloadListener(this, DEFAULT_STATE));
        webView.setWebChromeClient(new WebChromeClientImpl(1, this));
        webView.setWebViewClient(new WebViewClientImpl(this));
        // 开启JS支持
        webView.getSettings().setJavaScriptEnabled(true);
        //adjust相关监听
        AdjustBridge.registerAndGetInstance(getApplication(), webView);

        // Pages can call these two objects from script as window.Android and window.jsBridge.
        webView.addJavascriptInterface(new JsInterface(this), "Android");
        webView.addJavascriptInterface(new JsBridge(this), "jsBridge");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        //开始加载网络
        loadHomePage();
    }


    public final void loadHomePage() {
        Logger.e("ENGAGELAB", "ID = " + MTCorePrivatesApi.getRegistrationId(AppClient.appContext));
        // If webUrls is still empty, the else branch posts a RetryTask 50 ms later instead of
        // loading anything.
        if (!AppConfig.webUrls.isEmpty()) {
            //固定baseurl
            AppConfig.baseUrl = AppConfig.webUrls.get(0);
            pageUrl = AppConfig.baseUrl;

            //获得简单参数
            int cid = AppConfig.getInt(AppClient.appContext, "cid");
            String versionCode = AppConfig.getString(AppClient.appContext, "versionCode");
            String siteCode = AppConfig.getString(AppClient.appContext, "siteCode").replace("s", "");
            String language = AppConfig.getString(AppClient.appContext, "language");

            //解析adjust事件参数信息
            String fb_pixelId = AppConfig.getString(AppClient.appContext, "pixelId").replace("s", "");
            String fb_token = AppConfig.getString(AppClient.appContext, "fbToken");
            String adjust_appid = AppConfig.getString(AppClient.appContext, "adjustId");
            String adjust_token = AppConfig.getString(AppClient.appContext, "adjustToken");

            // May be null before Adjust has issued an id; the value cached in preferences is then
            // used further down.
            String adid = Adjust.getAdid();
            try {
                // A missing key leaves its field null, and malformed JSON is caught, leaving the
                // fields unchanged; either way that parameter is omitted below.
                String evnt = AppConfig.getString(AppClient.appContext, "adjustEventCode");
                if (evnt != null && !"".equals(evnt)) {
                    JSONObject jsonObject = JSON.parseObject(evnt);
                    firstRechargeEvent = jsonObject.getString("firstRecharge");
                    dailyRewardEvent = jsonObject.getString("dailyReward");
                    rechargeClickEvent = jsonObject.getString("rechargeClick");
                    loginEvent = jsonObject.getString("login");
                    logoutEvent = jsonObject.getString("logout");
                    withdrawClickEvent = jsonObject.getString("withdrawClick");
                    rechargeEvent = jsonObject.getString("recharge");
                    withdrawSuccessEvent = jsonObject.getString("withdrawOrderSuccess");
                    vipRewardEvent = jsonObject.getString("vipReward");

                    firstOpenEvent = jsonObject.getString("firstOpenApp");
                    registerClickEvent = jsonObject.getString("registerClick");
                    enterGameEvent = jsonObject.getString("enterGame");
                    registerEvent = jsonObject.getString("register");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //获取缓存数据
            String savedAdid = PrefsHelper.getPreferences().getString("adjustId", "");

            //拼接网址
            pageUrl = pageUrl + "/?cid=" + cid + "&versionCode="
                    + versionCode + "&siteCode=" + siteCode + "&language=" + language + "&source=" + "speed_app";

            //fb_pixel_id
            if (!TextUtils.isEmpty(fb_pixelId)) {
                // Double quotes are removed from the pixel id before it goes into the URL.
                String pixelId = fb_pixelId.replace("\"", "");
                pageUrl = pageUrl + "&pixel_id=" + pixelId;
            }

            //fb_token
            if (fb_token != null && !fb_token.isEmpty()) {
                pageUrl = pageUrl + "&fixed.fb_token=" + fb_token;
            }
            //adjust_appid
            if (adjust_appid != null && !adjust_appid.isEmpty()) {
                pageUrl = pageUrl + "&fixed.adjust_appid=" + adjust_appid;
            }
            //adjust_token
            if (adjust_token != null && !adjust_token.isEmpty()) {
                pageUrl = pageUrl + "&fixed.adjust_token=" + adjust_token;
            }
            //adjust_adid
            if (adid != null && !adid.isEmpty()) {
                // The live Adjust id wins; the saved one is used only when the live one is null or
                // empty and the saved one is non-empty.
                pageUrl = pageUrl + "&fixed.adjust_adid=" + adid;
            } else if (!"".equals(savedAdid)) {
                pageUrl = pageUrl + "&fixed.adjust_adid=" + savedAdid;
            }

            //adjust事件参数
            //firstRecharge首充
            if (firstRechargeEvent != null && !firstRechargeEvent.isEmpty()) {
                pageUrl = pageUrl + "&firstRecharge=" + firstRechargeEvent;
            }
            //dailyReward每日奖励
            if (dailyRewardEvent != null && !dailyRewardEvent.isEmpty()) {
                pageUrl = pageUrl + "&dailyReward=" + dailyRewardEvent;
            }
            //rechargeClick点击充值
            if (rechargeClickEvent != null && !rechargeClickEvent.isEmpty()) {
                pageUrl = pageUrl + "&rechargeClick=" + rechargeClickEvent;
            }
            //login登录
            if (loginEvent != null && !loginEvent.isEmpty()) {
                pageUrl = pageUrl + "&login=" + loginEvent;
            }
            //logout登出
            if (logoutEvent != null && !logoutEvent.isEmpty()) {
                pageUrl = pageUrl + "&logout=" + logoutEvent;
            }
            //withdrawClick点击提现
            if (withdrawClickEvent != null && !withdrawClickEvent.isEmpty()) {
                pageUrl = pageUrl + "&withdrawClick=" + withdrawClickEvent;
            }
            //recharge充值成功
            if (rechargeEvent != null && !rechargeEvent.isEmpty()) {
                // Recharge and register go under fixed.adjust_ecode_ names. withdrawSuccessEvent
                // goes under withdrawOrderSuccess; the other tokens use their JSON key names.
                pageUrl = pageUrl + "&fixed.adjust_ecode_recharge=" + rechargeEvent;
            }
            //withdrawSuccess提现成功
            if (withdrawSuccessEvent != null && !withdrawSuccessEvent.isEmpty()) {
                pageUrl = pageUrl + "&withdrawOrderSuccess=" + withdrawSuccessEvent;
            }
            //vipReward领券
            if (vipRewardEvent != null && !vipRewardEvent.isEmpty()) {
                pageUrl = pageUrl + "&vipReward=" + vipRewardEvent;
            }
            //firstOpenEvent 首次启动
            if (firstOpenEvent != null && !firstOpenEvent.isEmpty()) {
                pageUrl = pageUrl + "&firstOpenApp=" + firstOpenEvent;
            }
            //registerClickEvent 点击注册
            if (registerClickEvent != null && !registerClickEvent.isEmpty()) {
                pageUrl = pageUrl + "&registerClick=" + registerClickEvent;
            }
            //enterGameEvent 进入游戏
            if (enterGameEvent != null && !enterGameEvent.isEmpty()) {
                pageUrl = pageUrl + "&enterGame=" + enterGameEvent;
            }
            //registerEvent 注册成功
            if (registerEvent != null && !registerEvent.isEmpty()) {
                pageUrl = pageUrl + "&fixed.adjust_ecode_reg=" + registerEvent;
            }

            //加载用户信息
            UserManager.getInstance();
            String token = "";
            try {
                // The token is read from userInfos.userkey in the saved user JSON; a missing key
                // or bad JSON leaves it empty, and no userkey parameter is added.
                String userInfo = PrefsHelper.getPreferences().getString("key_userInfo", "");
                if (!TextUtils.isEmpty(userInfo)) {
                    JSONObject userJson = JSON.parseObject(userInfo);
                    if (userJson.containsKey("userInfos") && userJson.getJSONObject("userInfos").containsKey("userkey")) {
                        token = userJson.getJSONObject("userInfos").getString("userkey");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(token)) {
                pageUrl = pageUrl + "&&userkey=" + token;
            }
            webView.loadUrl(pageUrl);
            // Milliseconds from the launch time recorded in AppClient to this load request.
            long firstTime = System.currentTimeMillis() - AppClient.launchTime;
            Logger.e("launcheTime", "加载web" + "Start: " + firstTime);
            Logger.e("launcheTime", pageUrl);
        } else {
            AppClient.mainHandler.postDelayed(new RetryTask(this, 0), 50L);
        }
    }

    //检查更新
    public final void checkAppVersion() {
        // checkUrl stays null when there is no version URL, and isValidUrl decides whether that
        // ends the check.
        String checkUrl = null;
        if (!AppConfig.versionUrls.isEmpty()) {
            checkUrl = AppConfig.versionUrls.get(0) + "/speedpackage/version.json";
        }
        if (!StringUtils.isValidUrl(checkUrl)) {
            return;
        }
        Request request = new Request.Builder()
                .url(checkUrl)
                .build();
        // 发起异步请求
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new VersionCheckCallback(this, 2));
    }

    public final void showUpdateDialog(Integer forcedUpdate) {
        try {
            // The old dialog is dismissed first so only one is showing; errors from dismissing are
            // ignored.
            if (updateDialog != null) updateDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateDialog = new UpdateDialog(this, forcedUpdate);
        // Confirm and cancel each get their own DialogListener bound to this activity.
        updateDialog.confirmListener = new DialogListener(this);
        updateDialog.cancelListener = new DialogListener(this);
        updateDialog.show();
    }

    public final void startApkDownload() {
        if (updateDialog != null) updateDialog.dismiss();
        String lang = AppConfig.getString(AppClient.appContext, "language");
        String appName = "";
        Context context = AppClient.appContext;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            PackageManager pm = context.getPackageManager();
            appName = applicationInfo.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With label Foo and language en this gives "Foo_en_speed_versionName.apk"; "versionName"
        // is literal text.
        String titleStr = appName + "_" + lang + "_" + "speed" + "_" + "versionName" + ".apk";

        if (!TextUtils.isEmpty(downloadUrl)) {
            // The previous completion receiver is unregistered before its task is replaced, so at
            // most one stays registered.
            if (downloadTask != null && downloadTask.receiver != null) unregisterReceiver(downloadTask.receiver);
            this.downloadTask = new DownloadTask();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(titleStr);
            request.setDescription(downloadDescription);
            // Saved under the app's own external Downloads directory, using the title as the file
            // name.
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), titleStr);
            request.setDestinationUri(Uri.fromFile(file));
            downloadTask.downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadTask.downloadId = downloadTask.downloadManager.enqueue(request);
            // 监听下载完成
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            downloadTask.receiver = new DownloadReceiver(3, downloadTask);
            // The receiver is kept in downloadTask so onDestroy or the next download can
            // unregister it.
            registerReceiver(downloadTask.receiver, filter);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("MainActivity", "---------requestCode = " + requestCode + "      resultCode = " + resultCode);
        if (requestCode == 10086) {
            // 处理下载保存按钮的回调
            startApkDownload();
        } else if (requestCode == 888) {
            // 处理文件选择的回调,用于文件上传
            Uri dataUri = null;
            // 检查返回的文件选择结果是否包含数据
            if (resultCode == Activity.RESULT_OK  && data != null) {
                // 获取文件选择结果的URI
                dataUri = data.getData();
            }

            //这个记得释放掉fileChooserCallback，不然不能再次回调
            if (fileChooserCallback != null) {
                // The URI is parsed from the result only when one came back; null tells the
                // WebView the choice was cancelled.
                if (dataUri != null) {
                    fileChooserCallback.onReceiveValue(
                            WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                } else {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = null;
            }
        } else if (requestCode == 10001) {
            // Only a successful task is used; the token, which may be null, is handed to
            // GoogleLoginRunnable on the UI thread, and any exception is only logged.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Log.d("MainActivity", "handleGoogleSignInResult:" + task.isSuccessful());
            try {
                if (task.isSuccessful()) {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    String token = account.getIdToken();
                    Log.e("MainActivity", "handleGoogleSignInResult: " + (token != null));
                    runOnUiThread(new GoogleLoginRunnable(this,token,0));
                }
            } catch (Exception e) {
                Logger.e("MainActivity", "handleGoogleSignInResult:error" + e.getMessage());
            }
        } else if (requestCode == 10002) {
            // 不做处理
        } else if (requestCode == 10003) {
            LineLoginResult result;
            // A null intent or a missing extra is turned into an INTERNAL_ERROR result, so the
            // switch below always has a non-null result.
            if (data == null) {
                LineApiError error = new LineApiError(-1, "Callback intent is null");
                result = LineLoginResult.a(LoginResponseCode.INTERNAL_ERROR, error);
            } else {
                result = data.getParcelableExtra("authentication_result");
                if (result == null) {
                    LineApiError error = new LineApiError(-1, "Authentication result is not found.");
                    result = LineLoginResult.a(LoginResponseCode.INTERNAL_ERROR, error);
                }
            }
            // Ordinal 0 sends the access token to the page's SpeedPackageThirdLoginCallback as
            // type 6; ordinal 1 logs a cancel; any other value logs the failure.
            switch (result.a.ordinal()) {
                case 0: {
                    String accessToken = "" + result.d.a;
                    String payload = "javascript:window.SpeedPackageThirdLoginCallback({type:6,payload:{access_token:'" + accessToken + "'}})";
                    webView.evaluateJavascript(payload, new JsResultCallback(1));
                    break;
                }

                case 1: {
                    Logger.e("LINE_ERROR", "LINE Login Canceled by user.");
                    break;
                }

                default: {
                    Logger.e("LINE_ERROR", "Login FAILED!");
                    Logger.e("LINE_ERROR", result.I.toString());
                }
            }

        } else if (resultCode == Activity.RESULT_OK  && requestCode == 1) {
            // Request code 1 counts here only with RESULT_OK; any other result code for 1 falls
            // through to the registry branch below.
            if(webView == null){
                return;
            }
            Log.e("MainActivity", "---------下分成功-----");
            String messageEvent = "javascript:window.closeGame()";
            webView.evaluateJavascript(messageEvent, new JsResultCallback(0));
        } else {
            //其他Activity返回
            ActivityResultRegistry registry = PluginRegistry.resultRegistry;
            if (registry != null) {
                ActivityResultListener listener = registry.listeners.get(requestCode);
                if (listener == null) {
                    ActivityResultListener staticListener;
                    synchronized (ActivityResultRegistry.lock) {
                        staticListener = ActivityResultRegistry.staticListeners.get(requestCode);
                    }
                    if (staticListener != null) {
                        staticListener.onResult(resultCode, data);
                    }
                } else {
                    listener.onResult(resultCode, data);
                }
            }
        }
    }

    @Override
    public final void onPermissionResult(String permission, boolean granted) {
        // Only the two storage permissions are handled, and only by logging; other permissions are
        // ignored.
        switch (permission) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                Logger.e("fxHou", "READ_EXTERNAL_STORAGE授权结果：" + granted);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                Logger.e("fxHou", "WRITE_EXTERNAL_STORAGE授权结果：" + granted);
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // A WebView stacked on top of the main one is walked back first and removed once it has no
        // history; the return keeps the main WebView untouched.
        if (rootLayout.getChildCount() > 1) {
            View lastChild = rootLayout.getChildAt(rootLayout.getChildCount() - 1);
            if (lastChild instanceof WebView) {
                WebView lastWebView = (WebView) lastChild;
                if (lastWebView.canGoBack()) {
                    lastWebView.goBack();
                } else {
                    rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
                }
                return;
            }
        }
        // With no stacked WebView, the main page goes back, or the activity closes when there is
        // no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // The Adjust web bridge registered in onCreate is released.
        AdjustBridge.unregister();
        super.onDestroy();
        // Unregistering the completion receiver here keeps it from outliving the activity.
        if (downloadTask != null) {
            DownloadReceiver receiver = downloadTask.receiver;
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            downloadTask = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    @Override
    public final void onResume() {
        // Adjust is told about the resume before the framework callback runs.
        Adjust.onResume();
        super.onResume();
        long currentTime = System.currentTimeMillis();
        // The page reloads only if more than 600,000 ms have passed since the last onStop.
        if (currentTime - lastPauseTime > 10 * 60 * 1000) {  // 十分钟
            webView.reload();
            lastPauseTime = currentTime;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        lastPauseTime = System.currentTimeMillis();
    }

    //比较文件版本号的
    public static int compareVersions(String version1, String version2) {
        // Versions are compared part by part as integers: "1.10" against "1.9" gives 10 - 9, so 1.
        // A part that is not a number throws NumberFormatException.
        if (version1.equals(version2)) return 0;
        String[] set1 = version1.split("\\.");
        String[] set2 = version2.split("\\.");
        int length = Math.min(set1.length, set2.length);
        int diff = 0;
        int i = 0;
        while (i < length) {
            diff = Integer.parseInt(set1[i]) - Integer.parseInt(set2[i]);
            if (diff == 0) {
                // 如果位相等，继续比较下一位
                i++;
            } else {
                // 如果位不相等，返回比较结果作为两个版本号的比较结果
                return diff > 0 ? 1 : -1;
            }
        }
        // 如果前面比较结果相等，那么剩余位有非零值的版本号较大
        if (diff == 0) {
            for (int j = i; j < set1.length; j++) {
                if (Integer.parseInt(set1[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < set2.length; j++) {
                if (Integer.parseInt(set2[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            // 如果前面比较结果不相等，那么返回较大的版本号
            return diff > 0 ? 1 : -1;
        }
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            // Falls back to the empty string when the package lookup fails.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("MainActivity", e.getMessage());
        }
        return versionName;
    }
}
