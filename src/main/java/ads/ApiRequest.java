/*
 * Sends the parameters as a form-encoded POST body and returns the response body decoded as UTF-8.
 * CookieHelper adds the kept cookies to the request before the body goes out. It saves the
 * answer's cookies before the status is checked, so cookies from an error answer are kept too. A
 * status of 400 or more becomes an IOException, and the connection is disconnected on every path.
 */
package ads;

import com.startapp.common.c.CookieHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form-encoded parameters and returns the answer's body, sending and storing cookies
 * through the cookie manager that CookieHelper holds.
 */
public class ApiRequest {

    public String sendRequest(String url, HashMap<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Pairs are joined with '&' only between them, in the HashMap's iteration order; e.g. {q:
        // "a b"} gives q=a+b.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Request headers must be set before getOutputStream, which starts the connection.
            CookieHelper.addCookies(connection, url);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            CookieHelper.storeCookies(connection, url);
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
