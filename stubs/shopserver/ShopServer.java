/*
 * Stands in for the shop backend (stand-in server, stubs/). The app's hosts cannot be reached here: this small
 * HTTP server on 127.0.0.1 answers every path by its URL path, whatever the host, from data held in memory
 * (seeded from stubs/shopserver/data.json on each start). Answers use the envelope {"code","msg","data"};
 * paths "/img/..." and "/page/..." in the data are answered as URLs of this server, which serves them.
 * Run standalone: java -cp <classes>:<gson.jar> shopserver.ShopServer
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Runs on a loopback socket with a port picked at start, loading data.json from the working
 * directory first and the classpath second. Each request has its path trimmed of slashes; "img/"
 * paths are answered with a stored upload or a generated solid PNG. Other paths go to the route's
 * Handler with the query, form and multipart fields in a Req. Handlers run one at a time under
 * this object's lock. An ApiException becomes its own code, any other RuntimeException code 500,
 * and page() carries the offset and non-common filter params in a Base64url JSON cursor that Req
 * restores.
 */
public class ShopServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Params every request of HttpConnection carries; they are not a list's filter. */
    private static final List<String> COMMON = Arrays.asList("wp", "did", "sign", "platform", "versionCode",
            "versionName", "_platformId", "_shopId");

    public final JsonObject db;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();

    public static ShopServer start() {
        try {
            return new ShopServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private ShopServer() throws IOException {
        db = JsonParser.parseString(new String(loadData(), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shopserver");
            t.setDaemon(true);
            return t;
        }));
        shopserver.routes.CommonRoutes.register(this);
        shopserver.routes.UserShopsRoutes.register(this);
        shopserver.routes.PlatformRoutes.register(this);
        shopserver.routes.AssetsRoutes.register(this);
        shopserver.routes.GoodsRoutes.register(this);
        http.start();
    }

    private static byte[] loadData() throws IOException {
        if (Files.exists(Paths.get("stubs/shopserver/data.json"))) {
            return Files.readAllBytes(Paths.get("stubs/shopserver/data.json"));
        }
        try (InputStream in = ShopServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("stubs/shopserver/data.json not found");
            return readAll(in);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** path without leading slash, e.g. "user_user/login". */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** A top-level array of db, created empty if absent. */
    public JsonArray table(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    /** The row of table whose "id" equals id; ApiException 1001 when there is none. */
    public JsonObject byId(String table, String id) {
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("id") && row.get("id").getAsString().equals(id)) return row;
        }
        throw new ApiException(1001, "not found");
    }

    /** One page of rows: {"list":[...],"wp":cursor of the next page ("" at the end),"isEnd":bool}. */
    public JsonObject page(JsonArray rows, Req r, int size) {
        int from = 0;
        String wp = r.param("wp");
        if (wp != null && !wp.isEmpty()) {
            JsonObject c = cursor(wp);
            if (c != null && c.has("o")) from = c.get("o").getAsInt();
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) list.add(rows.get(i).deepCopy());
        boolean end = from + size >= rows.size();
        JsonObject p = new JsonObject();
        p.add("list", list);
        if (end) {
            p.addProperty("wp", "");
        } else {
            JsonObject c = new JsonObject();
            c.addProperty("o", from + size);
            JsonObject f = new JsonObject();
            for (Map.Entry<String, String> e : r.params().entrySet()) {
                if (!COMMON.contains(e.getKey())) f.addProperty(e.getKey(), e.getValue());
            }
            c.add("f", f);
            p.addProperty("wp", Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(c.toString().getBytes(StandardCharsets.UTF_8)));
        }
        p.addProperty("isEnd", end);
        return p;
    }

    public String imageUrl(String name) {
        return baseUrl() + "/img/" + name + ".png";
    }

    /** Keeps an uploaded image; answers its path "/img/upload-N.png" (a URL of this server in answers). */
    public String store(byte[] image) {
        if (image == null || image.length == 0) throw new ApiException(1000, "请选择图片");
        JsonArray uploads = table("uploads");
        JsonObject row = new JsonObject();
        row.addProperty("id", "upload-" + (uploads.size() + 1));
        row.addProperty("data", Base64.getEncoder().encodeToString(image));
        uploads.add(row);
        return "/img/" + row.get("id").getAsString() + ".png";
    }

    private static JsonObject cursor(String wp) {
        try {
            return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(wp), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The filter params the cursor wp carries (empty when none). */
    static Map<String, String> cursorParams(String wp) {
        JsonObject c = wp == null || wp.isEmpty() ? null : cursor(wp);
        if (c == null || !c.has("f")) return new LinkedHashMap<>();
        return GSON.fromJson(c.get("f"), new TypeToken<LinkedHashMap<String, String>>() { }.getType());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("img/")) {
                String name = path.substring(4).replaceAll("\\.png$", "");
                byte[] png = null;
                for (JsonElement e : table("uploads")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u.get("id").getAsString().equals(name)) png = Base64.getDecoder().decode(u.get("data").getAsString());
                }
                send(ex, "image/png", png != null ? png : png(name));
                return;
            }
            if (path.startsWith("page/")) { // the pages the data links to (help, about, protocol)
                send(ex, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(5)
                        + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject env = new JsonObject();
            Handler h = routes.get(path);
            try {
                if (h == null) throw new ApiException(404, "no such path: " + path);
                Object data;
                synchronized (this) {
                    data = h.handle(new Req(this, path, params, files));
                }
                env.addProperty("code", 0);
                env.addProperty("msg", "ok");
                env.add("data", absolute(GSON.toJsonTree(data)));
            } catch (ApiException e) {
                env.addProperty("code", e.code);
                env.addProperty("msg", e.getMessage());
                env.add("data", null);
            }
            if (h == null) System.err.println("shopserver: no route for " + path);
            send(ex, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("msg", String.valueOf(e));
            env.add("data", null);
            send(ex, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Paths held in the data ("/img/NAME.png", "/page/NAME") are answered as URLs of this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && (e.getAsString().startsWith("/img/") || e.getAsString().startsWith("/page/"))) {
            return new JsonPrimitive(baseUrl() + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), absolute(x.getValue()));
            return o;
        }
        return e;
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       Map<String, byte[]> files) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2; // past the boundary and its CRLF
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2); // drop the CRLF before the boundary
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                files.putIfAbsent(name, value);
            } else {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A 48x48 PNG of one solid colour, derived from the name. */
    static byte[] png(String name) throws IOException {
        int h = name.hashCode(), size = 48;
        byte[] rgb = {(byte) (60 + (h & 0x9f)), (byte) (60 + ((h >> 8) & 0x9f)), (byte) (60 + ((h >> 16) & 0x9f))};
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) System.arraycopy(rgb, 0, raw, y * (1 + 3 * size) + 1 + 3 * x, 3);
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zn = d.deflate(z);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", Arrays.copyOf(z, zn));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer s = start();
        System.out.println("Stand-in shop server at " + s.baseUrl());
        Thread.currentThread().join();
    }
}
