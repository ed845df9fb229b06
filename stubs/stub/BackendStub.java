// Stand-in for the app's backend server (http://api.vendor.example/, which cannot be had here): a
// plain JDK HTTP server on 127.0.0.1:80 that keeps its state in memory and computes every answer
// from what earlier requests stored. stubs/hosts points the server's name at this machine.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * POST bodies are JSON; answers are {"code":"0","msg":"","data":...} or, when the server refuses,
 * {"code":"1","msg":"why"}. Paths are those of UrlAddressUrils' domain.
 */
public class BackendStub {

    public static final int PORT = 80;

    /** The server refuses the request with this message. */
    static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    interface Endpoint {
        Object answer(JSONObject body) throws Exception;
    }

    private static HttpServer server;
    private static final Map<String, Endpoint> endpoints = new HashMap<>();

    /** Users by id: user_id, phone, password (md5), nick_name, sex. */
    static final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** The newest version of the app: version_code and url (none yet). */
    static JSONObject newestVersion = new JSONObject();
    private static int nextId = 1000;

    static synchronized String newId() {
        return "" + (++nextId);
    }

    /** Starts the server once per JVM; when another process already serves the port, uses that one. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return;
        }
        registerAccount();
        Elders.register();
        Chat.register();
        server.createContext("/", BackendStub::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    static void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject resp = new JSONObject();
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String text = read(exchange.getRequestBody());
            Object data;
            synchronized (BackendStub.class) {
                data = endpoint.answer(text.isEmpty() ? new JSONObject() : new JSONObject(text));
            }
            resp.put("code", "0").put("msg", "").put("data", data == null ? new JSONObject() : data);
        } catch (Refusal r) {
            put(resp, "code", "1");
            put(resp, "msg", r.getMessage());
        } catch (Exception e) {
            put(resp, "code", "2");
            put(resp, "msg", "服务器错误: " + e);
        }
        byte[] bytes = resp.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    static JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (user.optString("phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    static JSONObject user(JSONObject body) {
        JSONObject user = users.get(body.optString("user_id"));
        if (user == null) {
            throw new Refusal("用户不存在");
        }
        return user;
    }

    private static void registerAccount() {
        on("appUserControl/checkUser.do", b -> new JSONObject().put("result", userByPhone(b.getString("user_name")) != null ? "1" : "0"));
        on("appUserControl/register.do", b -> {
            String phone = b.getString("user_name");
            if (userByPhone(phone) != null) {
                throw new Refusal("该手机号已注册");
            }
            String id = newId();
            users.put(id, new JSONObject().put("user_id", id).put("phone", phone).put("password", b.getString("password"))
                    .put("nick_name", "").put("sex", "1"));
            return new JSONObject().put("user_id", id);
        });
        on("appUserControl/login.do", b -> {
            JSONObject user = userByPhone(b.getString("user_name"));
            if (user == null) {
                throw new Refusal("该手机号还没有注册");
            }
            if (!user.getString("password").equals(b.getString("password"))) {
                throw new Refusal("密码错误");
            }
            String id = user.getString("user_id");
            return new JSONObject().put("user_id", id).put("sex", user.getString("sex"))
                    .put("nick_name", user.getString("nick_name")).put("aged_user_bind", Elders.followedCount(id));
        });
        on("appUserControl/resetPassword.do", b -> {
            JSONObject user = userByPhone(b.getString("user_name"));
            if (user == null) {
                throw new Refusal("该手机号还没有注册");
            }
            user.put("password", b.getString("password"));
            return null;
        });
        on("appUserControl/updateUserData.do", b -> {
            user(b).put("nick_name", b.getString("nick_name")).put("sex", b.getString("sex"));
            return null;
        });
        on("theAgedControl/getAttentionAgedList.do", b -> new JSONObject().put("agedList", Elders.agedListOf(user(b).getString("user_id"))));
        on("appVersionControl/checkVersion.do", b -> newestVersion);
    }
}
