/*
 * Opens HTTP connections for GET and for JSON POST requests. openPost builds on openGet and writes
 * its whole body before returning, so the caller only reads the response.
 */
package com.ixlalor.esof.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the connections that SyncJsonRequester reads. A POST sends its body as JSON.
 */
public class HttpClient {
    public HttpURLConnection openGet(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public HttpURLConnection openPost(String url, String body) throws IOException {
        HttpURLConnection connection = openGet(url);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        // The body goes out as UTF-8 bytes, matching the JSON content type set above.
        out.write(body.getBytes("UTF-8"));
        out.close();
        return connection;
    }
}
