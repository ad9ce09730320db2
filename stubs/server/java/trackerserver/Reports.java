// Stand-in of the tracking server: report rows computed from positions and events, and their xlsx form.
package trackerserver;

import static trackerserver.Data.bool;
import static trackerserver.Data.num;
import static trackerserver.Data.round;
import static trackerserver.Data.time;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

class Reports {
    /** Rows of the report kind ("summary", "trips", "stops"; with byDay one summary row per day) for one device's positions. */
    static List<JsonObject> rows(String kind, JsonObject device, List<JsonObject> track, boolean byDay) {
        List<JsonObject> rows = new ArrayList<>();
        if (track.isEmpty()) {
            return rows;
        }
        if (kind.equals("summary")) {
            Map<LocalDate, List<JsonObject>> days = track.stream().collect(Collectors.groupingBy(
                    p -> byDay ? LocalDate.ofInstant(time(p, "fixTime"), ZoneId.systemDefault()) : LocalDate.MIN,
                    LinkedHashMap::new, Collectors.toList()));
            days.values().forEach(day -> rows.add(summary(device, day)));
            return rows;
        }
        boolean moving = kind.equals("trips");
        for (int i = 0; i < track.size(); ) {
            boolean motion = motion(track.get(i));
            int j = i;
            while (j < track.size() && motion(track.get(j)) == motion) {
                j++;
            }
            if (motion == moving) {
                // a segment lasts until the next one begins
                List<JsonObject> part = track.subList(i, Math.min(j + 1, track.size()));
                JsonObject r = summary(device, part);
                JsonObject first = part.get(0), last = part.get(part.size() - 1);
                r.addProperty("duration", Duration.between(time(first, "fixTime"), time(last, "fixTime")).toMillis());
                if (moving) {
                    r.remove("engineHours");
                    r.add("startAddress", first.get("address"));
                    r.add("endAddress", last.get("address"));
                    r.add("startLat", first.get("latitude"));
                    r.add("startLon", first.get("longitude"));
                    r.add("endLat", last.get("latitude"));
                    r.add("endLon", last.get("longitude"));
                } else {
                    r.remove("distance");
                    r.remove("averageSpeed");
                    r.remove("maxSpeed");
                    r.add("address", first.get("address"));
                    r.add("latitude", first.get("latitude"));
                    r.add("longitude", first.get("longitude"));
                }
                rows.add(r);
            }
            i = j;
        }
        return rows;
    }

    private static JsonObject summary(JsonObject device, List<JsonObject> track) {
        double distance = 0, fuel = 0;
        long engine = 0;
        for (int i = 1; i < track.size(); i++) {
            JsonObject a = track.get(i - 1), b = track.get(i);
            distance += Data.meters(a, b);
            fuel += Math.max(0, num(a.getAsJsonObject("attributes"), "fuel") - num(b.getAsJsonObject("attributes"), "fuel"));
            if (bool(a.getAsJsonObject("attributes"), "ignition")) {
                engine += Duration.between(time(a, "fixTime"), time(b, "fixTime")).toMillis();
            }
        }
        JsonObject r = new JsonObject();
        r.add("deviceId", device.get("id"));
        r.add("deviceName", device.get("name"));
        r.addProperty("distance", round(distance));
        r.addProperty("averageSpeed", round(track.stream().mapToDouble(p -> num(p, "speed")).average().orElse(0)));
        r.addProperty("maxSpeed", track.stream().mapToDouble(p -> num(p, "speed")).max().orElse(0));
        r.addProperty("spentFuel", round(fuel));
        r.addProperty("engineHours", engine);
        r.add("startTime", track.get(0).get("fixTime"));
        r.add("endTime", track.get(track.size() - 1).get("fixTime"));
        return r;
    }

    private static boolean motion(JsonObject p) {
        return bool(p.getAsJsonObject("attributes"), "motion");
    }

    /** One sheet: a header row of the rows' field names, then one row each (objects as their JSON text). */
    static byte[] xlsx(String name, List<JsonObject> rows) throws IOException {
        try (XSSFWorkbook book = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = book.createSheet(name);
            List<String> columns = rows.stream().flatMap(r -> r.keySet().stream()).distinct().collect(Collectors.toList());
            Row header = sheet.createRow(0);
            for (int c = 0; c < columns.size(); c++) {
                header.createCell(c).setCellValue(columns.get(c));
            }
            for (int r = 0; r < rows.size(); r++) {
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < columns.size(); c++) {
                    JsonElement v = rows.get(r).get(columns.get(c));
                    if (v == null || v.isJsonNull()) {
                        continue;
                    }
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                        row.createCell(c).setCellValue(v.getAsDouble());
                    } else {
                        row.createCell(c).setCellValue(v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
            book.write(out);
            return out.toByteArray();
        }
    }
}
