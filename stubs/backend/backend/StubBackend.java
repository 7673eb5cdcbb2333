// Stand-in backend for https://api.example/: serves the app's RetrofitApi from data.json on 127.0.0.1.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scottyab.aescrypt.AESCrypt;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.talrolor.akhvpnclient.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Settings and servers come from data.json beside this class; members exist only once a test adds
 * them. The app reaches the server through the JVM's https.proxyHost/https.proxyPort: a CONNECT
 * tunnel on 127.0.0.1 hands each connection to an HTTPS server whose certificate for api.example,
 * made by keytool at start, is the JVM's trust store. Requests are routed on their path.
 * <p>
 * Each Robolectric sandbox loads its own copy of this class, so each copy has its own server;
 * start() points the proxy and the trust store at the calling copy's server every time it is called.
 */
public final class StubBackend {
    private static final Map<String, Member> MEMBERS = new ConcurrentHashMap<>();
    private static final AtomicInteger VIEWS = new AtomicInteger();
    private static final Set<String> FAILING = ConcurrentHashMap.newKeySet();
    private static final char[] STORE_PASSWORD = "stub-backend".toCharArray();
    private static HttpsServer server;
    private static ServerSocket proxy;
    private static File keyStore;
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

    /** Starts the server once and points the JVM's HTTPS proxy and trust store at it. Returns its port. */
    public static synchronized int start() throws IOException, GeneralSecurityException, InterruptedException {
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
            keyStore = new File(Files.createTempDirectory("stub-backend").toFile(), "api.example.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "api", "-keyalg", "RSA", "-dname", "CN=api.example", "-ext", "SAN=dns:api.example",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                    "-storepass", new String(STORE_PASSWORD)).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the stand-in's certificate");
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                store.load(in, STORE_PASSWORD);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, STORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", StubBackend::handle);
            server.start();
            proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            daemon(StubBackend::acceptTunnels);
        }
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(STORE_PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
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

    /** Makes a route, such as "GET /settings", answer with a server error until reset. */
    public static void fail(String route) {
        FAILING.add(route);
    }

    /** Forgets all members and failing routes, sets the view count back to 0 and app_version back to 57. */
    public static void reset() {
        MEMBERS.clear();
        FAILING.clear();
        VIEWS.set(0);
        setAppVersion(57);
    }

    private static void acceptTunnels() {
        while (true) {
            try {
                Socket app = proxy.accept();
                daemon(() -> tunnel(app));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads the app's CONNECT request, answers 200 and then copies bytes both ways to the server. */
    private static void tunnel(Socket app) {
        try (app; Socket https = new Socket(InetAddress.getLoopbackAddress(), port())) {
            InputStream in = app.getInputStream();
            StringBuilder request = new StringBuilder();
            int c;
            while (request.indexOf("\r\n\r\n") < 0 && (c = in.read()) != -1) {
                request.append((char) c);
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> {
                try {
                    in.transferTo(https.getOutputStream());
                    https.shutdownOutput();
                } catch (IOException e) {
                    // the tunnel is closed
                }
            });
            https.getInputStream().transferTo(app.getOutputStream());
        } catch (IOException e) {
            // the app or the server closed the connection
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "stub-backend");
        thread.setDaemon(true);
        thread.start();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (auth == null || !auth.startsWith("Basic ")) {
                send(ex, 401, "{\"error\":\"unauthorized\"}");
            } else if (FAILING.contains(route)) {
                send(ex, 500, "{\"error\":\"server error\"}");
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
