/*
 * Plain HTTP calls: doGet and doPost (a JSON body) answer the body of a 2xx response and throw an
 * IOException for any other; the Async forms run them on a new thread and hand the result to the
 * callback (an exception is printed and swallowed, and the callback not called).
 */
package com.raltedor.utils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class HttpUtils {
    private HttpUtils() {
    }

    public interface CallBack {
        void onResult(String result);
    }

    public static String doGet(String url) throws IOException {
        return request(url, "GET", null);
    }

    public static String doPost(String url, String body) throws IOException {
        return request(url, "POST", body);
    }

    /** A Thread that calls doGet on url and hands the result to callBack. */
    public static void doGetAsync(String url, CallBack callBack) {
        new Thread() {
            // Runs the request off the calling thread and passes the result to the callback
            @Override
            public void run() {
                try {
                    String result = HttpUtils.doGet(url);
                    if (callBack != null) callBack.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** A Thread that calls doPost with url and body and hands the result to callBack. */
    public static void doPostAsync(String url, String body, CallBack callBack) {
        new Thread() {
            // Runs the request off the calling thread and passes the result to the callback
            @Override
            public void run() {
                try {
                    String result = HttpUtils.doPost(url, body);
                    if (callBack != null) callBack.onResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private static String request(String url, String method, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + url);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream read = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) read.write(buffer, 0, n);
                return read.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
