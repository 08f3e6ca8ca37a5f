package com.startapp.common.c;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Cookie store that keeps its cookies in the context's SharedPreferences, so they outlive the
 * process; an in-memory store answers the look-ups.
 */
public class PreferencesCookieStore implements CookieStore {

    private final SharedPreferences preferences;
    /**
     * This in-memory store answers all the look-ups. SharedPreferences only mirrors it so cookies
     * can be rebuilt at startup.
     */
    private final CookieStore memory = new CookieManager().getCookieStore();

    public PreferencesCookieStore(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
        // Each entry is keyed by what identifies the cookie (name, domain and path), and holds the
        // URI that last set it and the cookie as a Set-Cookie value, joined by '|'.
        for (String key : preferences.getAll().keySet()) {
            String saved = preferences.getString(key, "");
            int bar = saved.indexOf('|');
            // A parsed URI cannot hold a raw '|', so the first bar separates the URI from the
            // cookie.
            URI uri = URI.create(saved.substring(0, bar));
            // The "Set-Cookie:" prefix makes HttpCookie.parse read the rest as a version 0 header.
            for (HttpCookie cookie : HttpCookie.parse("Set-Cookie:" + saved.substring(bar + 1))) {
                memory.add(uri, cookie);
            }
        }
    }

    /**
     * Cookies with the same name, domain and path share one entry, so the later one replaces it. A
     * null domain or path becomes the text "null".
     */
    private static String key(HttpCookie cookie) {
        return cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }

    private static String value(HttpCookie cookie) {
        StringBuilder value = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue());
        if (cookie.getPath() != null) value.append("; Path=").append(cookie.getPath());
        if (cookie.getDomain() != null) value.append("; Domain=").append(cookie.getDomain());
        // A session cookie (max age −1) is written without Max-Age, and is still kept across
        // restarts.
        if (cookie.getMaxAge() >= 0) value.append("; Max-Age=").append(cookie.getMaxAge());
        return value.toString();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        // A max age of 0 deletes the cookie's entry instead of storing it.
        if (cookie.getMaxAge() == 0) {
            preferences.edit().remove(key(cookie)).apply();
        } else {
            // apply() writes in the background. Later calls for the same key overwrite this one.
            preferences.edit().putString(key(cookie), uri + "|" + value(cookie)).apply();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return memory.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // The entry is removed even when memory held no such cookie.
        preferences.edit().remove(key(cookie)).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // This clears the whole "cookies" preferences file.
        preferences.edit().clear().apply();
        return memory.removeAll();
    }
}
