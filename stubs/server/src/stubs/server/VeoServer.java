/*
 * The stand-in for the app's back end, which can't be had: a small in-memory HTTP server on the
 * JDK's com.sun.net.httpserver that answers the endpoints the app's Retrofit interfaces call
 * (maps/CustomerApi, app/customer/CustomerService, app/ride/api/RideApi, upload/PhotoUploadApi, and
 * the paths proposed in shared/survey/gaps-core2.md 1.5), in the JSON shapes of the app's own model
 * classes. Its market, zones, vehicles, prices and plans come from stubs/server/area.json.
 * Envelope {msg, code, data}; code 0 is success. Binds 127.0.0.1 only.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VeoServer {

    /** A failed check, answered as {code, msg} in the envelope. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A body that is not enveloped (firmware files, pages). */
    record Raw(String contentType, byte[] bytes) {}

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: its path parameters, query, body and (after the token check) its customer. */
    static final class Req {
        final String method;
        final List<String> params;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final byte[] body;
        final HttpExchange ex;
        Store.Customer c;

        Req(HttpExchange ex, List<String> params, byte[] body) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.params = params;
            this.body = body;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
                query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8).trim();
        }

        JsonElement jsonElement() throws ApiError {
            try {
                JsonElement e = JsonParser.parseString(text());
                if (e.isJsonNull()) throw new ApiError(1001, "missing request body");
                return e;
            } catch (RuntimeException e) {
                throw new ApiError(1001, "malformed JSON body");
            }
        }

        JsonObject json() throws ApiError {
            JsonElement e = jsonElement();
            if (!e.isJsonObject()) throw new ApiError(1001, "expected a JSON object");
            return e.getAsJsonObject();
        }

        long id(int i) throws ApiError {
            try {
                return Long.parseLong(params.get(i));
            } catch (NumberFormatException e) {
                throw new ApiError(1001, "not a number: " + params.get(i));
            }
        }
    }

    private record Route(String method, Pattern path, boolean auth, Handler h) {}

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer server;
    static Store store;
    static String base;

    private static void route(String method, String path, boolean auth, Handler h) {
        // "#" is a numeric path segment, "*" any segment.
        String re = path.replace("#", "(\\d+)").replace("*", "([^/]+)");
        ROUTES.add(new Route(method, Pattern.compile(re), auth, h));
    }

    static {
        String c = "/api/customers";
        // Sign-up (no token yet), the customer and push
        route("POST", c + "/verification-codes", false, Accounts::sendSmsCode);
        route("POST", c + "/login", false, Accounts::login);
        route("GET", c, true, Accounts::profile);
        route("PATCH", c, true, Accounts::updateProfile);
        route("POST", c + "/notifications/bindings", true, Accounts::bindPush);
        // Wallet
        route("GET", c + "/payments", true, Accounts::paymentMethods);
        route("POST", c + "/payments", true, Accounts::addCard);
        route("DELETE", c + "/payments", true, Accounts::deleteCard);
        route("POST", c + "/payments/microblink-usage", true, Accounts::microblinkUsage);
        route("POST", c + "/payments/*/set-default", true, Accounts::setDefaultCard);
        route("GET", c + "/deposits", true, Accounts::depositOptions);
        route("POST", c + "/deposits/#", true, Accounts::deposit);
        route("POST", c + "/promos/redemption", true, Accounts::redeemPromo);
        // Memberships (the pass flow) and subscriptions
        route("GET", c + "/memberships", true, Accounts::passes);
        route("POST", c + "/memberships/buy", true, Accounts::buyPass);
        route("GET", c + "/memberships/current", true, Accounts::currentPass);
        route("GET", c + "/memberships/verification", true, Accounts::mayBuyPass);
        route("PATCH", c + "/memberships/current", true, Accounts::passAutoRenew);
        route("POST", c + "/memberships/current/cancel", true, Accounts::cancelPass);
        route("GET", c + "/memberships/options", true, Accounts::options);
        route("GET", c + "/memberships/subscriptions/options", true, Accounts::subscriptionOptions);
        route("GET", c + "/memberships/subscriptions/terms", true, Accounts::terms);
        route("GET", c + "/memberships/subscriptions/current", true, Accounts::currentSubscription);
        route("GET", c + "/memberships/subscriptions/rewards/status", true, Accounts::rewardStatus);
        route("GET", c + "/memberships/subscriptions/savings", true, Accounts::savings);
        route("POST", c + "/memberships/subscriptions/cancel", true, Accounts::cancelSubscription);
        route("POST", c + "/memberships/subscriptions/auto-renew", true, Accounts::subscriptionAutoRenew);
        route("POST", c + "/memberships/subscriptions/*/buy", true, Accounts::buySubscription);
        route("POST", c + "/memberships/*/buy", true, Accounts::buyOption);
        // Area
        route("GET", c + "/areas", true, Rides::market);
        route("GET", c + "/areas/features", true, Rides::features);
        route("GET", c + "/areas/prices", true, r -> store.seed.get("prices"));
        route("GET", c + "/areas/hubs", true, r -> store.seed.get("hubs"));
        route("GET", c + "/areas/fences", true, r -> store.seed.get("fences"));
        // Vehicles, shared and private
        route("GET", c + "/vehicles", true, Rides::nearby);
        route("GET", c + "/vehicles/privates", true, Rides::privates);
        route("POST", c + "/vehicles/register", true, Rides::register);
        route("POST", c + "/vehicles/register/complete", true, Rides::registerComplete);
        route("POST", c + "/vehicles/unregister", true, Rides::unregister);
        route("GET", c + "/vehicles/firmwares", true, Rides::firmwares);
        route("GET", c + "/vehicles/firmwares/*", false, Rides::firmwareFile);
        route("GET", c + "/vehicles/number/#", true, Rides::vehicle);
        route("POST", c + "/vehicles/number/#/find", true, Rides::ring);
        route("POST", c + "/vehicles/number/#/chain-locks/unlock", true, Rides::unlockChainLock);
        // Rides
        route("GET", c + "/rides/validation", true, Rides::validation);
        route("POST", c + "/rides", true, Rides::checkVehicle);
        route("POST", c + "/rides/group", true, Rides::start);
        route("POST", c + "/rides/group/end", true, Rides::end);
        route("POST", c + "/rides/guest/end", true, Rides::end);
        route("POST", c + "/rides/abort", true, Rides::abort);
        route("GET", c + "/rides/active", true, Rides::active);
        route("GET", c + "/rides/statuses", true, Rides::statuses);
        route("GET", c + "/rides/violations", true, Rides::violations);
        route("GET", c + "/rides/estimation", true, Rides::estimation);
        route("POST", c + "/rides/rates", true, Rides::rate);
        route("GET", c + "/rides/#", true, Rides::detail);
        route("POST", c + "/rides/#/unlock", true, Rides::unlock);
        route("POST", c + "/rides/#/location", true, Rides::location);
        route("GET", c + "/rides/#/violation", true, Rides::violation);
        route("GET", c + "/rides/#/path", true, Rides::path);
        route("GET", c + "/rides/#/group", true, Rides::group);
        route("GET", c + "/rides/#/photos/upload-url", true, Rides::photoUploadUrl);
        route("PUT", c + "/rides/#/photos", false, Rides::photoUpload);
        route("POST", c + "/rides/#/photos", false, Rides::photoUpload);
        route("GET", c + "/riding-history", true, Rides::history);
        // Pages that the URLs handed out point at (terms, survey)
        route("GET", "/pages/*", false, VeoServer::page);
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free one) with fresh seed data; returns the port. */
    public static synchronized int start(int port) {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store();
        server.createContext("/", VeoServer::serve);
        server.start();
        log("listening on " + base);
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) {
        String p = args.length > 0 ? args[0] : System.getProperty("veoride.server.port", "8088");
        start(Integer.parseInt(p.trim()));
    }

    static void log(String s) {
        System.out.println("[veo-server] " + s);
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static Object page(Req r) throws ApiError {
        JsonElement text = store.seed.getAsJsonObject("pages").get(r.params.get(0));
        if (text == null) throw new ApiError(404, "no such page");
        String html = "<html><body><p>" + text.getAsString() + "</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void serve(HttpExchange ex) throws IOException {
        int http = 200;
        Object out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            Route found = null;
            List<String> params = new ArrayList<>();
            boolean pathKnown = false;
            for (Route rt : ROUTES) {
                Matcher m = rt.path.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!rt.method.equals(ex.getRequestMethod())) continue;
                found = rt;
                for (int i = 1; i <= m.groupCount(); i++) params.add(dec(m.group(i)));
                break;
            }
            if (found == null) throw new ApiError(pathKnown ? 405 : 404, "no endpoint " + ex.getRequestMethod() + " " + path);
            Req r = new Req(ex, params, body);
            if (found.auth) {
                r.c = store.byToken(ex.getRequestHeaders().getFirst("Authorization"));
                if (r.c == null) {
                    http = 401;
                    throw new ApiError(401, "missing or unknown token");
                }
            }
            out = envelope(0, "success", found.h.handle(r));
        } catch (ApiError e) {
            if (e.code == 404 || e.code == 405) http = e.code;
            out = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            http = 500;
            out = envelope(500, String.valueOf(e), null);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (out instanceof Raw ? "raw" : ((Map<?, ?>) out).get("code")));
        Raw raw = out instanceof Raw x ? x : new Raw("application/json; charset=utf-8",
                GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.contentType());
        ex.sendResponseHeaders(http, raw.bytes().length == 0 ? -1 : raw.bytes().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.bytes());
        }
    }

    private static Object envelope(int code, String msg, Object data) {
        if (data instanceof Raw) return data;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg", msg);
        m.put("code", code);
        if (data != null) m.put("data", data);
        return m;
    }
}
