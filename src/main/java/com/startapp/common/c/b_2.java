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
public class b_2 implements CookieStore {

    private final SharedPreferences preferences;
    private final CookieStore memory = new CookieManager().getCookieStore();

    public b_2(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
        // Each entry is keyed by URI and cookie name, and holds the cookie as a Set-Cookie value.
        for (String key : preferences.getAll().keySet()) {
            URI uri = URI.create(key.substring(0, key.lastIndexOf('|')));
            for (HttpCookie cookie : HttpCookie.parse("Set-Cookie:" + preferences.getString(key, ""))) {
                memory.add(uri, cookie);
            }
        }
    }

    private static String key(URI uri, HttpCookie cookie) {
        return uri + "|" + cookie.getName();
    }

    private static String value(HttpCookie cookie) {
        StringBuilder value = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue());
        if (cookie.getPath() != null) value.append("; Path=").append(cookie.getPath());
        if (cookie.getDomain() != null) value.append("; Domain=").append(cookie.getDomain());
        if (cookie.getMaxAge() >= 0) value.append("; Max-Age=").append(cookie.getMaxAge());
        return value.toString();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        if (cookie.getMaxAge() == 0) {
            preferences.edit().remove(key(uri, cookie)).apply();
        } else {
            preferences.edit().putString(key(uri, cookie), value(cookie)).apply();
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
        preferences.edit().remove(key(uri, cookie)).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        preferences.edit().clear().apply();
        return memory.removeAll();
    }
}
