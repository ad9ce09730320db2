// Stand-in of the tracking server: serves the app's REST API under /api/ on 127.0.0.1 from stubs/server/data.json.
package trackerserver;

import static trackerserver.Data.bool;
import static trackerserver.Data.find;
import static trackerserver.Data.id;
import static trackerserver.Data.num;
import static trackerserver.Data.str;
import static trackerserver.Data.time;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public class TrackerServer implements HttpHandler {
    private static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    private static final List<String> STATES = List.of("running", "idle", "stopped", "inactive", "noData", "expired");
    private static final List<String> HELD = List.of("token", "userMaidenPoints", "deviceMaidenPoints",
            "userRevivalPoints", "deviceRevivalPoints", "positionId", "lastUpdate");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Data data;
    private final Map<String, Long> tokens = new HashMap<>();
    private final HttpServer http;

    private TrackerServer(int port) throws IOException {
        data = new Data(Path.of("stubs/server/data.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this);
        http.start();
    }

    /** Starts on an ephemeral port. */
    public static TrackerServer start() throws IOException {
        return start(0);
    }

    public static TrackerServer start(int port) throws IOException {
        return new TrackerServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Serving " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8082).baseUrl());
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, List<String>> q = params(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (path.equals("session")) {
                session(ex, method, params(body));
                return;
            }
            Long userId = tokens.get(ex.getRequestHeaders().getFirst("x-auth-token"));
            if (userId == null) {
                throw new Fail(401, "Not signed in");
            }
            JsonObject me = find(data.table("users"), userId);
            String[] parts = path.split("/");
            long pathId = parts[parts.length - 1].matches("\\d+") ? Long.parseLong(parts[parts.length - 1]) : 0;
            String route = method + " " + (pathId > 0 ? parts[0] : path);
            if (route.startsWith("GET reports/")) {
                report(ex, me, parts[1], q);
            } else if (route.equals("POST commands/send")) {
                JsonObject command = json(body);
                deviceInScope(me, List.of((long) num(command, "deviceId")));
                send(ex, 202, command);
            } else {
                send(ex, 200, answer(route, me, pathId, q, body));
            }
        } catch (Fail f) {
            send(ex, f.code, message(f.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, message(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void session(HttpExchange ex, String method, Map<String, List<String>> form) throws IOException {
        if (method.equals("DELETE")) {
            tokens.remove(ex.getRequestHeaders().getFirst("x-auth-token"));
            ex.sendResponseHeaders(204, -1);
            return;
        }
        JsonObject user = data.table("users").stream()
                .filter(u -> str(u, "email").equals(first(form, "email")) && str(u, "password").equals(first(form, "password")))
                .findFirst().orElseThrow(() -> new Fail(401, "Wrong email or password"));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(user));
        user.addProperty("token", token);
        send(ex, 200, view(user, user));
    }

    private Object answer(String route, JsonObject me, long pathId, Map<String, List<String>> q, String body) {
        switch (route) {
            case "GET server":
                return data.server;
            case "PUT server":
                data.server = merge(data.server, json(body));
                return data.server;
            case "GET models":
                return data.models;
            case "GET users": {
                List<Long> deviceIds = ids(q, "deviceId");
                List<Long> owners = data.devices(me, deviceIds).stream().map(d -> (long) num(d, "userId")).collect(Collectors.toList());
                return data.table("users").stream().filter(u -> deviceIds.isEmpty()
                        ? id(u) != id(me) && (bool(me, "administrator") || num(u, "managerId") == id(me))
                        : owners.contains(id(u))).map(u -> view(u, me)).collect(Collectors.toList());
            }
            case "POST users": {
                JsonObject user = add("users", json(body), "email", "An email is needed", "This email is taken");
                if (num(user, "managerId") == 0 && !bool(me, "administrator")) {
                    user.addProperty("managerId", id(me));
                }
                return view(user, me);
            }
            case "PUT users":
                return view(put("users", pathId, json(body), "email"), me);
            case "GET devices":
                return data.devices(me, ids(q, "id"));
            case "POST devices": {
                JsonObject device = add("devices", json(body), "uniqueId", "A unique id is needed", "This unique id is taken");
                if (num(device, "userId") == 0) {
                    device.addProperty("userId", id(me));
                }
                return device;
            }
            case "PUT devices":
                return put("devices", pathId, json(body), "uniqueId");
            case "GET devices/states":
                return states(me, "true".equals(first(q, "positions")));
            case "GET positions": {
                List<Long> positionIds = ids(q, "id");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject d : data.devices(me, ids(q, "deviceId"))) {
                    if (positionIds.isEmpty()) {
                        found.add(data.latest(id(d)));
                    } else {
                        data.positions.stream().filter(p -> positionIds.contains(id(p)) && num(p, "deviceId") == id(d)).forEach(found::add);
                    }
                }
                return found.stream().filter(p -> p != null).map(data::withIdle).collect(Collectors.toList());
            }
            case "GET commands/send": {
                long deviceId = id(deviceInScope(me, ids(q, "deviceId")));
                return data.table("commands").stream().filter(c -> num(c, "deviceId") == 0 || num(c, "deviceId") == deviceId)
                        .collect(Collectors.toList());
            }
            case "GET drivers": {
                List<JsonObject> all = data.table("drivers");
                int limit = q.containsKey("limit") ? Integer.parseInt(first(q, "limit")) : all.size();
                int from = Math.min(all.size(), (q.containsKey("page") ? Integer.parseInt(first(q, "page")) : 0) * limit);
                return all.subList(from, Math.min(all.size(), from + limit));
            }
            case "GET groups":
            case "GET geofences":
            case "GET calendars":
            case "GET notifications":
                return data.table(route.substring(4));
            case "POST drivers":
            case "POST groups":
                return add(route.substring(5), json(body), null, null, null);
            case "PUT drivers":
            case "PUT groups":
                return put(route.substring(4), pathId, json(body), null);
            case "GET points/transactions": {
                long userId = q.containsKey("userId") ? Long.parseLong(first(q, "userId")) : id(me);
                boolean all = bool(me, "administrator") && "true".equals(first(q, "all"));
                if (!all && !data.userScope(me).contains(userId)) {
                    throw new Fail(403, "Not your user");
                }
                return data.table("transactions").stream().filter(t -> (all || num(t, "userId") == userId) && inRange(t, "transactionTime", q)
                        && (!q.containsKey("type") || q.get("type").contains(str(t, "purpose")))
                        && (!q.containsKey("action") || q.get("action").contains(str(t, "type"))))
                        .collect(Collectors.toList());
            }
            default:
                throw new Fail(404, "No such endpoint: " + route);
        }
    }

    private JsonObject states(JsonObject me, boolean withPositions) {
        JsonObject answer = new JsonObject();
        answer.add("user", view(me, me));
        JsonObject manager = find(data.table("users"), (long) num(me, "managerId"));
        answer.addProperty("managerDisabled", bool(me, "disabled") || bool(manager, "disabled"));
        List<JsonObject> devices = data.devices(me, List.of());
        answer.add("totalDevices", state(devices));
        Map<String, List<JsonObject>> byState = devices.stream().collect(Collectors.groupingBy(data::state));
        for (String s : STATES) {
            answer.add(s, state(byState.getOrDefault(s, List.of())));
        }
        if (withPositions) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : devices) {
                JsonObject pair = new JsonObject();
                pair.add("device", d);
                JsonObject p = data.latest(id(d));
                if (p != null) {
                    pair.add("position", data.withIdle(p));
                }
                list.add(pair);
            }
            answer.add("deviceCumPositionList", gson.toJsonTree(list));
        }
        return answer;
    }

    /** The first of the caller's devices among ids (any of them when ids is empty); none is a 400. */
    private JsonObject deviceInScope(JsonObject me, List<Long> ids) {
        return data.devices(me, ids).stream().findFirst().orElseThrow(() -> new Fail(400, "Unknown device"));
    }

    private JsonObject state(List<JsonObject> devices) {
        JsonObject s = new JsonObject();
        s.addProperty("count", devices.size());
        s.add("deviceIds", gson.toJsonTree(devices.stream().map(Data::id).collect(Collectors.toList())));
        return s;
    }

    private void report(HttpExchange ex, JsonObject me, String kind, Map<String, List<String>> q) throws IOException {
        Instant from = q.containsKey("from") ? Data.parse(first(q, "from")) : Instant.EPOCH;
        Instant to = q.containsKey("to") ? Data.parse(first(q, "to")) : Instant.now();
        List<JsonObject> devices = data.devices(me, ids(q, "deviceId"));
        List<JsonObject> rows = new ArrayList<>();
        if (kind.equals("events")) {
            List<String> types = q.getOrDefault("type", List.of("allEvents"));
            List<Long> deviceIds = devices.stream().map(Data::id).collect(Collectors.toList());
            data.table("events").stream().filter(e -> deviceIds.contains((long) num(e, "deviceId")) && inRange(e, "serverTime", q)
                    && (types.contains("allEvents") || types.contains(str(e, "type")))).forEach(rows::add);
        } else if (kind.equals("route") || kind.equals("positions")) {
            devices.forEach(d -> rows.addAll(data.track(id(d), from, to)));
        } else if (List.of("summary", "trips", "stops").contains(kind)) {
            devices.forEach(d -> rows.addAll(Reports.rows(kind, d, data.track(id(d), from, to), "day".equals(first(q, "timeSlot")))));
        } else {
            throw new Fail(404, "No such report: " + kind);
        }
        String accept = ex.getRequestHeaders().getFirst("Accept");
        if (accept != null && accept.contains(XLSX)) {
            byte[] file = Reports.xlsx(kind, rows);
            ex.getResponseHeaders().set("Content-Type", XLSX);
            ex.sendResponseHeaders(200, file.length);
            ex.getResponseBody().write(file);
        } else {
            send(ex, 200, rows);
        }
    }

    /** Adds a row with the next id; the key (if any) must be non-empty and unique. */
    private JsonObject add(String table, JsonObject row, String key, String missing, String taken) {
        List<JsonObject> rows = data.table(table);
        if (key != null && str(row, key).isEmpty()) {
            throw new Fail(400, missing);
        }
        unique(table, row, key, 0, taken);
        row.addProperty("id", rows.stream().mapToLong(Data::id).max().orElse(0) + 1);
        if (!row.has("creationTime") && (table.equals("users") || table.equals("devices"))) {
            row.addProperty("creationTime", Data.ISO.format(Instant.now()));
        }
        rows.add(row);
        return row;
    }

    /** Replaces a row, keeping what the request does not carry and what only the server holds. */
    private JsonObject put(String table, long id, JsonObject row, String key) {
        JsonObject old = find(data.table(table), id);
        if (old == null) {
            throw new Fail(404, "No such " + table + " id: " + id);
        }
        unique(table, row, key, id, "Already taken: " + key);
        if (str(row, "password").isEmpty()) {
            row.remove("password");
        }
        HELD.forEach(row::remove);
        row.addProperty("id", id);
        JsonObject merged = merge(old, row);
        data.table(table).set(data.table(table).indexOf(old), merged);
        return merged;
    }

    private void unique(String table, JsonObject row, String key, long id, String taken) {
        if (key != null && row.has(key) && data.table(table).stream().anyMatch(r -> id(r) != id && str(r, key).equals(str(row, key)))) {
            throw new Fail(400, taken);
        }
    }

    private static JsonObject merge(JsonObject old, JsonObject changes) {
        JsonObject merged = old.deepCopy();
        changes.entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
        return merged;
    }

    /** A user as the caller may see it: never the password, the token only its own. */
    private static JsonObject view(JsonObject user, JsonObject me) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        if (id(user) != id(me)) {
            copy.remove("token");
        }
        return copy;
    }

    private static boolean inRange(JsonObject row, String key, Map<String, List<String>> q) {
        Instant t = time(row, key);
        return (!q.containsKey("from") || !t.isBefore(Data.parse(first(q, "from"))))
                && (!q.containsKey("to") || !t.isAfter(Data.parse(first(q, "to"))));
    }

    private static Map<String, List<String>> params(String query) {
        Map<String, List<String>> map = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                map.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String first(Map<String, List<String>> q, String key) {
        return q.containsKey(key) ? q.get(key).get(0) : null;
    }

    private static List<Long> ids(Map<String, List<String>> q, String key) {
        return q.getOrDefault(key, List.of()).stream().map(Long::parseLong).collect(Collectors.toList());
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static JsonObject message(String text) {
        JsonObject m = new JsonObject();
        m.addProperty("message", text);
        return m;
    }

    private void send(HttpExchange ex, int code, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
