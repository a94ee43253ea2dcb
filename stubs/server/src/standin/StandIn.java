package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's servers (not the real service), run as its own process by
 * stubs/server/start. One handler answers on three listeners of 127.0.0.1:
 * the REST API at R.string.endpoint and the booking API at R.string.base_url_booking (the
 * --port listener, plain HTTP), and the fixed hosts the code names (takeout…/api/waitingTimeInfo,
 * …/api/getShopList, …/api/displayEnquete, the beacon stamp API /v1/gmor/*) on 443 (HTTPS, with a
 * certificate naming those hosts) and 80 (HTTP), which a run points here with
 * -Djdk.net.hosts.file. The state lives in {@link State}; POST /stand-in/reset reloads the seed,
 * PUT /stand-in/app_version publishes a new app release.
 *
 * Arguments: --seed FILE --port N [--https N --keystore FILE --storepass PASS] [--http N]
 */
public final class StandIn {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final State state;

    StandIn(State state) {
        this.state = state;
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> a = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) a.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        StandIn standIn = new StandIn(new State(Path.of(a.get("seed"))));
        HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(a.get("port"))), 50);
        standIn.serve(api);
        // 443 and 80 need the right to bind low ports; without it only the REST listener runs.
        if (a.containsKey("https")) {
            try {
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(a.get("https"))), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(a.get("keystore"), a.get("storepass"))));
                standIn.serve(https);
            } catch (IOException e) {
                System.err.println("stand-in: no HTTPS listener on " + a.get("https") + ": " + e);
            }
        }
        if (a.containsKey("http")) {
            try {
                standIn.serve(HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(a.get("http"))), 50));
            } catch (IOException e) {
                System.err.println("stand-in: no HTTP listener on " + a.get("http") + ": " + e);
            }
        }
        System.err.println("stand-in: listening");
    }

    static SSLContext sslContext(String keystore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    void serve(HttpServer server) {
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** One request: method, path, decoded query, body (JSON or form). */
    static final class Request {
        String method, path, body;
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        String[] args;

        String q(String key) {
            return query.get(key);
        }

        int qi(String key, int otherwise) {
            return query.containsKey(key) ? State.parseInt(query.get(key), otherwise) : otherwise;
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        /** A route is "METHOD /path", where each * takes one path segment into args. */
        boolean is(String route) {
            int space = route.indexOf(' ');
            if (!method.equals(route.substring(0, space))) return false;
            Matcher m = Pattern.compile(route.substring(space + 1).replace("*", "([^/]+)")).matcher(path);
            if (!m.matches()) return false;
            args = new String[m.groupCount()];
            for (int i = 0; i < args.length; i++) args[i] = m.group(i + 1);
            return true;
        }

        int arg(int i) {
            return State.parseInt(args[i], -1);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        parse(ex.getRequestURI().getRawQuery(), r.query);
        try (InputStream in = ex.getRequestBody()) {
            r.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(r.body, r.form);
        int status = 200;
        Object answer;
        try {
            synchronized (state) {
                answer = route(r);
            }
            if (answer == null) {
                status = 404;
                answer = State.error(404, "not found: " + r.method + " " + r.path);
            }
        } catch (RuntimeException | IOException e) {
            status = 500;
            answer = State.error(500, e.toString());
            e.printStackTrace();
        }
        boolean html = answer instanceof Html, text = html || answer instanceof String;
        byte[] bytes = (html ? ((Html) answer).page : text ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : text ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An answer served as an HTML page. */
    record Html(String page) {
    }

    /** The answer (JsonElement plain text or Html), or null for an unknown path. */
    Object route(Request r) throws IOException {
        State s = state;
        if (r.is("GET /stand-in/ping")) return "ok";
        if (r.is("POST /stand-in/reset")) {
            s.reset();
            return State.ok();
        }
        // Publishes a new app release, as the store would: {"version": "2", "store_url": "..."}.
        if (r.is("PUT /stand-in/app_version")) return s.publishVersion(r.json());

        // Booking API (no token, no error_code).
        if (r.is("GET /front/shopcall")) return s.shopcall(r.qi("shop_id", -1), r.qi("gmorepeater_shop_id", -1));
        // Booking pages the app's web views open (plain HTML, for the member of the token sp).
        if (r.method.equals("GET") && r.path.startsWith("/front/")) return new Html(s.bookingPage(r.path, r.q("sp"), r.qi("shop_id", -1)));

        // Fixed hosts: the app's token comes as appToken.
        if (r.path.startsWith("/api/")) {
            State.Member m = s.member(r.q("appToken"));
            if (r.is("GET /api/displayEnquete")) return String.valueOf(m != null && s.enqueteOpen(r.q("kbn")));
            if (m == null) return State.error(State.BAD_TOKEN, "認証に失敗しました。アプリを再起動してください。");
            if (r.is("GET /api/waitingTimeInfo")) return s.waitingTimes();
            if (r.is("GET /api/getShopList")) return s.shopList(m);
            return null;
        }
        if (r.is("POST /v1/gmor/shop"))
            return s.beaconShop(String.valueOf(r.form.get("uuid")), State.parseInt(String.valueOf(r.form.get("major")), -1), State.parseInt(String.valueOf(r.form.get("minor")), -1));
        if (r.is("POST /v1/gmor/stamp")) return s.beaconStamp(r.form.get("gmor_user_id"), r.form.get("gmor_shop_id"));

        // REST API.
        if (!r.path.startsWith("/1/app/")) return null;
        if (r.is("POST /1/app/login")) return s.login(r.json());
        State.Member m = s.member(r.q("token"));
        if (m == null) return State.error(State.BAD_TOKEN, "認証に失敗しました。アプリを再起動してください。");
        long since = State.parseSince(r.q("last_update"));
        if (r.is("GET /1/app/updates")) return s.updates(m);
        if (r.is("GET /1/app/version")) return s.version();
        if (r.is("GET /1/app/app_information")) return s.appInformation();
        if (r.is("GET /1/app/member_infos")) return s.memberInfos(m, since);
        if (r.is("PUT /1/app/store_setting")) return s.storeSetting(m, r.json());
        if (r.is("PUT /1/app/name_identification")) return s.nameIdentification(m, r.json());
        if (r.is("POST /1/app/push_token") || r.is("PUT /1/app/push_token")) return s.pushToken(m, r.json());
        if (r.is("DELETE /1/app/push_token")) return s.deletePushToken(m, r.json());
        if (r.is("GET /1/app/genki/stores/me")) return s.myStores(m, since);
        if (r.is("GET /1/app/stores"))
            return s.searchStores(m, r.q("keyword"), r.q("location"), r.qi("page_number", 1), r.qi("number_item_page", 0), since);
        if (r.is("POST /1/app/store")) return s.registerStore(m, r.json());
        if (r.is("DELETE /1/app/store/*")) return s.deleteStore(m, r.arg(0));
        if (r.is("GET /1/app/genki/store/*")) return s.storeDetail(m, r.arg(0));
        if (r.is("GET /1/app/store/*/questionnaire")) return s.questionnaire(m, r.arg(0));
        if (r.is("POST /1/app/questionnaire")) return s.answer(m, r.json());
        if (r.is("GET /1/app/store/*/app_campaigns")) return s.campaigns(r.arg(0));
        if (r.is("GET /1/app/store/*/menus/") || r.is("GET /1/app/genki/store/*/menus/")) return s.menus(r.arg(0));
        if (r.is("GET /1/app/coupons")) return s.coupons(m, since);
        if (r.is("PUT /1/app/coupon/*")) return s.useCoupon(m, r.arg(0));
        if (r.is("GET /1/app/stamps")) return s.stamps(m, since);
        if (r.is("PUT /1/app/stamp/*")) return s.checkin(m, r.arg(0));
        if (r.is("GET /1/app/information")) return s.informations(m, since, false);
        if (r.is("GET /1/app/genki/information")) return s.informations(m, since, true);
        if (r.is("PUT /1/app/information/*/brand/*/store/*/type/*")) return s.markRead(m, r.arg(0), r.arg(1), r.arg(2), r.arg(3));
        if (r.is("GET /1/app/information/*/*")) return s.information(m, r.arg(0));
        return null;
    }

    static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
