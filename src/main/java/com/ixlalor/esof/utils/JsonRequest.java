/*
 * Describes one HTTP call for SyncJsonRequester: a null body means GET, and otherwise the body is
 * posted as JSON text.
 */
package com.ixlalor.esof.utils;

public class JsonRequest {
    public String url;
    public JsonRecord body;

    public JsonRequest(String url, JsonRecord body) {
        this.url = url;
        this.body = body;
    }
}
