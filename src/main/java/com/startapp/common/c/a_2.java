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

public class a_2 {

    /**
     * Stays null until a(Context) or b(Context) runs; the cookie methods skip all work while it is
     * null.
     */
    private static CookieManager a;

    /**
     * Replaces any earlier manager, so cookies held in memory by the old one are no longer used;
     * b_2 is handed the context.
     */
    public static void a(Context context) {
        a = new CookieManager(new b_2(context), CookiePolicy.ACCEPT_ALL);
    }

    public static void b(Context context) {
        if (Build.VERSION.SDK_INT >= 9) {
            a(context);
        }
    }

    /**
     * Adds stored cookies for the url to the request; call before the connection is opened, since
     * request properties can't be changed afterwards.
     */
    public static void a(HttpURLConnection urlConnection, String url) throws IOException {
        if (Build.VERSION.SDK_INT >= 9) {
            CookieManager manag = a();
            if (manag != null) {
                Map<String, List<String>> headers = manag.get(URI.create(url),
                        urlConnection.getRequestProperties());
                // The Cookie list is read without a null check, so a map that has entries but no
                // "Cookie" key throws here; the values are joined with "; " into one header.
                if (headers != null && headers.size() > 0 && headers.get("Cookie").size() > 0) {
                    urlConnection.addRequestProperty("Cookie", TextUtils.join("; ", headers.get("Cookie")));
                }
            }
        }
    }

    /**
     * Stores the response's Set-Cookie headers for the url; call after the response headers are
     * available.
     */
    public static void b(HttpURLConnection urlConnection, String url) throws IOException {
        if (Build.VERSION.SDK_INT >= 9) {
            CookieManager manag = a();
            if (manag != null) {
                manag.put(URI.create(url), urlConnection.getHeaderFields());
            }
        }
    }

    public static CookieManager a() {
        return a;
    }
}
