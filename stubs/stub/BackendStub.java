// Stand-in for the app's backend server (https://api.vendor.example/, which cannot be had here): a
// JDK HTTPS server on 127.0.0.1:443 (the certificate the build made, javax.net.ssl.keyStore) and the
// same on plain HTTP on 127.0.0.1:80 for the watch and other clients; it keeps its state in memory
// and computes every answer from what earlier requests stored. stubs/hosts points the server's
// name at this machine.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * POST bodies are JSON; answers are {"code":"0","msg":"","data":...} or, when the server refuses,
 * {"code":"1","msg":"why"}. Paths are those of UrlAddressUrils' domain.
 */
public class BackendStub {

    public static final int PORT = 80;
    public static final int TLS_PORT = 443;

    /** The server refuses the request with this message. */
    static class Refusal extends RuntimeException {
        Refusal(String msg) {
            super(msg);
        }
    }

    interface Endpoint {
        Object answer(JSONObject body) throws Exception;
    }

    /** An endpoint that is not JSON: it reads the request and writes the answer itself. */
    interface RawEndpoint {
        void handle(HttpExchange exchange) throws Exception;
    }

    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static final Map<String, RawEndpoint> rawEndpoints = new HashMap<>();
    /** Uploaded files by name (voice messages, app packages). */
    static final Map<String, byte[]> files = new HashMap<>();
    /** Feedback texts as sent: user_id and content. */
    static final java.util.List<JSONObject> feedback = new java.util.ArrayList<>();
    private static final Map<String, Endpoint> endpoints = new HashMap<>();

    /** Users by id: user_id, phone, password (md5), nick_name, sex. */
    static final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** The newest version of the app: version_code and url (none yet). */
    static JSONObject newestVersion = new JSONObject();
    private static int nextId = 1000;
    /** Tells a user's phone a push code (SocketCodeConstants); the push server sets it. */
    static java.util.function.BiConsumer<String, Integer> notifier = (userId, code) -> {
    };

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
            tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", TLS_PORT), 0);
        } catch (BindException e) {
            return;
        }
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        registerAccount();
        registerFiles();
        Elders.register();
        Watches.register();
        Chat.register();
        for (HttpServer s : new HttpServer[]{server, tlsServer}) {
            s.createContext("/", BackendStub::handle);
            s.setExecutor(Executors.newFixedThreadPool(4));
            s.start();
        }
        PushStub.start();
    }

    /** TLS with the key and certificate in javax.net.ssl.keyStore. */
    private static SSLContext tlsContext() throws IOException {
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword").toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    static void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        JSONObject resp = new JSONObject();
        try {
            RawEndpoint raw = rawEndpoints.get(path);
            if (raw != null) {
                synchronized (BackendStub.class) {
                    raw.handle(exchange);
                }
                return;
            }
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
        return new String(readBytes(in), "UTF-8");
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    /** The value of a query parameter of the request (URL-decoded), or "". */
    static String query(HttpExchange exchange, String name) throws IOException {
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return java.net.URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return "";
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Where the app downloads an uploaded file. */
    static String fileUrl(String name) throws IOException {
        return "https://api.vendor.example/fileControl/download.do?file_name=" + java.net.URLEncoder.encode(name, "UTF-8");
    }

    private static final String[][] PAGES = {
            {"FAQ", "常见问题", "<h3>怎样绑定手表？</h3><p>在“我的”页面添加老人后，输入手表背面的IMEI或扫描二维码即可绑定。</p>"
                    + "<h3>为什么看不到位置？</h3><p>手表开机并联网后会上报位置，点击更新时间可以让手表立即定位。</p>"},
            {"introduce", "使用说明", "<p>位置：查看老人手表的位置、电量和定位精度。</p><p>发现：查看血压、心率、步数和睡眠。</p>"
                    + "<p>消息：和家人聊天，处理关注申请。</p>"}};

    private static void registerFiles() {
        rawEndpoints.put("fileControl/upload.do", exchange -> {
            String name = newId() + "_" + query(exchange, "file_name");
            files.put(name, readBytes(exchange.getRequestBody()));
            JSONObject resp = new JSONObject().put("code", "0").put("msg", "").put("data", new JSONObject().put("file_name", name));
            reply(exchange, 200, "application/json; charset=utf-8", resp.toString().getBytes("UTF-8"));
        });
        rawEndpoints.put("fileControl/download.do", exchange -> {
            byte[] file = files.get(query(exchange, "file_name"));
            reply(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
        });
        rawEndpoints.put("webControl/page.do", exchange -> {
            String type = query(exchange, "type");
            for (String[] page : PAGES) {
                if (page[0].equals(type)) {
                    String html = "<html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h2>"
                            + page[1] + "</h2>" + page[2] + "</body></html>";
                    reply(exchange, 200, "text/html; charset=utf-8", html.getBytes("UTF-8"));
                    return;
                }
            }
            reply(exchange, 404, "text/html; charset=utf-8", new byte[0]);
        });
        on("appVersionControl/publishVersion.do", b -> {
            if (!files.containsKey(b.getString("file_name"))) {
                throw new Refusal("没有这个安装包");
            }
            newestVersion = new JSONObject().put("version_code", b.getInt("version_code")).put("url", fileUrl(b.getString("file_name")));
            return null;
        });
        on("appUserControl/feedback.do", b -> {
            user(b);
            if (b.optString("content").trim().isEmpty()) {
                throw new Refusal("反馈内容为空");
            }
            feedback.add(b);
            return null;
        });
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
