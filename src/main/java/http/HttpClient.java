/*
 * Small HTTP helper for the app's API. get and post both end in request, which starts a new thread
 * for every call. post first turns the map into a URL-encoded form body, and a null form makes
 * request send a plain GET. The callback runs on that thread, so callers must move UI work to the
 * main thread themselves, as ProxyManager does.
 */
package http;

import android.net.Uri;

import app.proxy.ui.ActivityStack;

import com.velvovia.ipproxy.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Calls the API on a worker thread and hands the HTTP status and body to the callback there; a
 * failed call gives status 0 and a null body. The base URL is the string resource api_url.
 */
public final class HttpClient {
    /**
     * Runs on the request's worker thread, never on the caller's thread.
     */
    public interface Callback {
        void onResult(int status, String body);
    }

    public static void get(String path, Callback callback) {
        request(path, null, callback);
    }

    public static void post(String path, Map<String, String> params, Callback callback) {
        // Uri.Builder percent-encodes keys and values, so {user_name=a b} gives the body
        // "user_name=a%20b". The pairs follow the map's iteration order, which for a HashMap is
        // not fixed.
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        request(path, form.build().getEncodedQuery(), callback);
    }

    private static void request(String path, String form, Callback callback) {
        // Read on the caller's thread. It needs ProxyApplication to have set application first.
        String baseUrl = ActivityStack.instance.application.getString(R.string.api_url);
        new Thread(() -> {
            // These defaults reach the callback when a step throws before they are set.
            int status = 0;
            String body = null;
            try {
                // path is appended to the base URL as given, with no separator added.
                HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                // Only a form body turns the request into a POST; otherwise HttpURLConnection
                // sends its default GET.
                if (form != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // For an error status such as 404, getInputStream below throws, so the callback
                // gets that status with a null body.
                status = connection.getResponseCode();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Reads the whole body into memory and then decodes it as UTF-8.
                    in.transferTo(bytes);
                    body = bytes.toString(StandardCharsets.UTF_8.name());
                }
            } catch (IOException e) {
                // The exception is only printed; the caller sees the failure only through the
                // status and body values.
                e.printStackTrace();
            }
            // Reached after success and after an IOException alike, so each of those requests ends
            // in exactly one callback.
            callback.onResult(status, body);
        }).start();
    }
}
