/*
 * The in-memory state of the server stand-in (see VeoServer): customers, cards, vehicles, rides,
 * memberships, and the seed read from stubs/server/area.json, with the rules that several
 * endpoints share (charging, pricing, zones).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import stubs.server.VeoServer.ApiError;

final class Store {

    static final class Customer {
        long id, phone;
        String token, fullName, email, appVersion, deviceToken, inviteCode;
        int emailStatus, microblinkScans;
        boolean educationMode, autoReloaded, ageValidated, quizTaken;
        double deposit, rideCredit;
        Double lat, lng;
        final List<Card> cards = new ArrayList<>();
        final List<Map<String, Object>> history = new ArrayList<>();
        final Set<String> redeemed = new HashSet<>();
        Plan pass, sub;
        JsonObject pendingVehicle;
        String pendingToken;
        final List<JsonObject> privates = new ArrayList<>();

        double balance() {
            return deposit + rideCredit;
        }
    }

    record Card(String id, String tokenId, String last4, String brand) {}

    /** A pass or a subscription that a customer holds: the option bought, its period, renewal. */
    static final class Plan {
        JsonObject option;
        String title;
        long id;
        Instant start, end;
        boolean autoRenew;
        double savings;
    }

    static final class Vehicle {
        long number;
        int type, battery;
        String version, mac;
        double lat, lng;
        boolean locked = true, maintenance, chainLocked;
        JsonObject chainLock;
        Ride ride;
    }

    static final class Ride {
        long id, groupId;
        Customer c;
        Vehicle v;
        boolean host, ended;
        int state; // 0 started, 1 unlocked and riding, 3 ended, 4 aborted
        Instant start, end;
        final List<double[]> path = new ArrayList<>();
        int minutes;
        double subtotal, tax, charge, distance, savings;
        String photoKey;
        int photoBytes;
        JsonObject rating;
    }

    final JsonObject seed;
    final Map<Long, Customer> customers = new LinkedHashMap<>();
    final Map<Long, String[]> smsCodes = new HashMap<>(); // phone -> {code, expiry millis}
    final Map<Long, Vehicle> vehicles = new LinkedHashMap<>();
    final Map<Long, Ride> rides = new LinkedHashMap<>();
    final Map<String, Customer> registeredLicenses = new HashMap<>();
    long nextId = 1;

    Store() {
        Path file = Path.of(System.getProperty("veoride.server.data", "stubs/server/area.json"));
        try {
            seed = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + file.toAbsolutePath(), e);
        }
        for (JsonElement e : seed.getAsJsonArray("vehicles")) {
            JsonObject o = e.getAsJsonObject();
            Vehicle v = new Vehicle();
            v.number = o.get("vehicleNumber").getAsLong();
            v.type = o.get("vehicleType").getAsInt();
            v.version = o.get("vehicleVersion").getAsString();
            v.mac = o.get("mac").getAsString();
            v.battery = o.get("vehicleBattery").getAsInt();
            v.lat = o.get("lat").getAsDouble();
            v.lng = o.get("lng").getAsDouble();
            v.maintenance = o.has("maintenance") && o.get("maintenance").getAsBoolean();
            v.chainLock = o.has("chainLock") ? o.getAsJsonObject("chainLock") : null;
            v.chainLocked = v.chainLock != null;
            vehicles.put(v.number, v);
        }
    }

    Customer byToken(String header) {
        if (header == null) return null;
        String t = header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
        for (Customer c : customers.values()) if (t.equals(c.token)) return c;
        return null;
    }

    Customer login(long phone) {
        Customer c = customers.values().stream().filter(x -> x.phone == phone).findFirst().orElse(null);
        if (c == null) {
            c = new Customer();
            c.id = nextId++;
            c.phone = phone;
            c.inviteCode = String.format("FRIEND%04d", c.id);
            customers.put(c.id, c);
        }
        c.token = UUID.randomUUID().toString().replace("-", "");
        return c;
    }

    // --- Seed lookups -------------------------------------------------------------------------

    JsonObject market() {
        return seed.getAsJsonObject("market");
    }

    JsonObject findIn(String list, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    JsonObject price(int vehicleType) {
        JsonObject p = findIn("prices", "vehicleType", String.valueOf(vehicleType));
        return p != null ? p : seed.getAsJsonArray("prices").get(0).getAsJsonObject();
    }

    Vehicle vehicle(long number) throws ApiError {
        Vehicle v = vehicles.get(number);
        if (v == null) throw new ApiError(8002, "no vehicle with number " + number);
        return v;
    }

    Ride activeRide(Customer c, long rideId) throws ApiError {
        Ride r = rides.get(rideId);
        if (r == null || r.c != c || r.ended) throw new ApiError(8006, "ride " + rideId + " is not active");
        return r;
    }

    List<Ride> activeRides(Customer c) {
        return rides.values().stream().filter(r -> r.c == c && !r.ended).toList();
    }

    // --- Money ----------------------------------------------------------------------------------

    /** What a card token's issuer answers to a charge; the token's own words pick a decline. */
    static void cardAnswer(String token) throws ApiError {
        String t = token.toLowerCase(Locale.ROOT);
        if (t.contains("insufficient")) throw new ApiError(800002, "Your card has insufficient funds.");
        if (t.contains("zip")) throw new ApiError(700003, "The ZIP code failed verification.");
        if (t.contains("blocked") || t.contains("fraud") || t.contains("stolen") || t.contains("lost"))
            throw new ApiError(800004, "Your card is blocked.");
        if (t.contains("decline")) throw new ApiError(800003, "Your card was declined.");
    }

    /** Charges a source: one of the customer's cards by id, or else a one-time token (Google Pay). */
    static void chargeCard(Customer c, String source) throws ApiError {
        if (source == null || source.isEmpty()) throw new ApiError(800001, "No payment method.");
        Card card = c.cards.stream().filter(k -> k.id.equals(source)).findFirst().orElse(null);
        cardAnswer(card != null ? card.tokenId : source);
    }

    static Card defaultCard(Customer c) {
        return c.cards.isEmpty() ? null : c.cards.get(0);
    }

    /** Pays a price from the balance (when asked or when there is no card), else by the default card. */
    static void pay(Customer c, double amount, boolean withBalance) throws ApiError {
        Card card = defaultCard(c);
        if (withBalance || card == null) {
            if (c.balance() < amount) throw new ApiError(800001, "Your balance is too low.");
            debit(c, amount);
        } else {
            cardAnswer(card.tokenId);
        }
    }

    /** Takes an amount from the ride credit first, then from the deposit (which may go negative). */
    static void debit(Customer c, double amount) {
        double fromCredit = Math.min(Math.max(c.rideCredit, 0), amount);
        c.rideCredit = round(c.rideCredit - fromCredit);
        c.deposit = round(c.deposit - (amount - fromCredit));
    }

    void addHistory(Customer c, String type, double total, Object metadata) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("type", type);
        h.put("created", time(Instant.now()));
        h.put("total", round(total));
        h.put("metadata", metadata);
        c.history.add(0, h);
    }

    // --- Plans ----------------------------------------------------------------------------------

    static Plan plan(JsonObject option, long id, String title, int days, boolean autoRenew) {
        Plan p = new Plan();
        p.option = option;
        p.id = id;
        p.title = title;
        p.start = Instant.now();
        p.end = p.start.plus(days, ChronoUnit.DAYS);
        p.autoRenew = autoRenew;
        return p;
    }

    static int days(JsonObject option) {
        int n = option.has("unitCount") ? option.get("unitCount").getAsInt() : 1;
        String unit = option.has("unit") ? option.get("unit").getAsString() : "MONTH";
        return n * switch (unit) {
            case "DAY" -> 1;
            case "WEEK" -> 7;
            case "YEAR" -> 365;
            default -> 30;
        };
    }

    static boolean current(Plan p) {
        return p != null && p.end.isAfter(Instant.now());
    }

    static boolean covers(Plan p, int vehicleType) {
        if (!current(p) || p.option == null || !p.option.has("vehicleType")) return current(p);
        for (JsonElement e : p.option.getAsJsonArray("vehicleType")) if (e.getAsInt() == vehicleType) return true;
        return false;
    }

    // --- Rides ----------------------------------------------------------------------------------

    /** The fare of a ride: {regular, charged} before tax, with the customer's plan applied. */
    double[] fare(Customer c, int vehicleType, int minutes) {
        JsonObject p = price(vehicleType);
        int freq = Math.max(1, p.get("frequency").getAsInt());
        double unlock = p.get("unlockFee").getAsDouble(), perUnit = p.get("price").getAsDouble();
        double regular = unlock + Math.ceil(minutes / (double) freq) * perUnit;
        double unlockDisc = 0, feeDisc = 0;
        int billable = minutes;
        for (Plan plan : new Plan[] {c.sub, c.pass}) {
            if (!covers(plan, vehicleType)) continue;
            if (plan.option.has("freeMinutes")) {
                billable = Math.max(0, minutes - plan.option.get("freeMinutes").getAsInt());
                unlockDisc = 100;
            }
            JsonArray policies = plan.option.getAsJsonArray("policies");
            if (policies != null && !policies.isEmpty() && policies.get(0).getAsJsonObject().has("membershipDiscount")) {
                JsonObject d = policies.get(0).getAsJsonObject().getAsJsonObject("membershipDiscount");
                unlockDisc = Math.max(unlockDisc, d.get("unlockFeeDiscount").getAsDouble());
                feeDisc = Math.max(feeDisc, d.get("feeDiscount").getAsDouble());
            }
        }
        double charged = unlock * (1 - unlockDisc / 100) + Math.ceil(billable / (double) freq) * perUnit * (1 - feeDisc / 100);
        return new double[] {round(regular), round(charged)};
    }

    boolean inside(JsonObject fence, double lat, double lng) {
        JsonArray pts = fence.getAsJsonArray("fenceCoordinates");
        boolean in = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            JsonObject a = pts.get(i).getAsJsonObject(), b = pts.get(j).getAsJsonObject();
            double ay = a.get("lat").getAsDouble(), ax = a.get("lng").getAsDouble();
            double by = b.get("lat").getAsDouble(), bx = b.get("lng").getAsDouble();
            if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax) in = !in;
        }
        return in;
    }

    /** {rideViolation, parkingViolation} where a vehicle stands: 1 in a no-parking zone, 2 outside the service area. */
    int[] violation(Vehicle v) {
        int parking = 2, ride = 0;
        boolean noParking = false;
        for (JsonElement e : seed.getAsJsonArray("fences")) {
            JsonObject f = e.getAsJsonObject();
            if (!inside(f, v.lat, v.lng)) continue;
            switch (f.get("fenceType").getAsInt()) {
                case 0 -> parking = 0;
                case 4 -> noParking = true;
                case 5 -> ride = 1;
                default -> { }
            }
        }
        return new int[] {ride, noParking ? 1 : parking};
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String time(Instant t) {
        return t == null ? null : DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(t.atOffset(ZoneOffset.UTC));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
