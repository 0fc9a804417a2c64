/*
 * Stand-in for the push-messaging client, whose package no registry serves: it gives a fresh
 * registration id for the sender instead of asking the push service.
 */
package com.google.android.gms.b;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class a {
    public static a a(Context context) {
        return new a();
    }

    public String a(String senderId) throws IOException {
        return senderId + ":" + UUID.randomUUID();
    }
}
