package com.startapp.common.c;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Holds one app-wide cookie manager used by every request. Its cookies persist through
 * PreferencesCookieStore.
 */
public class CookieHelper {

    /**
     * Stays null until createCookieManager(Context) or init(Context) runs; the cookie methods
     * skip all work while it is null.
     */
    private static CookieManager cookieManager;

    /**
     * Replaces any earlier manager, so cookies held in memory by the old one are no longer used;
     * PreferencesCookieStore is handed the context.
     */
    public static void createCookieManager(Context context) {
        // ACCEPT_ALL takes cookies from any host, including hosts other than the one requested.
        cookieManager = new CookieManager(new PreferencesCookieStore(context), CookiePolicy.ACCEPT_ALL);
    }

    public static void init(Context context) {
        // Below Gingerbread no manager is created, so adding and storing cookies do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            createCookieManager(context);
        }
    }

    /**
     * Adds stored cookies for the url to the request; call before the connection is opened, since
     * request properties can't be changed afterwards.
     */
    public static void addCookies(HttpURLConnection urlConnection, String url) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            CookieManager manager = getCookieManager();
            if (manager != null) {
                Map<String, List<String>> headers = manager.get(URI.create(url),
                        urlConnection.getRequestProperties());
                // The Cookie list is read without a null check, so a map that has entries but no
                // "Cookie" key throws here; the values are joined with "; " into one header.
                if (headers != null && headers.size() > 0 && headers.get("Cookie").size() > 0) {
                    // addRequestProperty keeps any Cookie value already on the request and adds
                    // this one alongside it.
                    urlConnection.addRequestProperty("Cookie", TextUtils.join("; ", headers.get("Cookie")));
                }
            }
        }
    }

    /**
     * Stores the response's Set-Cookie headers for the url; call after the response headers are
     * available.
     */
    public static void storeCookies(HttpURLConnection urlConnection, String url) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            CookieManager manager = getCookieManager();
            if (manager != null) {
                // Fields without Set-Cookie leave the store as it is.
                manager.put(URI.create(url), urlConnection.getHeaderFields());
            }
        }
    }

    public static CookieManager getCookieManager() {
        return cookieManager;
    }
}
