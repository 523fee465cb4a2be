package core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//应用配置：设置在清单的 meta-data 中，域名由 DomainManager 在后台线程填入
public class AppConfig {
    public static final List<String> webUrls = new CopyOnWriteArrayList<>();
    public static final List<String> versionUrls = new CopyOnWriteArrayList<>();
    public static String baseUrl = "";

    public static String getString(Context context, String key) {
        Object value = metaData(context).get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static int getInt(Context context, String key) {
        return metaData(context).getInt(key);
    }

    private static Bundle metaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? Bundle.EMPTY : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
