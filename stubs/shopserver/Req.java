/* Stands in for the shop backend (stand-in server, stubs/): one request's params, uploads and signed user. */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    private final ShopServer server;
    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, byte[]> files;

    Req(ShopServer server, String path, Map<String, String> sent, Map<String, byte[]> files) {
        this.server = server;
        this.path = path;
        this.files = files;
        // a later page sends only wp: the first page's filter params come back from the cursor
        params.putAll(ShopServer.cursorParams(sent.get("wp")));
        params.putAll(sent);
    }

    /** Query or form field (or a filter carried by wp); null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    public Map<String, String> params() {
        return params;
    }

    /** The user whose sign the request carries; ApiException 1002 when none or unknown. */
    public JsonObject user() {
        String sign = param("sign");
        if (sign != null && !sign.isEmpty()) {
            for (JsonElement e : server.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("sign") && sign.equals(u.get("sign").getAsString())) return u;
            }
        }
        throw new ApiException(1002, "请先登录");
    }

    /** Bytes of a multipart upload part, or null. */
    public byte[] file(String field) {
        return files.get(field);
    }

    public String path() {
        return path;
    }
}
