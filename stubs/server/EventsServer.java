/*
 * Stand-in for the events server, which can't be had here: a small server on this machine that
 * serves its own programme (events-en.json and events-da.json beside this file) over HTTP on
 * port 80 and records push registrations over HTTPS on port 443. The app reaches it through the
 * hosts file beside this file (-Djdk.net.hosts.file) and a trust store holding this server's
 * self-signed certificate (-Djavax.net.ssl.trustStore).
 *
 * Run from the project's root, as root: java stubs/server/EventsServer.java KEYSTORE PASSWORD
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class EventsServer {
    static final Path DATA = Path.of("stubs", "server");
    /** Device id to push token, as registered. */
    static final Map<String, String> devices = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        InetSocketAddress loopback = new InetSocketAddress("127.0.0.1", 80);
        HttpServer http = HttpServer.create(loopback, 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", EventsServer::handle);
        https.createContext("/", EventsServer::handle);
        http.start();
        https.start();
        System.out.println("Events server stand-in on 127.0.0.1:80 and :443");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        if (path.equals("/api/events/en") || path.equals("/api/events/da")) {
            body = Files.readString(DATA.resolve("events-" + path.substring(path.length() - 2) + ".json"));
        } else if (path.equals("/api/notifications/")) {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String deviceId = query.getOrDefault("device_id", "");
            String token = query.getOrDefault("device_token", "");
            boolean ok = !deviceId.isEmpty() && !token.isEmpty();
            if (ok) {
                devices.put(deviceId, token);
                System.out.println("Registered device " + deviceId + " with token " + token);
            }
            body = "{\"status\": " + ok + "}";
        } else {
            status = 404;
            body = "Not found: " + path;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    result.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return result;
    }
}
