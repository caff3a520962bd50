/*
 * Stand-in for the promo catalog and feedback server (the maker's server, which can't be had here).
 * A small HTTP server on 127.0.0.1: it answers the catalog request from the data file catalog.json
 * (its "{base}" replaced by the server's own address, so the icons and banners it names come from here too,
 * as placeholder.png), and keeps the feedback posts it takes. Runs and tests start it and point
 * AppCatalog's addresses at it.
 */
package catalogserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CatalogServer {
    public static final File DATA = new File("stubs/catalogserver");

    /** The feedback posts taken, one map of form fields each. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public CatalogServer(File catalog) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apps", ex -> reply(ex, "application/json",
                new String(Files.readAllBytes(catalog.toPath()), StandardCharsets.UTF_8)
                        .replace("{base}", url("")).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/feedback", ex -> {
            feedback.add(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            reply(ex, "application/json", "{\"status\":1}".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/placeholder.png", ex ->
                reply(ex, "image/png", Files.readAllBytes(new File(DATA, "placeholder.png").toPath())));
        server.start();
    }

    public CatalogServer() throws IOException {
        this(new File(DATA, "catalog.json"));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
