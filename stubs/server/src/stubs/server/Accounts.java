/*
 * The server stand-in's (see VeoServer) account side: sign-up by SMS code, the customer profile,
 * push binding, the wallet (cards, deposits, promos, invitations) and memberships (passes,
 * options and subscriptions).
 */
package stubs.server;

import static stubs.server.Store.obj;
import static stubs.server.VeoServer.store;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import stubs.server.Store.Card;
import stubs.server.Store.Customer;
import stubs.server.Store.Plan;
import stubs.server.VeoServer.ApiError;
import stubs.server.VeoServer.Req;

final class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    // --- Sign-up --------------------------------------------------------------------------------

    /** The phone comes as a bare JSON number, a {phone} object, a form field or a query parameter. */
    private static long phone(String s) throws ApiError {
        String digits = s == null ? "" : s.replaceAll("[^0-9]", "");
        if (digits.length() != 10) throw new ApiError(4001, "Enter a 10-digit phone number.");
        return Long.parseLong(digits);
    }

    /**
     * The code only goes to the server log; no SMS is sent to the phone.
     */
    static Object sendSmsCode(Req r) throws ApiError {
        String s = r.q("phone");
        if (s == null) s = r.text().startsWith("{") ? str(r.json(), "phone") : r.text().replace("phone=", "");
        long phone = phone(s);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.smsCodes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        VeoServer.log("SMS code for " + phone + ": " + code);
        return null;
    }

    static Object login(Req r) throws ApiError {
        JsonObject b = r.json();
        long phone = phone(str(b, "phone"));
        String[] sent = store.smsCodes.get(phone);
        if (sent == null || !sent[0].equals(str(b, "code")) || System.currentTimeMillis() > Long.parseLong(sent[1]))
            throw new ApiError(4002, "The code is wrong or has expired.");
        store.smsCodes.remove(phone);
        boolean known = store.customers.values().stream().anyMatch(c -> c.phone == phone);
        Customer c = store.login(phone);
        if (str(b, "appVersion") != null) c.appVersion = str(b, "appVersion");
        return obj("token", c.token, "isLogin", known);
    }

    // --- The customer ---------------------------------------------------------------------------

    static Object profile(Req r) {
        Customer c = r.c;
        return obj("id", c.id, "phone", c.phone, "fullName", c.fullName, "email", c.email, "emailStatus", c.emailStatus,
                "deposit", c.deposit, "rideCredit", c.rideCredit, "isEducationMode", c.educationMode,
                "isAutoReloaded", c.autoReloaded, "isAgeValidated", c.ageValidated, "isQuizTaken", c.quizTaken,
                "inviteCode", c.inviteCode, "appVersion", c.appVersion);
    }

    /** One PATCH for the location ({location:{lat,lng}}) and each field of UpdateUserProfileRequest. */
    static Object updateProfile(Req r) throws ApiError {
        JsonObject b = r.json();
        Customer c = r.c;
        int changed = 0;
        if (b.has("location") && b.get("location").isJsonObject()) {
            JsonObject l = b.getAsJsonObject("location");
            c.lat = l.get("lat").getAsDouble();
            c.lng = l.get("lng").getAsDouble();
            changed++;
        }
        if (str(b, "fullName") != null && ++changed > 0) c.fullName = str(b, "fullName");
        if (str(b, "appVersion") != null && ++changed > 0) c.appVersion = str(b, "appVersion");
        if (str(b, "email") != null) {
            String email = str(b, "email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(1001, "Enter a valid email.");
            c.email = email;
            c.emailStatus = 0; // not yet verified
            changed++;
        }
        if (bool(b, "isAutoReloaded") != null && ++changed > 0) c.autoReloaded = bool(b, "isAutoReloaded");
        if (bool(b, "isEducationMode") != null && ++changed > 0) c.educationMode = bool(b, "isEducationMode");
        if (bool(b, "isAgeValidated") != null && ++changed > 0) c.ageValidated = bool(b, "isAgeValidated");
        if (bool(b, "isQuizTaken") != null && ++changed > 0) c.quizTaken = bool(b, "isQuizTaken");
        if (changed == 0) throw new ApiError(1001, "Nothing to update.");
        return true;
    }

    static Object bindPush(Req r) throws ApiError {
        String t = str(r.json(), "deviceToken");
        if (t == null || t.isEmpty()) throw new ApiError(1001, "deviceToken is required.");
        r.c.deviceToken = t;
        return true;
    }

    // --- Wallet ---------------------------------------------------------------------------------

    static Object paymentMethods(Req r) {
        List<Object> out = new ArrayList<>();
        for (Card k : r.c.cards)
            out.add(obj("id", k.id(), "last4", k.last4(), "brand", k.brand(), "funding", "credit",
                    "tokenizationMethod", null, "isDefault", k == Store.defaultCard(r.c)));
        return out;
    }

    /**
     * Brand and last four digits come from the token text itself (a keyword in it, else Visa; its
     * last four digits, else a hash of it), not from the card the token stands for.
     */
    static Object addCard(Req r) throws ApiError {
        String token = str(r.json(), "tokenId");
        if (token == null || token.isEmpty()) throw new ApiError(1001, "tokenId is required.");
        String t = token.toLowerCase(Locale.ROOT);
        String brand = t.contains("mastercard") ? "MasterCard" : t.contains("amex") ? "American Express"
                : t.contains("discover") ? "Discover" : "Visa";
        String digits = token.replaceAll("[^0-9]", "");
        String last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4)
                : String.format("%04d", Math.floorMod(token.hashCode(), 10000));
        r.c.cards.add(new Card("card_" + store.nextId++, token, last4, brand));
        return true;
    }

    private static Card card(Customer c, String id) throws ApiError {
        for (Card k : c.cards) if (k.id().equals(id)) return k;
        throw new ApiError(1002, "No payment method " + id);
    }

    /** DELETE with a text/xml body that holds only the payment id. */
    static Object deleteCard(Req r) throws ApiError {
        String id = r.text().replaceAll("<[^>]*>", "").replace("\"", "").trim();
        r.c.cards.remove(card(r.c, id));
        return true;
    }

    /** POST with an empty text/xml body; the first card is the default one. */
    static Object setDefaultCard(Req r) throws ApiError {
        Card k = card(r.c, r.params.get(0));
        r.c.cards.remove(k);
        r.c.cards.add(0, k);
        return true;
    }

    static Object microblinkUsage(Req r) {
        r.c.microblinkScans++;
        return true;
    }

    static Object depositOptions(Req r) {
        return store.seed.get("deposits");
    }

    static Object deposit(Req r) throws ApiError {
        JsonObject o = store.findIn("deposits", "depositId", r.params.get(0));
        if (o == null) throw new ApiError(1002, "No deposit option " + r.params.get(0));
        Store.chargeCard(r.c, str(r.json(), "source"));
        credit(r.c, o.get("deposit").getAsDouble(), o.get("rideCredit").getAsDouble());
        store.addHistory(r.c, "DEPOSIT", o.get("deposit").getAsDouble(), null);
        return true;
    }

    static void credit(Customer c, double deposit, double rideCredit) {
        c.deposit = Store.round(c.deposit + deposit);
        c.rideCredit = Store.round(c.rideCredit + rideCredit);
    }

    /** 0 ok, 4009 expired, 4010 invalid, 4011 already redeemed; another rider's invite code credits both. */
    static Object redeemPromo(Req r) throws ApiError {
        String code = String.valueOf(str(r.json(), "code")).trim().toUpperCase(Locale.ROOT);
        Customer c = r.c;
        if (c.redeemed.contains(code)) throw new ApiError(4011, "This code has already been redeemed.");
        JsonObject promo = store.findIn("promos", "code", code);
        if (promo != null) {
            if (LocalDate.parse(str(promo, "expires")).isBefore(LocalDate.now())) throw new ApiError(4009, "This code has expired.");
            credit(c, 0, promo.get("credit").getAsDouble());
            store.addHistory(c, "PROMO", promo.get("credit").getAsDouble(), null);
        } else {
            Customer friend = store.customers.values().stream().filter(x -> code.equals(x.inviteCode)).findFirst().orElse(null);
            if (friend == null || friend == c) throw new ApiError(4010, "This code is not valid.");
            if (c.redeemed.stream().anyMatch(x -> x.startsWith("FRIEND"))) throw new ApiError(4011, "An invite code was already redeemed.");
            double bonus = store.market().get("referralCredit").getAsDouble();
            for (Customer x : new Customer[] {c, friend}) {
                credit(x, 0, bonus);
                store.addHistory(x, "PROMO", bonus, null);
            }
        }
        c.redeemed.add(code);
        return true;
    }

    // --- Memberships: passes (by number) and options (by id string) -----------------------------

    static Object passes(Req r) {
        return store.seed.get("passes");
    }

    private static void buyPlan(Customer c, JsonObject option, boolean withBalance, Plan plan) throws ApiError {
        if (Store.current(c.pass)) throw new ApiError(6001, "You already have a membership.");
        double price = option.get("price").getAsDouble();
        Store.pay(c, price, withBalance);
        c.pass = plan;
        store.addHistory(c, "MEMBERSHIP", price, null);
    }

    static Object buyPass(Req r) throws ApiError {
        JsonObject b = r.json();
        JsonObject p = store.findIn("passes", "id", String.valueOf(b.get("membershipId").getAsLong()));
        if (p == null) throw new ApiError(1002, "No membership " + b.get("membershipId"));
        int days = p.get("interval").getAsInt() * p.get("intervalCount").getAsInt();
        boolean renew = Boolean.TRUE.equals(bool(b, "isAutoRenew")) && p.get("isRenewable").getAsBoolean();
        buyPlan(r.c, p, Boolean.TRUE.equals(bool(b, "paidWithBalance")),
                Store.plan(p, p.get("id").getAsLong(), str(p, "title"), days, renew));
        return true;
    }

    private static Plan currentPlan(Plan p) throws ApiError {
        if (!Store.current(p)) throw new ApiError(6002, "You have no membership.");
        return p;
    }

    static Object mayBuyPass(Req r) throws ApiError {
        if (Store.current(r.c.pass)) throw new ApiError(6001, "You already have a membership.");
        return null;
    }

    static Object currentPass(Req r) {
        Plan p = r.c.pass;
        if (!Store.current(p)) return null;
        return obj("isAutoRenewInit", p.autoRenew, "end", Store.time(p.end), "id", p.id, "start", Store.time(p.start), "title", p.title);
    }

    static Object passAutoRenew(Req r) throws ApiError {
        Boolean on = bool(r.json(), "isAutoRenew");
        if (on == null) throw new ApiError(1001, "isAutoRenew is required.");
        currentPlan(r.c.pass).autoRenew = on;
        return true;
    }

    static Object cancelPass(Req r) throws ApiError {
        Plan p = currentPlan(r.c.pass);
        p.autoRenew = false;
        p.end = Instant.now();
        return true;
    }

    private static List<Object> withActivated(String list, Plan held, String vehicleType) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : store.seed.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (vehicleType != null && !vehicleType.isEmpty() && o.has("vehicleType")
                    && !o.getAsJsonArray("vehicleType").toString().matches(".*\\b" + vehicleType + "\\b.*")) continue;
            o.addProperty("activated", Store.current(held) && held.option.get("id").equals(o.get("id")));
            out.add(o);
        }
        return out;
    }

    static Object options(Req r) {
        return withActivated("options", r.c.pass, null);
    }

    static Object buyOption(Req r) throws ApiError {
        JsonObject o = store.findIn("options", "id", r.params.get(0));
        if (o == null) throw new ApiError(1002, "No membership " + r.params.get(0));
        Plan plan = Store.plan(o, 0, str(o, "name"), Store.days(o), Boolean.TRUE.equals(bool(r.json(), "isAutoRenew")));
        buyPlan(r.c, o, false, plan);
        return true;
    }

    // --- Subscriptions --------------------------------------------------------------------------

    static Object subscriptionOptions(Req r) {
        return withActivated("subscriptions", r.c.sub, r.q("vehicleType"));
    }

    static Object terms(Req r) {
        return VeoServer.base + "/pages/terms";
    }

    static Object currentSubscription(Req r) {
        Plan p = r.c.sub;
        String type = r.q("vehicleType");
        if (!Store.current(p) || (type != null && type.matches("\\d+") && !Store.covers(p, Integer.parseInt(type)))) return null;
        JsonObject plan = p.option.deepCopy();
        plan.addProperty("activated", true);
        return obj("plan", plan, "startFrom", Store.time(p.start), "endOn", Store.time(p.end), "autoRenew", p.autoRenew,
                "planSavings", Store.round(p.savings), "cancellationReasons", store.seed.get("cancellationReasons"));
    }

    /** Rides of at least the reward's minutes since the subscription began, per reward type. */
    static Object rewardStatus(Req r) {
        Plan p = r.c.sub;
        Map<String, Object> counts = obj();
        if (Store.current(p) && p.option.has("subscriptionRewards")) {
            for (JsonElement e : p.option.getAsJsonArray("subscriptionRewards")) {
                JsonObject reward = e.getAsJsonObject();
                int min = reward.getAsJsonObject("rewardCriteria").get("eligibleRideMinutes").getAsInt();
                long n = store.rides.values().stream()
                        .filter(x -> x.c == r.c && x.state == 3 && x.minutes >= min && x.start.isAfter(p.start)).count();
                counts.put(str(reward, "rewardType"), n);
            }
        }
        return obj("rewardRideCountMap", counts);
    }

    static Object savings(Req r) {
        return r.c.sub == null ? 0.0 : Store.round(r.c.sub.savings);
    }

    static Object buySubscription(Req r) throws ApiError {
        JsonObject o = store.findIn("subscriptions", "id", r.params.get(0));
        if (o == null) throw new ApiError(1002, "No subscription " + r.params.get(0));
        if (Store.current(r.c.sub)) throw new ApiError(6001, "You are already subscribed.");
        double price = o.get("price").getAsDouble();
        Store.pay(r.c, price, false);
        r.c.sub = Store.plan(o, 0, str(o, "name"), Store.days(o), true);
        store.addHistory(r.c, "MEMBERSHIP", price, null);
        return true;
    }

    static Object cancelSubscription(Req r) throws ApiError {
        JsonObject b = r.json();
        Plan p = currentPlan(r.c.sub);
        p.autoRenew = false;
        VeoServer.log("subscription of customer " + r.c.id + " cancelled: reasons " + b.get("reasons") + ", " + str(b, "comment"));
        return true;
    }

    static Object subscriptionAutoRenew(Req r) throws ApiError {
        currentPlan(r.c.sub).autoRenew = true;
        return true;
    }
}
