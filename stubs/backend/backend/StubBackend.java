// Stand-in backend for http://api.example/: serves the app's RetrofitApi from data.json on 127.0.0.1.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scottyab.aescrypt.AESCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talrolor.akhvpnclient.Utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings and servers come from data.json beside this class; members exist only once a test adds
 * them. The app reaches the server through the JVM's http.proxyHost/http.proxyPort, so requests
 * arrive as absolute URIs and are routed on their path.
 * <p>
 * Each Robolectric sandbox loads its own copy of this class, so each copy has its own server;
 * start() points the proxy at the calling copy's server every time it is called.
 */
public final class StubBackend {
    private static final Map<String, Member> MEMBERS = new ConcurrentHashMap<>();
    private static final AtomicInteger VIEWS = new AtomicInteger();
    private static HttpServer server;
    private static JsonObject settings;
    private static String serversJson;

    private static final class Member {
        final String password;
        final LocalDate expireDate;
        volatile boolean logged;

        Member(String password, LocalDate expireDate) {
            this.password = password;
            this.expireDate = expireDate;
        }
    }

    private StubBackend() {
    }

    /** Starts the server once and points the JVM's HTTP proxy at it. Returns its port. */
    public static synchronized int start() throws IOException, GeneralSecurityException {
        if (server == null) {
            JsonObject data;
            try (Reader in = new InputStreamReader(StubBackend.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(in).getAsJsonObject();
            }
            settings = data.getAsJsonObject("settings");
            JsonArray servers = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("servers")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                s.addProperty("server_ovpn", AESCrypt.encrypt(Utils.AES_PASS, s.get("server_ovpn").getAsString()));
                servers.add(s);
            }
            serversJson = servers.toString();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubBackend::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return port();
    }

    public static int port() {
        return server.getAddress().getPort();
    }

    /** Adds a paid member; expireDate is yyyy-MM-dd and the member is accepted through that day. */
    public static void addMember(String email, String password, String expireDate) {
        MEMBERS.put(email, new Member(password, LocalDate.parse(expireDate)));
    }

    /** Whether the member's last sign-in has not been followed by a sign-out. */
    public static boolean isLogged(String email) {
        Member m = MEMBERS.get(email);
        return m != null && m.logged;
    }

    public static int viewCount() {
        return VIEWS.get();
    }

    /** Sets the app_version that the settings answer with (57 in data.json). */
    public static void setAppVersion(int version) {
        settings.addProperty("app_version", version);
    }

    /** Forgets all members, sets the view count back to 0 and app_version back to 57. */
    public static void reset() {
        MEMBERS.clear();
        VIEWS.set(0);
        setAppVersion(57);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (auth == null || !auth.startsWith("Basic ")) {
                send(ex, 401, "{\"error\":\"unauthorized\"}");
            } else if (route.equals("GET /settings")) {
                JsonArray list = new JsonArray();
                list.add(settings);
                send(ex, 200, list.toString());
            } else if (route.equals("GET /servers")) {
                send(ex, 200, serversJson);
            } else if (route.equals("POST /views")) {
                VIEWS.incrementAndGet();
                send(ex, 200, "{\"ok\":true,\"users\":[]}");
            } else if (route.equals("POST /users/login")) {
                send(ex, 200, signIn(body, true));
            } else if (route.equals("POST /users/check")) {
                send(ex, 200, signIn(body, false));
            } else {
                send(ex, 404, "{\"error\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "{\"error\":\"bad request\"}");
        }
    }

    /** Login marks the member signed in; a check with "logged": false signs it out. */
    private static String signIn(String body, boolean login) {
        JsonElement parsed = JsonParser.parseString(body);
        JsonObject in = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String email = text(in, "email");
        String password = text(in, "password");
        Member m = MEMBERS.get(email);
        if (m == null || !m.password.equals(password) || m.expireDate.isBefore(LocalDate.now())) {
            return "{\"ok\":false,\"users\":[]}";
        }
        if (login) {
            m.logged = true;
        } else if (in.has("logged") && !in.get("logged").getAsBoolean()) {
            m.logged = false;
        }
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("password", m.password);
        user.addProperty("expire_date", m.expireDate.toString());
        user.addProperty("logged", m.logged);
        JsonArray users = new JsonArray();
        users.add(user);
        JsonObject out = new JsonObject();
        out.addProperty("ok", true);
        out.add("users", users);
        return out.toString();
    }

    private static String text(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
