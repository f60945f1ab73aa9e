/*
 * Stand-in for the app's identity-check and app-list service at https://service.example: a JDK-only
 * HTTPS server on 127.0.0.1:443 that answers from the data files beside it.
 *
 *   java Server.java <folder of this file> <server.p12>
 *
 * POST /v1/identitycheck (form fields id, name): {"status":"OK"} when the NIK is on file under that
 * name, {"status":"NOT_MATCHED"} otherwise. /v1/apps: the list in apps.json. /icons/NAME: a PNG.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves HTTPS on the loopback interface, using a key read from the PKCS12 file named by the
 * second argument, and answers three paths from files in the folder named by the first argument,
 * with 404 for anything else. Identity checks reread identities.txt on every request and match the
 * name exactly, case included. Icon requests use only the last path segment as the file name under
 * icons.
 */
public class Server {
    public static void main(String[] args) throws Exception {
        Path folder = Paths.get(args[0]);
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(args[1]))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/v1/identitycheck", exchange -> {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String name = names(folder).get(form.getOrDefault("id", ""));
            boolean matched = name != null && name.equals(form.get("name"));
            send(exchange, 200, "application/json", ("{\"status\":\"" + (matched ? "OK" : "NOT_MATCHED") + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/v1/apps", exchange ->
            send(exchange, 200, "application/json", Files.readAllBytes(folder.resolve("apps.json"))));
        server.createContext("/icons/", exchange -> {
            Path icon = folder.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(icon)) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/", exchange -> send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)));
        server.start();
        System.out.println("service.example stand-in listening on 127.0.0.1:443");
    }

    /** identities.txt: one "NIK,NAME" a line; lines starting with # are comments. */
    private static Map<String, String> names(Path folder) throws IOException {
        Map<String, String> names = new HashMap<>();
        List<String> lines = Files.readAllLines(folder.resolve("identities.txt"), StandardCharsets.UTF_8);
        for (String line : lines) {
            int comma = line.indexOf(',');
            if (!line.startsWith("#") && comma > 0) {
                names.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
            }
        }
        return names;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
