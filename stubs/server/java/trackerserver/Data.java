// Stand-in of the tracking server: its data, loaded from stubs/server/data.json and kept in memory.
package trackerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Times in the file are relative: "now-90m", "now+300d" (m, h, d), and the track rows' minutes ago. Offsets
 * within the last "todayMinutes" are squeezed into the part of today already past, so today's history stays
 * today at any hour. Track rows are [id, minutesAgo, latitude, longitude, speed (kn), ignition (0/1), fuel,
 * address]; the positions' motion, course, distances and hours are computed from them.
 */
class Data {
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern RELATIVE = Pattern.compile("now([+-]\\d+)([mhd])");

    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final List<JsonObject> positions = new ArrayList<>();
    JsonObject server;
    JsonArray models;
    /**
     * The clock is read once, at load, and every relative time in the file is fixed from then on,
     * so no new positions arrive while the stub runs, as they would on a live server; state()
     * still reads the current time, so a device can turn inactive as the stub ages.
     */
    private final Instant now = Instant.now();
    private final Instant midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant();
    private final long todayMinutes;

    Data(Path file) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        todayMinutes = data.get("todayMinutes").getAsLong();
        data = absolute(data).getAsJsonObject();
        server = data.getAsJsonObject("server");
        models = data.getAsJsonArray("models");
        for (String name : List.of("users", "devices", "events", "drivers", "groups", "calendars", "geofences",
                "notifications", "commands", "transactions")) {
            List<JsonObject> rows = new ArrayList<>();
            data.getAsJsonArray(name).forEach(e -> rows.add(e.getAsJsonObject()));
            tables.put(name, rows);
        }
        data.getAsJsonArray("tracks").forEach(t -> expand(t.getAsJsonObject()));
        for (JsonObject event : table("events")) {
            JsonObject p = find(positions, event.get("positionId").getAsLong());
            event.add("deviceId", p.get("deviceId"));
            event.add("serverTime", p.get("fixTime"));
        }
        for (JsonObject device : table("devices")) {
            JsonObject last = latest(id(device));
            if (last != null) {
                device.add("positionId", last.get("id"));
                device.add("lastUpdate", last.get("serverTime"));
            }
        }
    }

    List<JsonObject> table(String name) {
        return tables.get(name);
    }

    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(absolute(x.getValue())));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, absolute(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                long n = Long.parseLong(m.group(1));
                return new JsonPrimitive(ISO.format(at(m.group(2).equals("d") ? n * 1440 : m.group(2).equals("h") ? n * 60 : n)));
            }
        }
        return e;
    }

    /** now plus the given minutes, squeezed as the class comment says. */
    private Instant at(long minutes) {
        double seconds = minutes * 60.0;
        if (minutes < 0 && -minutes <= todayMinutes) {
            seconds *= Math.min(1, Duration.between(midnight, now).getSeconds() / (todayMinutes * 60.0 + 60));
        }
        return now.plusMillis(Math.round(seconds * 1000));
    }

    private void expand(JsonObject track) {
        double total = track.get("totalDistance").getAsDouble(), today = 0, todayFuel = 0;
        long hours = track.get("hours").getAsLong(), todayHours = 0;
        JsonObject prev = null;
        for (JsonElement e : track.getAsJsonArray("rows")) {
            JsonArray r = e.getAsJsonArray();
            Instant time = at(-r.get(1).getAsLong());
            JsonObject p = new JsonObject();
            p.add("id", r.get(0));
            p.add("deviceId", track.get("deviceId"));
            p.add("protocol", track.get("protocol"));
            for (String key : List.of("serverTime", "deviceTime", "fixTime")) {
                p.addProperty(key, ISO.format(time));
            }
            p.addProperty("valid", true);
            p.add("latitude", r.get(2));
            p.add("longitude", r.get(3));
            // Every position gets the same altitude, 210, and valid is always true, where a live
            // server stores what each device reports.
            p.addProperty("altitude", 210);
            p.add("speed", r.get(4));
            p.addProperty("course", 0);
            p.add("address", r.get(7));
            JsonObject a = track.getAsJsonObject("attributes").deepCopy();
            a.addProperty("ignition", r.get(5).getAsInt() == 1);
            a.addProperty("motion", r.get(4).getAsDouble() > 1);
            a.add("fuel", r.get(6));
            double distance = 0;
            if (prev != null) {
                distance = round(meters(prev, p));
                long ms = Duration.between(time(prev, "fixTime"), time).toMillis();
                double fuelUsed = Math.max(0, num(prev.getAsJsonObject("attributes"), "fuel") - r.get(6).getAsDouble());
                boolean wasOn = bool(prev.getAsJsonObject("attributes"), "ignition");
                hours += wasOn ? ms : 0;
                total += distance;
                if (!time.isBefore(midnight)) {
                    todayHours += wasOn ? ms : 0;
                    today += distance;
                    todayFuel += fuelUsed;
                }
                p.addProperty("course", distance > 0 ? Math.round(bearing(prev, p)) : prev.get("course").getAsLong());
            }
            a.addProperty("distance", distance);
            a.addProperty("totalDistance", round(total));
            a.addProperty("todayDistance", round(today));
            a.addProperty("hours", hours);
            a.addProperty("todayHours", todayHours);
            if (!track.has("todayFuel")) a.addProperty("todayFuel", round(todayFuel)); // a tracker without it: the app asks for a summary
            p.add("attributes", a);
            positions.add(p);
            prev = p;
        }
    }

    // ---- queries ----

    List<JsonObject> track(long deviceId, Instant from, Instant to) {
        return positions.stream().filter(p -> p.get("deviceId").getAsLong() == deviceId
                && !time(p, "fixTime").isBefore(from) && !time(p, "fixTime").isAfter(to))
                .sorted(Comparator.comparing(p -> time(p, "fixTime"))).collect(Collectors.toList());
    }

    JsonObject latest(long deviceId) {
        List<JsonObject> all = track(deviceId, Instant.EPOCH, Instant.MAX);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** A copy of the position with idleAtTime: where the run of non-moving positions ending at it began. */
    JsonObject withIdle(JsonObject p) {
        JsonObject copy = p.deepCopy();
        if (!bool(p.getAsJsonObject("attributes"), "motion")) {
            List<JsonObject> before = track(p.get("deviceId").getAsLong(), Instant.EPOCH, time(p, "fixTime"));
            int i = before.size() - 1;
            while (i > 0 && !bool(before.get(i - 1).getAsJsonObject("attributes"), "motion")) {
                i--;
            }
            copy.add("idleAtTime", before.get(i).get("fixTime"));
        }
        return copy;
    }

    String state(JsonObject device) {
        if (device.has("expirationTime") && time(device, "expirationTime").isBefore(Instant.now())) {
            return "expired";
        }
        JsonObject p = latest(id(device));
        if (p == null) {
            return "noData";
        }
        JsonObject a = p.getAsJsonObject("attributes");
        if (time(p, "fixTime").isBefore(Instant.now().minus(Duration.ofHours(24)))) {
            return "inactive";
        }
        return bool(a, "motion") ? "running" : bool(a, "ignition") ? "idle" : "stopped";
    }

    /** The caller and the users it manages (everyone for an admin). */
    Set<Long> userScope(JsonObject me) {
        return table("users").stream().filter(u -> bool(me, "administrator") || id(u) == id(me)
                || num(u, "managerId") == id(me)).map(Data::id).collect(Collectors.toSet());
    }

    List<JsonObject> devices(JsonObject me, List<Long> ids) {
        Set<Long> scope = userScope(me);
        return table("devices").stream().filter(d -> (bool(me, "administrator") || scope.contains((long) num(d, "userId")))
                && (ids.isEmpty() || ids.contains(id(d)))).collect(Collectors.toList());
    }

    // ---- helpers ----

    static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    static JsonObject find(List<JsonObject> rows, long id) {
        return rows.stream().filter(r -> id(r) == id).findFirst().orElse(null);
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).getAsBoolean();
    }

    static double num(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static Instant time(JsonObject o, String key) {
        return parse(o.get(key).getAsString());
    }

    static Instant parse(String iso) {
        return OffsetDateTime.parse(iso).toInstant();
    }

    static double round(double x) {
        return Math.round(x * 100) / 100.0;
    }

    static double meters(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(num(a, "latitude")), la2 = Math.toRadians(num(b, "latitude"));
        double dLa = la2 - la1, dLo = Math.toRadians(num(b, "longitude") - num(a, "longitude"));
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double bearing(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(num(a, "latitude")), la2 = Math.toRadians(num(b, "latitude"));
        double dLo = Math.toRadians(num(b, "longitude") - num(a, "longitude"));
        double deg = Math.toDegrees(Math.atan2(Math.sin(dLo) * Math.cos(la2),
                Math.cos(la1) * Math.sin(la2) - Math.sin(la1) * Math.cos(la2) * Math.cos(dLo)));
        return (deg + 360) % 360;
    }
}
