package com.pelvonor.chat.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain blocking HTTP calls for HttpTask: parameters go URL-encoded in the query string (GET) or as
 * a form body (POST); the answer body is returned as UTF-8 text. The SSL forms take an https url,
 * which HttpURLConnection opens with the platform's TLS.
 */
public final class WebUtils {

    private static final int TIMEOUT_MS = 15000;

    private WebUtils() {
    }

    public static String doGet(String url, Map<String, Object> params) throws IOException {
        String query = buildQuery(params);
        if (!query.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        return request(url, "GET", null);
    }

    public static String doPost(String url, Map<String, Object> params) throws IOException {
        return request(url, "POST", buildQuery(params));
    }

    public static String doSSLGet(String url, Map<String, Object> params) throws IOException {
        return doGet(url, params);
    }

    public static String doSSLPost(String url, Map<String, Object> params) throws IOException {
        return doPost(url, params);
    }

    private static String buildQuery(Map<String, Object> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return query.toString();
    }

    private static String request(String url, String method, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return code >= 400 ? null : buffer.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
