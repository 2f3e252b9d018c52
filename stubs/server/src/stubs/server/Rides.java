/*
 * The server stand-in's (see VeoServer) riding side: the market and its zones, shared vehicles,
 * rides (single and group), their photos, path, rating and history, and owners' private
 * scooters with their firmware.
 */
package stubs.server;

import static stubs.server.Accounts.str;
import static stubs.server.Store.obj;
import static stubs.server.VeoServer.store;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import stubs.server.Store.Customer;
import stubs.server.Store.Ride;
import stubs.server.Store.Vehicle;
import stubs.server.VeoServer.ApiError;
import stubs.server.VeoServer.Raw;
import stubs.server.VeoServer.Req;

final class Rides {

    // --- Area -----------------------------------------------------------------------------------

    static Object market(Req r) {
        return store.market();
    }

    static Object features(Req r) {
        JsonObject f = store.seed.getAsJsonObject("features").deepCopy();
        String survey = str(f, "surveyUrl");
        if (survey != null && survey.startsWith("/")) f.addProperty("surveyUrl", VeoServer.base + survey);
        return f;
    }

    // --- Vehicles -------------------------------------------------------------------------------

    static Map<String, Object> vehicleData(Vehicle v) {
        JsonObject p = store.price(v.type);
        return obj("vehicleNumber", v.number, "vehicleType", v.type, "vehicleVersion", v.version, "locked", v.locked,
                "mac", v.mac, "connected", true, "vehicleBattery", v.battery,
                "price", obj("frequency", p.get("frequency"), "price", p.get("price"), "unlockFee", p.get("unlockFee"), "freeRideMinutes", 0),
                "chainLock", v.chainLock, "chainLocked", v.chainLocked);
    }

