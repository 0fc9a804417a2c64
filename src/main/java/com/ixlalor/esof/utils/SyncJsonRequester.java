/*
 * Performs blocking HTTP requests and packs every outcome into a JsonResponse instead of throwing.
 * execute calls doExecute once, and calls it again after a 5-second sleep if the status is 306.
 * doExecute checks connectivity and opens a GET or POST through HttpClient. It then parses the
 * body both as a JsonRecord and as a JsonList, so callers can read whichever shape they expect.
 */
package com.ixlalor.esof.utils;

import android.content.Context;
import android.os.SystemClock;

import java.net.HttpURLConnection;

public class SyncJsonRequester {
    Context context;
    HttpClient httpClient;

    public SyncJsonRequester(Context context) {
        this.context = context;
        httpClient = new HttpClient();
    }

    /**
     * Logs each call except those answered with 401; status 306 is the only one retried, and only
     * once.
     */
    public JsonResponse execute(JsonRequest req) {
        JsonResponse result = doExecute(req);
        if (result.status == 306) {
            Logger.warn("SyncJsonRequester", "execute: Retrying");
            SystemClock.sleep(5000);
            result = doExecute(req);
        }
        if (result.status != 401) {
            Logger.info("SyncJsonRequester", "execute: " +
                    (req.body == null ? "GET" : "POST") + " " + req.url + ": " + result.status +
                    ", " + result.message);
        }
        return result;
    }

    /**
     * The response always starts with an empty json and jsonList, so callers can read them without
     * null checks even when offline or after an error.
     */
    JsonResponse doExecute(JsonRequest req) {
        JsonResponse response = new JsonResponse();
        response.json = new JsonRecord();
        response.jsonList = new JsonList();

        if (!DeviceUtils.isOnline(context)) {
            // Offline is reported as 503 without any network access.
            response.status = 503;  // "Service Unavailable"
            response.message = "Not online";
        }
        else {
            response.status = 200;
            response.message = "OK";
            HttpURLConnection connection = null;
            String bodyString = "";
            try {
                if (req.body == null) {
                    connection = httpClient.openGet(req.url);
                    connection.connect();
                }
                else {
                    connection = httpClient.openPost(req.url, req.body.toString());
                }
                // getResponseCode also connects if the connection is not yet open.
                response.status = connection.getResponseCode();
                response.message = connection.getResponseMessage();

                // getInputStream throws for error statuses such as 404, which sends control to the
                // catch block with the real status already stored.
                bodyString = StreamUtils.readStream(connection.getInputStream());
                response.json = new JsonRecord(bodyString);
                response.jsonList = new JsonList(bodyString);

                // For a non-200 response whose body was read, the message becomes the numeric
                // status, for example "304".
                if (response.status != HttpURLConnection.HTTP_OK) {
                    response.message = String.valueOf(response.status);
                }
            }
            // Can throw SocketTimeoutException, FileNotFoundException
            catch (Throwable e) {
                Logger.error("SyncJsonRequester", "doExecute: Exception: " + e + "; HTTP status " +
                        response.status + ": " + e.getMessage());
                // A status still at 200 means no error status was received (the failure came
                // before a code arrived or while reading a 200 body), so it is marked -1; a real
                // HTTP status is kept.
                if (response.status == 200) {
                    response.status = -1;
                }
                response.message = String.valueOf(e.getLocalizedMessage());
            }

            // For 4xx and 5xx the error stream's text replaces the message; if reading it fails,
            // the earlier message stays.
            if (response.status >= 400 && response.status < 600) {
                try {
                    response.message = StreamUtils.readStream(connection.getErrorStream());
                } catch (Throwable e) { }
            }
        }
        return response;
    }
}
