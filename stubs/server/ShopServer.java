/*
 * Stand-in for the shop's server (which can't be had here): a small HTTP server on the JDK's
 * com.sun.net.httpserver that serves the shop's pages, JSON and pictures from data files and keeps
 * what is posted to it.
 *
 * Data files: a GET or POST of /<path> (query string ignored) answers with the file
 * stubs/server/data/<path> (folder: system property shop.data); a path ending in "/" answers with its
 * index.html; a request with a "page" parameter (query or form body) answers with <path>_page<N> when that
 * file exists; no file = 404. In text files "{{server}}" is replaced by the server's own base URL
 * (e.g. http://127.0.0.1:8788/), so JSON can name pictures the server also serves.
 *
 * What arrives: every request is listed in <store>/requests.log ("METHOD /path?query"); the request
 * line, headers and raw body of each POST/PUT are kept in <store>/<n>-<path with / as _>.txt. The
 * store folder is the system property shop.store, default target/shop-server.
 *
 * The app's shop URLs are pointed at it by the system property shop.server (read by
 * app.config2.ApiUrls); start() sets it when it is not set yet.
 */
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ShopServer {
    public static final String PROPERTY_URL = "shop.server";
    private static final AtomicInteger counter = new AtomicInteger();

    private final HttpServer server;
    private final File dataDir;
    private final File storeDir;
    private final String baseUrl;

    public ShopServer(int port, File dataDir, File storeDir) throws IOException {
        this.dataDir = dataDir;
        this.storeDir = storeDir;
        storeDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Starts a server for this JVM unless shop.server already names one, and returns the base URL the
     * app's shop URLs should use. Port: system property shop.port (0 = any free port).
     */
    public static synchronized String start() throws IOException {
        String given = System.getProperty(PROPERTY_URL);
        if (given != null && !given.isEmpty()) {
            return given;
        }
        ShopServer s = new ShopServer(Integer.getInteger("shop.port", 0), dataDir(), storeDir());
        System.setProperty(PROPERTY_URL, s.baseUrl);
        return s.baseUrl;
    }

    public static File dataDir() {
        return new File(System.getProperty("shop.data", "stubs/server/data"));
    }

    public static File storeDir() {
        return new File(System.getProperty("shop.store", "target/shop-server"));
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = readAll(exchange.getRequestBody());
            String line = method + " " + path + (query == null ? "" : "?" + query);
            synchronized (ShopServer.class) {
                try (OutputStream log = new FileOutputStream(new File(storeDir, "requests.log"), true)) {
                    log.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            if ("POST".equals(method) || "PUT".equals(method)) {
                keep(line, exchange.getRequestHeaders(), body, path);
            }
            File file = new File(dataDir, path.endsWith("/") ? path + "index.html" : path);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            boolean form = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
            String page = formValue("page", query, form ? body : new byte[0]);
            if (page != null && new File(dataDir, path + "_page" + page).isFile()) {
                file = new File(dataDir, path + "_page" + page);
            }
            if (!file.getCanonicalPath().startsWith(dataDir.getCanonicalPath()) || !file.isFile()) {
                send(exchange, 404, "text/plain; charset=UTF-8", ("no data file for " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] content = Files.readAllBytes(file.toPath());
            String type = contentType(file.getName(), content);
            if (type.contains("charset")) {
                content = new String(content, StandardCharsets.UTF_8).replace("{{server}}", baseUrl)
                        .getBytes(StandardCharsets.UTF_8);
            }
            send(exchange, 200, type, content);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A paged list (a "page" parameter in the query or form body) is answered from <path>_page<N> when that file exists. */
    private static String formValue(String name, String query, byte[] body) throws IOException {
        String form = (query == null ? "" : query) + "&" + new String(body, StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (eq > 0 && name.equals(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            } catch (IllegalArgumentException e) {
                // not a well-formed pair: not the page
            }
        }
        return null;
    }

    private void keep(String line, Headers headers, byte[] body, String path) throws IOException {
        String name = counter.incrementAndGet() + "-" + path.replaceAll("^/+", "").replaceAll("[^A-Za-z0-9._-]", "_") + ".txt";
        try (OutputStream out = new FileOutputStream(new File(storeDir, name))) {
            StringBuilder head = new StringBuilder(line).append('\n');
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                for (String value : header.getValue()) {
                    head.append(header.getKey()).append(": ").append(value).append('\n');
                }
            }
            head.append('\n');
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(body);
        }
    }

    private static String contentType(String name, byte[] content) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".webp")) {
            return "image/webp";
        } else if (lower.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        String text = new String(content, 0, Math.min(content.length, 64), StandardCharsets.UTF_8).trim();
        if (lower.endsWith(".json") || text.startsWith("{") || text.startsWith("[")) {
            return "application/json; charset=UTF-8";
        }
        return "text/html; charset=UTF-8";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] content) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server on its own: prints its base URL and serves until stopped. */
    public static void main(String[] args) throws Exception {
        System.out.println("shop server at " + start());
        Thread.currentThread().join();
    }
}
