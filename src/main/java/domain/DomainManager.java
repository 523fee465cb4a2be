package domain;

import android.text.TextUtils;

import com.melnovio.client.AppClient;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import core.AppConfig;
import log.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PrefsHelper;

//预连域名：所有实例共用同一份域名，能连通的按顺序放入 AppConfig 并保存到下次启动
public class DomainManager implements Runnable {
    private static final Set<String> webDomains = new LinkedHashSet<>();
    private static final Set<String> hotfixDomains = new LinkedHashSet<>();

    public void addWebDomain(String domain) {
        webDomains.add(domain);
    }

    public void addHotfixDomain(String domain) {
        hotfixDomains.add(domain);
    }

    public void start() {
        addAll(webDomains, AppConfig.getString(AppClient.appContext, "web_domain"));
        addAll(hotfixDomains, AppConfig.getString(AppClient.appContext, "hotfix_domain"));
        new Thread(this, "DomainManager").start();
    }

    private static void addAll(Set<String> domains, String setting) {
        for (String s : setting.split("#@#")) {
            if (!TextUtils.isEmpty(s)) {
                domains.add(s);
            }
        }
    }

    @Override
    public void run() {
        OkHttpClient client = new OkHttpClient();
        List<String> web = answering(client, webDomains, "web_domain");
        List<String> hotfix = answering(client, hotfixDomains, "hotfix_domain");
        AppConfig.versionUrls.addAll(hotfix);
        AppConfig.webUrls.addAll(web);
    }

    private static List<String> answering(OkHttpClient client, Set<String> domains, String key) {
        List<String> answered = new ArrayList<>();
        for (String domain : new ArrayList<>(domains)) {
            try (Response response = client.newCall(new Request.Builder().url(domain).build()).execute()) {
                answered.add(domain);
            } catch (Exception e) {
                Logger.e("DomainManager", domain + " : " + e);
            }
        }
        PrefsHelper.getPreferences().edit().putString(key, TextUtils.join("#@#", answered)).apply();
        return answered;
    }
}
