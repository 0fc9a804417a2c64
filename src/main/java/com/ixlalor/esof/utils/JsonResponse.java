/*
 * Result of a SyncJsonRequester call: an HTTP status or local error code, the message text, and
 * the body parsed both as an object and as a list.
 */
package com.ixlalor.esof.utils;

public class JsonResponse {
    public int status;
    public String message;
    public JsonRecord json;
    public JsonList jsonList;
}