    private static double number(String s, String name) throws ApiError {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            throw new ApiError(1001, name + " is required.");
        }
    }

    static Object nearby(Req r) throws ApiError {
        double lat = number(r.q("lat"), "lat"), lng = number(r.q("lng"), "lng");
        double radius = store.market().get("nearbyRadiusKm").getAsDouble();
        String now = Store.time(Instant.now());
        return store.vehicles.values().stream()
                .filter(v -> v.ride == null && !v.maintenance && Store.km(lat, lng, v.lat, v.lng) <= radius)
                .sorted((a, b) -> Double.compare(Store.km(lat, lng, a.lat, a.lng), Store.km(lat, lng, b.lat, b.lng)))
                .map(v -> obj("vehicleNumber", v.number, "vehicleType", v.type, "iotBattery", v.battery, "vehicleBattery", v.battery,
                        "location", obj("lat", v.lat, "lng", v.lng, "created", now)))
                .toList();
    }

    private static Vehicle rideable(long number) throws ApiError {
        Vehicle v = store.vehicle(number);
        if (v.maintenance) throw new ApiError(8004, "Vehicle " + number + " is under maintenance.");
        return v;
    }

    static Object vehicle(Req r) throws ApiError {
        return vehicleData(rideable(r.id(0)));
    }

    static Object ring(Req r) throws ApiError {
        // The ring is only logged; no vehicle is signalled.
        VeoServer.log("vehicle " + store.vehicle(r.id(0)).number + " rings its bell");
        return true;
    }

    static Object unlockChainLock(Req r) throws ApiError {
        Vehicle v = store.vehicle(r.id(0));
        if (v.chainLock == null) throw new ApiError(8001, "Vehicle " + v.number + " has no chain lock.");
        if (v.ride == null || v.ride.c != r.c) throw new ApiError(8006, "No active ride on vehicle " + v.number);
        v.chainLocked = false;
        return true;
    }

    // --- Rides ----------------------------------------------------------------------------------

    /** What stops a ride: 1 negative balance, 2 no payment method and no balance, 3 age not verified. */
    static Object validation(Req r) {
        List<Integer> reasons = new ArrayList<>();
        if (r.c.balance() < 0) reasons.add(1);
        if (r.c.cards.isEmpty() && r.c.balance() <= 0) reasons.add(2);
        JsonObject age = store.seed.getAsJsonObject("features").getAsJsonObject("ageVerification");
        if (age != null && age.get("ageVerificationEnabled").getAsBoolean() && !r.c.ageValidated) reasons.add(3);
        return reasons;
    }

    /** The scan's check (StartRideRequestBody): the vehicle is there, rideable and free. */
    static Object checkVehicle(Req r) throws ApiError {
        JsonObject b = r.json();
        Vehicle v = rideable(b.get("vehicleNumber").getAsLong());
        if (v.ride != null) throw new ApiError(8005, "Vehicle " + v.number + " is in use.");
        if (b.has("customerLocation") && b.get("customerLocation").isJsonObject()) {
            JsonObject l = b.getAsJsonObject("customerLocation");
            r.c.lat = l.get("lat").getAsDouble();
            r.c.lng = l.get("lng").getAsDouble();
        }
        return vehicleData(v);
    }

    private static List<Long> ids(JsonElement array) throws ApiError {
        Set<Long> out = new LinkedHashSet<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) if (e.getAsLong() != 0) out.add(e.getAsLong());
        if (out.isEmpty()) throw new ApiError(1001, "No vehicles or rides given.");
        return new ArrayList<>(out);
    }

    private static Map<String, Object> context(Vehicle v) {
        return obj("vehicleNumber", v.number, "vehicleBattery", v.battery, "vehicleType", v.type, "chainLock", v.chainLock);
    }

    /** Starts a ride per vehicle; the first is the host's unless a group is already riding (guests join it). */
    static Object start(Req r) throws ApiError {
        Customer c = r.c;
        List<Vehicle> vs = new ArrayList<>();
        for (long n : ids(r.json().get("vehicleNumbers"))) {
            Vehicle v = rideable(n);
            if (v.ride != null) throw new ApiError(8005, "Vehicle " + n + " is in use.");
            vs.add(v);
        }
        if (c.balance() < 0 || (c.cards.isEmpty() && c.balance() <= 0)) throw new ApiError(800001, "Your balance is too low to ride.");
        Ride host = store.activeRides(c).stream().filter(x -> x.host).findFirst().orElse(null);
        List<Object> out = new ArrayList<>();
        for (Vehicle v : vs) {
            Ride ride = new Ride();
            ride.id = store.nextId++;
            ride.c = c;
            ride.v = v;
            ride.host = host == null;
            ride.groupId = host == null ? ride.id : host.groupId;
            if (host == null) host = ride;
            ride.start = Instant.now();
            ride.path.add(new double[] {v.lat, v.lng});
            v.ride = ride;
            store.rides.put(ride.id, ride);
            out.add(obj("id", ride.id, "start", Store.time(ride.start), "end", null, "state", ride.state, "isHost", ride.host,
                    "vehicleContext", context(v)));
        }
        return out;
    }

    static Object unlock(Req r) throws ApiError {
        Ride ride = store.activeRide(r.c, r.id(0));
        ride.state = 1;
        ride.v.locked = false;
        return true;
    }

    static Object location(Req r) throws ApiError {
        Ride ride = store.activeRide(r.c, r.id(0));
        JsonObject l = r.json().getAsJsonObject("location");
        if (l == null) throw new ApiError(1001, "location is required.");
        double lat = l.get("lat").getAsDouble(), lng = l.get("lng").getAsDouble();
        double[] last = ride.path.get(ride.path.size() - 1);
        ride.distance += Store.km(last[0], last[1], lat, lng) / 1.609344;
        ride.path.add(new double[] {lat, lng});
        ride.v.lat = lat;
        ride.v.lng = lng;
        return true;
    }

    /** Ends the given rides (group end and guest end): fare by minutes and plan, hub bonus, tax, paid from the balance. */
    static Object end(Req r) throws ApiError {
        Customer c = r.c;
        List<Ride> toEnd = new ArrayList<>();
        for (long id : ids(r.json().get("rideIds"))) toEnd.add(store.activeRide(c, id));
        for (Ride ride : toEnd) {
            Vehicle v = ride.v;
            ride.end = Instant.now();
            ride.minutes = (int) Math.max(1, (Duration.between(ride.start, ride.end).getSeconds() + 59) / 60);
            double[] fare = store.fare(c, v.type, ride.minutes);
            double bonus = 0;
            for (JsonElement e : store.seed.getAsJsonArray("hubs")) {
                JsonObject h = e.getAsJsonObject(), ctr = h.getAsJsonObject("center");
                if (Store.km(ctr.get("lat").getAsDouble(), ctr.get("lng").getAsDouble(), v.lat, v.lng) * 1000 <= h.get("radius").getAsDouble())
                    bonus = Math.max(bonus, h.get("parkingBonus").getAsDouble());
            }
            ride.subtotal = Store.round(Math.max(0, fare[1] - bonus));
            ride.tax = Store.round(ride.subtotal * store.market().get("taxRate").getAsDouble());
            ride.charge = Store.round(ride.subtotal + ride.tax);
            ride.savings = Store.round(fare[0] - fare[1]);
            if (Store.covers(c.sub, v.type)) c.sub.savings += ride.savings;
            Store.debit(c, ride.charge);
            ride.ended = true;
            ride.state = 3;
            v.ride = null;
            v.locked = true;
            v.chainLocked = v.chainLock != null;
            store.addHistory(c, "RIDE", ride.charge, obj("rideId", ride.id, "lockMethod", v.chainLock != null ? 1 : 0,
                    "minutes", ride.minutes, "subtotal", ride.subtotal, "tax", ride.tax, "isHost", ride.host,
                    "isGroup", store.rides.values().stream().anyMatch(x -> x.groupId == ride.groupId && x != ride), "metadata", null));
        }
        autoReload(c);
        return true;
    }

    /** With auto-reload on, a negative balance is topped up with the first deposit option on the default card. */
    private static void autoReload(Customer c) {
        if (!c.autoReloaded || c.balance() >= 0 || Store.defaultCard(c) == null) return;
        JsonObject o = store.seed.getAsJsonArray("deposits").get(0).getAsJsonObject();
        try {
            Store.cardAnswer(Store.defaultCard(c).tokenId());
            Accounts.credit(c, o.get("deposit").getAsDouble(), o.get("rideCredit").getAsDouble());
            store.addHistory(c, "DEPOSIT", o.get("deposit").getAsDouble(), null);
        } catch (ApiError e) {
            VeoServer.log("auto-reload for customer " + c.id + " failed: " + e.getMessage());
        }
    }

    /** Aborts the not yet unlocked rides on the given vehicles, with no charge. */
    static Object abort(Req r) throws ApiError {
        List<Ride> toAbort = new ArrayList<>();
        for (long n : ids(r.json().get("vehicleNumbers"))) {
            Ride ride = store.vehicle(n).ride;
            if (ride == null || ride.c != r.c || ride.state != 0) throw new ApiError(8006, "No ride to abort on vehicle " + n);
            toAbort.add(ride);
        }
        for (Ride ride : toAbort) {
            ride.ended = true;
            ride.state = 4;
            ride.end = Instant.now();
            ride.v.ride = null;
            ride.v.locked = true;
            ride.v.chainLocked = ride.v.chainLock != null;
        }
        return true;
    }

    static Object active(Req r) {
        return store.activeRides(r.c).stream().map(x -> obj("id", x.id, "start", Store.time(x.start), "end", null, "state", x.state,
                "violateType", store.violation(x.v)[1], "isHost", x.host, "limitType", 0, "vehicleContext", context(x.v))).toList();
    }

    static Object statuses(Req r) {
        String q = r.q("rideIds");
        List<Ride> list = new ArrayList<>();
        if (q == null || q.isBlank()) list.addAll(store.activeRides(r.c));
        else for (String s : q.split(",")) {
            Ride x = s.trim().matches("\\d+") ? store.rides.get(Long.parseLong(s.trim())) : null;
            if (x != null && x.c == r.c) list.add(x);
        }
        return list.stream().map(x -> {
            int[] vio = store.violation(x.v);
            double[] at = x.path.get(x.path.size() - 1);
            return obj("id", x.id, "state", x.state, "isEnded", x.ended, "isHost", x.host,
                    "violation", obj("rideViolation", vio[0], "parkingViolation", vio[1]), "location", obj("lat", at[0], "lng", at[1]),
                    "lowBatteryNotificationCount", x.v.battery < 15 ? 1 : 0, "vehicleType", x.v.type);
        }).toList();
    }

    static Object violations(Req r) {
        return store.activeRides(r.c).stream().map(x -> obj("rideId", x.id, "violation", store.violation(x.v)[1])).toList();
    }

    static Object violation(Req r) throws ApiError {
        return store.violation(store.activeRide(r.c, r.id(0)).v)[1];
    }

    /** The cost of the given vehicles for the minutes asked, and how many minutes the balance pays for. */
    static Object estimation(Req r) throws ApiError {
        int minutes = (int) number(r.q("minutes"), "minutes");
        List<Vehicle> vs = new ArrayList<>();
        for (String s : r.query.getOrDefault("vehicleNumbers", List.of()))
            for (String n : s.split(",")) if (n.trim().matches("\\d+") && Long.parseLong(n.trim()) != 0) vs.add(store.vehicle(Long.parseLong(n.trim())));
        if (vs.isEmpty()) throw new ApiError(1001, "vehicleNumbers is required.");
        double tax = 1 + store.market().get("taxRate").getAsDouble();
        int available = 0;
        while (available < 24 * 60 && cost(r.c, vs, available + 1) * tax <= r.c.balance()) available++;
        return obj("cost", Store.round(cost(r.c, vs, minutes) * tax), "availableMinutes", available);
    }

    private static double cost(Customer c, List<Vehicle> vs, int minutes) {
        double sum = 0;
        for (Vehicle v : vs) sum += store.fare(c, v.type, minutes)[1];
        return sum;
    }

    private static Ride own(Req r, long id) throws ApiError {
        Ride x = store.rides.get(id);
        if (x == null || x.c != r.c) throw new ApiError(1002, "No ride " + id);
        return x;
    }

    static Object rate(Req r) throws ApiError {
        JsonObject b = r.json();
        int rate = b.has("rate") ? b.get("rate").getAsInt() : 0;
        if (rate < 1 || rate > 5) throw new ApiError(1001, "rate must be 1 to 5.");
        List<Ride> list = new ArrayList<>();
        for (long id : ids(b.get("rideIds"))) list.add(own(r, id));
        for (Ride x : list) x.rating = b;
        return true;
    }

    static Object detail(Req r) throws ApiError {
        Ride x = own(r, r.id(0));
        return obj("id", x.id, "start", Store.time(x.start), "end", Store.time(x.end), "minutes", x.minutes,
                "charge", x.ended ? x.subtotal : null, "distance", Store.round(x.distance), "vehicleNumber", x.v.number,
                "vehicleType", x.v.type, "tax", x.ended ? x.tax : null);
    }

    static Object path(Req r) throws ApiError {
        return own(r, r.id(0)).path.stream().map(p -> obj("lat", p[0], "lng", p[1])).toList();
    }

    static Object group(Req r) throws ApiError {
        long hostId = own(r, r.id(0)).groupId;
        return store.rides.values().stream().filter(x -> x.c == r.c && x.groupId == hostId && x.state == 3).map(x -> {
            JsonObject p = store.price(x.v.type);
            return obj("isHost", x.host, "end", Store.time(x.end), "minutes", x.minutes, "charge", x.subtotal, "tax", x.tax,
                    "billingInfo", obj("price", obj("frequency", p.get("frequency"), "price", p.get("price"), "unlockFee", p.get("unlockFee")),
                            "subTotal", x.subtotal, "subscriptionSavings", Store.covers(r.c.sub, x.v.type) ? x.savings : null,
                            "tax", x.tax, "marketFreeRideTime", 0));
        }).toList();
    }

    /** A one-time URL back at this server, where the parking photo is PUT (or POSTed) as raw bytes. */
    static Object photoUploadUrl(Req r) throws ApiError {
        Ride x = own(r, r.id(0));
        x.photoKey = UUID.randomUUID().toString();
        return VeoServer.base + "/api/customers/rides/" + x.id + "/photos?key=" + x.photoKey;
    }

    static Object photoUpload(Req r) throws ApiError {
        Ride x = store.rides.get(r.id(0));
        if (x == null || x.photoKey == null || !x.photoKey.equals(r.q("key"))) throw new ApiError(1003, "The upload URL is not valid.");
        if (r.body.length == 0) throw new ApiError(1001, "The photo is empty.");
        x.photoBytes = r.body.length;
        x.photoKey = null;
        return true;
    }

    /** The customer's transactions, newest first, in pages counted from 0. */
    static Object history(Req r) throws ApiError {
        int page = (int) number(r.q("page") == null ? "0" : r.q("page"), "page");
        int size = Math.max(1, (int) number(r.q("pageSize") == null ? "30" : r.q("pageSize"), "pageSize"));
        List<Map<String, Object>> all = r.c.history;
        int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
        List<Map<String, Object>> content = new ArrayList<>(all.subList(from, to));
        int pages = (all.size() + size - 1) / size;
        return obj("content", content, "page", page, "pageSize", size, "totalSize", all.size(), "totalPages", pages,
                "single", pages <= 1, "empty", content.isEmpty(), "first", content.isEmpty() ? null : content.get(0));
    }

    // --- Private scooters -----------------------------------------------------------------------

    static Object privates(Req r) {
        return r.c.privates;
    }

    /** A licence key names an owner's scooter; the answer holds its AES key, MAC and a temporary token for BIND. */
    static Object register(Req r) throws ApiError {
        String key = str(r.json(), "licenseKey");
        JsonObject v = key == null ? null : store.findIn("privateVehicles", "licenseKey", key.trim());
        if (v == null) throw new ApiError(7001, "This licence key is not valid.");
        if (store.registeredLicenses.containsKey(key.trim())) throw new ApiError(7002, "This vehicle is already registered.");
        r.c.pendingVehicle = v;
        r.c.pendingToken = UUID.randomUUID().toString().replace("-", "");
        return obj("key", str(v, "key"), "mac", str(v, "mac"), "token", r.c.pendingToken, "vehicleNumber", v.get("vehicleNumber"));
    }

    /** The scooter's BIND reply (a JWT) completes the customer's pending registration. */
    static Object registerComplete(Req r) throws ApiError {
        String jwt = str(r.json(), "token");
        JsonObject v = r.c.pendingVehicle;
        if (jwt == null || jwt.isEmpty()) throw new ApiError(1001, "token is required.");
        if (v == null) throw new ApiError(7003, "No registration to complete.");
        String key = str(v, "licenseKey");
        if (store.registeredLicenses.containsKey(key)) throw new ApiError(7002, "This vehicle is already registered.");
        store.registeredLicenses.put(key, r.c);
        JsonObject owned = new JsonObject();
        owned.addProperty("id", store.nextId++);
        for (String k : new String[] {"key", "mac", "vehicleNumber"}) owned.add(k, v.get(k));
        owned.addProperty("licenseKey", key);
        r.c.privates.add(owned);
        r.c.pendingVehicle = null;
        r.c.pendingToken = null;
        return true;
    }

    /** The scooter's REQUEST_JWT reply releases the customer's scooter. */
    static Object unregister(Req r) throws ApiError {
        String jwt = str(r.json(), "token");
        if (jwt == null || jwt.isEmpty()) throw new ApiError(1001, "token is required.");
        if (r.c.privates.isEmpty()) throw new ApiError(7003, "No registered vehicle.");
        JsonObject owned = r.c.privates.remove(r.c.privates.size() - 1);
        store.registeredLicenses.remove(str(owned, "licenseKey"));
        return true;
    }

    static Object firmwares(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("firmwares")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("url", VeoServer.base + "/api/customers/vehicles/firmwares/" + str(f, "version") + ".zip");
            out.add(f);
        }
        return obj("versions", out);
    }

    /** The firmware file, raw (not enveloped): a zip whose image is derived from the version. */
    static Object firmwareFile(Req r) throws ApiError, IOException, NoSuchAlgorithmException {
        String name = r.params.get(0), version = name.replaceFirst("\\.zip$", "");
        if (!name.endsWith(".zip") || store.findIn("firmwares", "version", version) == null)
            throw new ApiError(404, "No firmware " + name);
        // No real firmware is served: the image chains SHA-256 digests from the version text until
        // it holds at least 4096 bytes (128 digests of 32 bytes), so one version always gives the
        // same bytes.
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        byte[] block = version.getBytes(StandardCharsets.UTF_8);
        while (image.size() < 4096) image.writeBytes(block = sha.digest(block));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry(version + ".bin"));
            z.write(image.toByteArray());
            z.closeEntry();
        }
        return new Raw("application/zip", zip.toByteArray());
    }
}
