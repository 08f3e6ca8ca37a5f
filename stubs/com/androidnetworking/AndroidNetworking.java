/*
 * Stand-in for Fast Android Networking: form-encoded POSTs answered with JSON, and file
 * downloads, over HttpURLConnection off the UI thread; listeners hear back on the UI thread.
 */
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work runs on a shared pool of two threads in arrival order. Failures reach onError as an ANError
 * wrapping the exception. No error code or response body is carried, unlike the real library.
 */
public class AndroidNetworking {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostRequestBuilder post(String url) {
        return new PostRequestBuilder(url);
    }

    public static DownloadBuilder download(String url, String dirPath, String fileName) {
        return new DownloadBuilder(url, new File(dirPath, fileName));
    }

    /** Reads the whole answer of a connection, failing on an HTTP error status. */
    static byte[] read(HttpURLConnection connection, DownloadProgressListener progress) throws IOException {
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        long total = connection.getContentLengthLong();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                if (progress != null) {
                    final long done = out.size();
                    final DownloadProgressListener listener = progress;
                    MAIN.post(() -> listener.onProgress(done, total));
                }
            }
        } finally {
            connection.disconnect();
        }
        return out.toByteArray();
    }

    public static class PostRequestBuilder {
        private final String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Priority is ignored in this stub, and in the download builder as well.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, params);
        }
    }

    public static class ANRequest {
        private final String url;
        private final Map<String, String> params;

        ANRequest(String url, Map<String, String> params) {
            this.url = url;
            this.params = params;
        }

        public void getAsJSONObject(final JSONObjectRequestListener listener) {
            EXECUTOR.execute(() -> {
                try {
                    StringBuilder body = new StringBuilder();
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        if (body.length() > 0) body.append('&');
                        body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    final JSONObject response = new JSONObject(new String(read(connection, null), "UTF-8"));
                    MAIN.post(() -> listener.onResponse(response));
                } catch (final Exception e) {
                    MAIN.post(() -> listener.onError(new ANError(e)));
                }
            });
        }
    }

    public static class DownloadBuilder {
        private final String url;
        private final File file;

        DownloadBuilder(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadBuilder setPriority(Priority priority) {
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, file);
        }
    }

    public static class DownloadRequest {
        private final String url;
        private final File file;
        private DownloadProgressListener progressListener;

        DownloadRequest(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadRequest setDownloadProgressListener(DownloadProgressListener listener) {
            progressListener = listener;
            return this;
        }

        /** Downloads into a part file, renamed to the file's name once whole. */
        public void startDownload(final DownloadListener listener) {
            EXECUTOR.execute(() -> {
                File part = new File(file.getPath() + ".part");
                try {
                    // The whole body is held in memory before any byte reaches the file, whereas
                    // the real library writes to the file as it reads. Progress is posted once per
                    // chunk of up to 8192 bytes.
                    byte[] data = read((HttpURLConnection) new URL(url).openConnection(), progressListener);
                    try (OutputStream out = new FileOutputStream(part)) {
                        out.write(data);
                    }
                    if (!part.renameTo(file)) {
                        throw new IOException("cannot write " + file);
                    }
                    MAIN.post(listener::onDownloadComplete);
                } catch (final Exception e) {
                    part.delete();
                    MAIN.post(() -> listener.onError(new ANError(e)));
                }
            });
        }
    }
}
