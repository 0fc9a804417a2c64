/*
 * Starts the events server as a separate Java process before a test class and ends it afterwards.
 * A connection attempt to local port 443 tells whether it is up. If a server already answers on
 * that port, it is reused and never stopped here, because server stays null.
 */
package com.ixlalor.esof;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

import org.junit.rules.ExternalResource;

/**
 * A class rule: starts the events server stand-in of stubs/server in a process of its own before
 * the class's tests, and stops it after them.
 */
public class EventsServerStandIn extends ExternalResource {
    static Process server;

    static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void before() throws Exception {
        if (listening()) {
            return;
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/EventsServer.java", "target/server/server.p12", "changeit")
                .redirectErrorStream(true).redirectOutput(new File("target/server/server.log")).start();
        // Polls up to 150 times at 100 ms, about 15 seconds, and returns even if the server never
        // starts listening.
        for (int i = 0; i < 150 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    @Override
    protected void after() {
        if (server != null) {
            server.destroy();
            try {
                server.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server = null;
        }
    }
}
