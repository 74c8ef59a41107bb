/*
 * Acts as a second backend user over plain HTTP. The constructor signs in with a form POST and
 * keeps the token from the reply's data object, and call() then sends that token as a header on
 * every request. Form fields go in the query string for GET and in a form-encoded body for other
 * methods; the reply is parsed as a JSON object, read from the error stream for statuses of 400 or
 * more.
 */
package com.syrator.time;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Another user of the backend, beside the one the app signs in: calls the API over HTTP as that
 * user's own phone would (form posts, token header).
 */
public class PeerClient {
    private final String baseUrl;
    private String token;

    public PeerClient(String baseUrl, String username, String password) {
        this.baseUrl = baseUrl;
        // token is still null during this call, so the sign-in request carries no token header; a
        // reply without data.token throws here.
        token = call("POST", "signin", "username", username, "password", password).getAsJsonObject("data").get("token").getAsString();
    }

    /** Calls a path (relative to the API base, or absolute from /) with form fields; returns the envelope. */
    public JsonObject call(String method, String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // Fields come as name, value pairs and only values are URL-encoded; an odd trailing
            // name is dropped, so ("a", "1", "b") gives a=1.
            for (int i = 0; i + 1 < form.length; i += 2) {
                body.append(body.length() > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            String url = path.startsWith("/") ? baseUrl.substring(0, baseUrl.indexOf('/', 8)) + path : baseUrl + path;
            if ("GET".equals(method) && body.length() > 0) url += "?" + body;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("token", token);
            if (!"GET".equals(method)) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Statuses of 400 or more are read from the error stream, so the envelope of a failed
            // call is still returned instead of getInputStream throwing.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            // IO failures are rethrown unchecked, so callers need no throws clause and a failed
            // call fails the test.
            throw new IllegalStateException(e);
        }
    }
}
