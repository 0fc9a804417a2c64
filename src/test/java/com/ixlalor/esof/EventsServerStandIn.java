package com.ixlalor.esof;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Starts the events server stand-in of stubs/server in a process of its own, and stops it.
 */
public class EventsServerStandIn {
    static Process server;

    static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void start() throws Exception {
        if (listening()) {
            return;
        }
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/EventsServer.java", "target/server/server.p12", "changeit")
                .redirectErrorStream(true).redirectOutput(new File("target/server/server.log")).start();
        for (int i = 0; i < 150 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    public static void stop() throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor();
            server = null;
        }
    }
}
