package util;

import okhttp3.HttpUrl;

public class StringUtils {
    public static boolean isValidUrl(String url) {
        return url != null && HttpUrl.parse(url) != null;
    }
}
