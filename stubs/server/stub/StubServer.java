/*
 * Stand-in for the servers the app calls (shop.example, app-host.example, portal.example and
 * app-server.example), which can't be had here. It answers every endpoint the app uses from the
 * data in stubs/server/data.json, over HTTPS on 127.0.0.1:443 with the certificate the build makes
 * (build/android.py); the JVM's hosts file (stubs/hosts) points the four names at it.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static StubServer instance;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final HttpsServer server;
    private int actualAppVersion;
    /**
     * A test's own call: "offline" drops every connection unanswered, "garbage" answers every API
     * call with a body that is not JSON, "nostatus" with JSON that has no status; null serves as
     * usual.
     */
    public volatile String fault;
    /** A test's own call: while set and not complete, every request waits for it. */
    public volatile CompletableFuture<Void> gate;

    /** Starts the server once for this JVM and returns it. */
    public static synchronized StubServer get() throws Exception {
        if (instance == null) {
            instance = new StubServer();
        }
        return instance;
    }

    private StubServer() throws Exception {
        try (Reader reader = new InputStreamReader(new FileInputStream("stubs/server/data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        actualAppVersion = data.get("actualAppVersion").getAsInt();

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The app version the Login answer calls actual; a test may raise it. */
    public void setActualAppVersion(int version) {
        actualAppVersion = version;
    }

    /** Signs a user in without the form, as a Login would, and returns the token. */
    public String issueToken(int userId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            CompletableFuture<Void> held = gate;
            if (held != null) {
                held.join();
            }
            String path = exchange.getRequestURI().getPath();
            if ("offline".equals(fault)) {
                exchange.close();
            } else if ("garbage".equals(fault) && path.startsWith("/Api/")) {
                send(exchange, 200, "text/html", "<html>Service unavailable</html>".getBytes(StandardCharsets.UTF_8));
            } else if ("nostatus".equals(fault) && path.startsWith("/Api/")) {
                send(exchange, 200, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/Images/")) {
                send(exchange, 200, "image/png", png(path));
            } else if (path.equals("/Api/Common/DownloadFile")) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                byte[] file = file(query.get("fullFileName"));
                if (file == null) {
                    send(exchange, 404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/pdf", file);
                }
            } else if (path.startsWith("/Api/MobileApp/")) {
                JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                JsonObject answer = answer(path.substring("/Api/MobileApp/".length()), request);
                byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                String encoding = exchange.getRequestHeaders().getFirst("Accept-Encoding");
                if (encoding != null && encoding.contains("gzip")) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                        gzip.write(body);
                    }
                    body = zipped.toByteArray();
                    exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                }
                send(exchange, 200, "application/json; charset=utf-8", body);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String endpoint, JsonObject request) {
        if (endpoint.equals("Login")) {
            return login(request);
        }
        JsonElement token = request.get("tokenCredential");
        Integer userId = token == null || token.isJsonNull() ? null : tokens.get(token.getAsString());
        if (userId == null || userId != request.get("xufosUserID").getAsInt()) {
            return status("Error", "Invalid user or token");
        }
        String extraQuery = request.has("extraQuery") ? request.get("extraQuery").getAsString() : "";
        JsonObject answer = status("OK", "");
        switch (endpoint) {
            case "GetProductList": {
                String[] parts = extraQuery.split(";", -1);
                String search = parts.length > 2 ? parts[2].toLowerCase(Locale.ROOT) : "";
                List<JsonObject> found = objects(data.getAsJsonArray("products")).stream()
                        .filter(p -> text(p, "title").contains(search) || text(p, "primaryArtist").contains(search)
                                || text(p, "upc").contains(search))
                        .collect(Collectors.toList());
                JsonArray products = new JsonArray();
                for (JsonObject p : page(found, parts)) {
                    JsonObject product = p.deepCopy();
                    product.remove("tracks");
                    product.addProperty("cover", "/Images/Cover/" + p.get("productGuid").getAsString() + ".png");
                    products.add(product);
                }
                answer.addProperty("recordFound", found.size());
                answer.add("products", products);
                return answer;
            }
            case "GetRevenueReportList": {
                String[] parts = extraQuery.split(";", -1);
                String search = parts.length > 2 ? parts[2].toLowerCase(Locale.ROOT) : "";
                List<JsonObject> all = objects(data.getAsJsonArray("reports")).stream()
                        .filter(r -> text(r, "title").contains(search) || text(r, "description").contains(search))
                        .collect(Collectors.toList());
                JsonArray reports = new JsonArray();
                for (JsonObject r : page(all, parts)) {
                    JsonObject report = r.deepCopy();
                    report.addProperty("fileSize", file(r.get("fullFileName").getAsString()).length);
                    reports.add(report);
                }
                answer.addProperty("recordFound", all.size());
                answer.add("reports", reports);
                return answer;
            }
            case "GetTrackList": {
                JsonArray tracks = new JsonArray();
                for (JsonObject p : objects(data.getAsJsonArray("products"))) {
                    if (p.get("productGuid").getAsString().equals(extraQuery) && p.has("tracks")) {
                        for (JsonObject t : objects(p.getAsJsonArray("tracks"))) {
                            JsonObject track = t.deepCopy();
                            track.addProperty("waveForm", "https://app-host.example/Images/WaveForm/" + t.get("isrc").getAsString() + ".png");
                            tracks.add(track);
                        }
                    }
                }
                answer.add("tracks", tracks);
                return answer;
            }
            case "GetProfilePicture":
                answer.addProperty("data", "https://portal.example/Images/Profile/" + userId + ".png");
                return answer;
            default:
                return status("Error", "Unknown call " + endpoint);
        }
    }

    private JsonObject login(JsonObject request) {
        String password;
        try {
            String key = request.get("deviceId").getAsString().replace("-", "").substring(0, 32);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(request.get("iv").getAsString().getBytes(StandardCharsets.UTF_8)));
            password = new String(cipher.doFinal(Base64.getDecoder().decode(request.get("password").getAsString())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return status("Error", "The password could not be read");
        }
        for (JsonObject user : objects(data.getAsJsonArray("users"))) {
            if (text(user, "email").equals(text(request, "email")) && user.get("password").getAsString().equals(password)) {
                JsonObject answer = status("OK", "");
                int userId = user.get("xufosUserID").getAsInt();
                answer.addProperty("xufosUserID", userId);
                answer.addProperty("tokenCredential", issueToken(userId));
                answer.addProperty("name", user.get("name").getAsString());
                answer.addProperty("email", user.get("email").getAsString());
                answer.addProperty("actualAppVersion", actualAppVersion);
                return answer;
            }
        }
        return status("Error", "Wrong e-mail or password");
    }

    /** A report file's bytes, kept in the data as Latin-1 text; null when there is none. */
    private byte[] file(String fullFileName) {
        JsonElement file = data.getAsJsonObject("files").get(fullFileName);
        return file == null ? null : file.getAsString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The rows from offset to offset + count of "offset;count;..." */
    private static List<JsonObject> page(List<JsonObject> rows, String[] parts) {
        int offset = Math.min(Integer.parseInt(parts[0].trim()), rows.size());
        int count = Integer.parseInt(parts[1].trim());
        return rows.subList(offset, Math.min(rows.size(), offset + count));
    }

    private static List<JsonObject> objects(JsonArray array) {
        return array.asList().stream().map(JsonElement::getAsJsonObject).collect(Collectors.toList());
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().toLowerCase(Locale.ROOT);
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    /** A plain placeholder picture whose colour and shape follow from its path. */
    private static byte[] png(String path) throws IOException {
        boolean wave = path.startsWith("/Images/WaveForm/");
        BufferedImage image = new BufferedImage(wave ? 240 : 96, wave ? 40 : 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
