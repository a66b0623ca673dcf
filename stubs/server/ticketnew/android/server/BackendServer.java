/*
 * Stand-in for the servers the app talks to, none of which can be had here: the API gateway
 * (CsbConfig.apiBaseUrl, reached through CsbHermesHttpClient), the config CDN (CsbConfig.cdnUrl,
 * read by JSONAsyncTask), the partner web host (CsbConfig.partnerAppsUrl: its pages and the
 * site.zip that ZipAsyncTask downloads), the image CDN (ImageUrls) and the install-report URL of
 * ActivationTracker. The app's hosts and URLs stay as written: the JVM's proxy settings point at
 * this server, which answers plain requests itself and tunnels CONNECT to its own TLS listener,
 * whose self-signed certificate the JVM trusts through javax.net.ssl.trustStore. Its data is
 * stubs/server/data.json; its pages are stubs/server/site; every answer is computed from them and
 * from the request. Tests and the start command both call BackendServer.start().
 */
package ticketnew.android.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    /** The hosts the app names, written on the certificate of the TLS listener. */
    private static final String CERTIFICATE_HOSTS = "dns:*.booking.example,dns:cdn.in.booking.example,"
            + "dns:img.cdn.example,dns:data.union.ucweb.com,dns:*.cinema-booking.example,"
            + "dns:*.tickets-app.example,dns:*.moviebooking.example,dns:daily.cinema.example";
    private static final String STORE_PASSWORD = "backend";
    private static final File TRUST_STORE = new File("target/backend/trust.p12");
    /** Result codes of the gateway: no session on a call that needs one; an unknown API. */
    static final int NO_SESSION = 30014;
    static final int INVALID = 30001;
    static final int UNKNOWN_API = 40004;
    private static final Pattern RESIZE = Pattern.compile("h_(\\d+),w_(\\d+)");
    private static BackendServer running;

    /** The data the answers are computed from; tests may change it. */
    public final JsonObject data;
    public final Accounts accounts;
    /** The query parameters of each install report received. */
    public final List<Map<String, String>> installReports = Collections.synchronizedList(new ArrayList<>());
    /** The push token each device sent, by device id. */
    public final Map<String, String> firebaseTokens = new ConcurrentHashMap<>();
    /** The feedback entries received. */
    public final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    final Gson gson = new Gson();
    private final Map<String, Api> apis = new HashMap<>();
    private final Path home = Paths.get("stubs", "server");
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "backend");
        thread.setDaemon(true);
        return thread;
    });
    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket proxy;

    /** One API: its answer's data, or an ApiError. */
    interface Api {
        Object answer(JsonObject request) throws ApiError;
    }

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Starts the server once and returns it, the running one on later calls. Each call points the
     * JVM's proxy and trust-store settings at it (each Robolectric sandbox holds its own server).
     */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer();
                running.listen();
            } catch (Exception e) {
                running = null;
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        String host = running.loopback.getHostAddress();
        String port = String.valueOf(running.proxy.getLocalPort());
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", TRUST_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return running;
    }

    private BackendServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(home.resolve("data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        accounts = new Accounts(this);
        accounts.addApis(apis);
        new Catalog(this).addApis(apis);
    }

    private void listen() throws Exception {
        File keyStore = new File("target/backend/server.p12");
        TRUST_STORE.getParentFile().mkdirs();
        if (!keyStore.exists()) {
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=booking.example", "-ext", "SAN=" + CERTIFICATE_HOSTS, "-storetype", "PKCS12",
                    "-keystore", keyStore.getPath(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        Certificate certificate = keys.getCertificate("backend");
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("backend", certificate);
        try (OutputStream out = new FileOutputStream(TRUST_STORE)) {
            trusted.store(out, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, STORE_PASSWORD.toCharArray());
        // Robolectric puts Conscrypt first among the security providers while a test runs, and the
        // JDK's TLS, which reads its table of curves once per JVM through the first provider, fails
        // on it: the listener takes Conscrypt when it is there, else the JDK's TLS reads its table now.
        SSLContext tls = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE");
        tls.init(keyManagers.getKeyManagers(), null, null);
        tls.createSSLEngine();

        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(pool);
            server.start();
        }
        proxy = new ServerSocket(0, 50, loopback);
        pool.execute(this::acceptProxyConnections);

        log("proxy on " + loopback.getHostAddress() + ":" + proxy.getLocalPort() + ", serving " + home.resolve("data.json"));
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- the proxy: CONNECT goes to the TLS listener, anything else to the plain one ----

    private void acceptProxyConnections() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int last = 0;
            for (int b = in.read(); b >= 0; b = in.read()) {
                head.write(b);
                last = (last << 8) | b;
                if (last == 0x0d0a0d0a) {
                    break;
                }
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            Socket upstream = new Socket(loopback, (connect ? https : http).getAddress().getPort());
            if (connect) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            } else {
                upstream.getOutputStream().write(head.toByteArray());
            }
            pool.execute(() -> copy(upstream, client));
            copy(client, upstream);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies one direction until it ends, then closes both sockets. */
    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    // ---- the hosts ----

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost()
                : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = uri.getPath();
        try {
            if (host.endsWith("api.booking.example")) {
                apiCall(exchange);
                return;
            }
            log(exchange.getRequestMethod() + " " + host + path);
            if (host.equals("cdn.in.booking.example")) {
                config(exchange, path);
            } else if (host.equals("img.cdn.example")) {
                image(exchange, path, uri.getRawQuery());
            } else if (host.equals("data.union.ucweb.com") && path.equals("/RecvActionService")) {
                Map<String, String> report = form(uri.getRawQuery());
                installReports.add(report);
                log("install report " + report);
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else {
                page(exchange, path.substring(path.lastIndexOf('/') + 1));
            }
        } catch (RuntimeException e) {
            log("failed " + uri + ": " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A gateway call: the parameters from the query or the (gzip) form body, routed on "api". */
    private void apiCall(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            InputStream body = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(body);
            }
            params.putAll(form(new String(readAll(body), StandardCharsets.UTF_8)));
        }
        String name = params.get("api");
        String requestJson = params.get("request");
        JsonObject request = requestJson == null ? new JsonObject() : JsonParser.parseString(requestJson).getAsJsonObject();
        JsonObject body = new JsonObject();
        try {
            Api api = apis.get(name);
            if (api == null) {
                throw new ApiError(UNKNOWN_API, "Unknown API " + name);
            }
            Object answer;
            synchronized (accounts) {
                answer = api.answer(request);
            }
            body.addProperty("success", true);
            body.addProperty("resultCode", 0);
            body.addProperty("resultMessage", "success");
            body.add("data", gson.toJsonTree(answer));
        } catch (ApiError e) {
            body.addProperty("success", false);
            body.addProperty("resultCode", e.code);
            body.addProperty("resultMessage", e.getMessage());
        }
        log(name + " -> " + body.get("resultCode"));
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("requestId", UUID.randomUUID().toString());
        wrapper.add("body", body);
        wrapper.addProperty("code", 200);
        send(exchange, 200, "application/json;charset=UTF-8", gson.toJson(wrapper).getBytes(StandardCharsets.UTF_8));
    }

    /** The CDN's "<env>/<appId>.json" config, with the update times of the pages and of the data. */
    private void config(HttpExchange exchange, String path) throws IOException {
        JsonObject config = data.getAsJsonObject("config");
        Matcher matcher = Pattern.compile("/partners/app-config/(prod|pre|qa)/([^/]+)\\.json").matcher(path);
        if (!matcher.matches() || !matcher.group(2).equals(config.get("appId").getAsString())) {
            page(exchange, "");
            return;
        }
        JsonObject android = new JsonObject();
        android.add("versionCode", config.get("versionCode"));
        android.add("updateMessage", config.get("updateMessage"));
        JsonObject answer = new JsonObject();
        answer.add("version", config.get("version"));
        answer.add("forceUpdate", config.get("forceUpdate"));
        answer.add("android", android);
        answer.addProperty("h5UpdatedTime", stamp(newest(site())));
        answer.addProperty("dataUpdatedTime", stamp(home.resolve("data.json").toFile().lastModified()));
        if (config.has("offerUrl")) {
            answer.add("offerUrl", config.get("offerUrl"));
        }
        send(exchange, 200, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static String stamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private File[] site() {
        File[] pages = home.resolve("site").toFile().listFiles();
        return pages == null ? new File[0] : pages;
    }

    private static long newest(File[] files) {
        long newest = 0;
        for (File file : files) {
            newest = Math.max(newest, file.lastModified());
        }
        return newest;
    }

    /** A page of the site by its name, or site.zip: all the pages, zipped now. */
    private void page(HttpExchange exchange, String name) throws IOException {
        if (name.equals("site.zip")) {
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(zip)) {
                for (File file : site()) {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.closeEntry();
                }
            }
            send(exchange, 200, "application/zip", zip.toByteArray());
            return;
        }
        File file = home.resolve("site").resolve(name).toFile();
        if (name.isEmpty() || !file.isFile()) {
            send(exchange, 404, "text/html", "<html><body><h1>Not found</h1></body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "text/html;charset=UTF-8", Files.readAllBytes(file.toPath()));
    }

    /** A placeholder PNG in one colour, taken from the path, of the size the resize parameters ask. */
    private void image(HttpExchange exchange, String path, String query) throws IOException {
        int width = 240;
        int height = 360;
        Matcher resize = RESIZE.matcher(query == null ? "" : query);
        if (resize.find()) {
            height = Math.min(1024, Math.max(1, Integer.parseInt(resize.group(1))));
            width = Math.min(1024, Math.max(1, Integer.parseInt(resize.group(2))));
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.8f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    // ---- helpers the API classes share ----

    /** A request field as text, "" when absent. */
    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A request field that must be present. */
    static String required(JsonObject request, String key) throws ApiError {
        String value = text(request, key);
        if (value.isEmpty()) {
            throw new ApiError(INVALID, "Missing " + key);
        }
        return value;
    }

    /** The objects of a list in the data. */
    List<JsonObject> list(String name) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    /** The answer of a call that only succeeds. */
    static JsonObject result() {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        return answer;
    }

    /** The image CDN's URL of a picture. */
    static String imageUrl(String path) {
        return "http://img.cdn.example/tn/" + path + ".png";
    }
}
