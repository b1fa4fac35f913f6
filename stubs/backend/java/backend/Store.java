/*
 * Stand-in for the app's REST/FTP backend for local runs and tests (not part of the app).
 * Store: the in-memory data of the stand-in, loaded from stubs/backend/seed.json at start.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables are lists of JsonObjects keyed by the seed's top-level array names. Dates are kept as
 * yyyy-MM-dd and date-times as yyyy-MM-dd HH:mm; the Api formats them for the app.
 */
final class Store {

    private static final Pattern RELATIVE = Pattern.compile("^TODAY([+-]\\d+)?( .*)?$");
    private static final DateTimeFormatter SHOW_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.US);
    private static final DateTimeFormatter SHOW_DATE_TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter STORED_DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.US);
    private static final DateTimeFormatter[] INPUT_DATES = {
            DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US),
            DateTimeFormatter.ofPattern("yyyy-M-d", Locale.US)
    };

    final String token;
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    Store(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        token = seed.get("authenticationToken").getAsString();
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                resolveRelativeDates(o, today);
                rows.add(o);
            }
            tables.put(e.getKey(), rows);
        }
    }

    /** Replaces "TODAY", "TODAY+N", "TODAY-N" (optionally followed by a time) with real dates. */
    private static void resolveRelativeDates(JsonObject o, LocalDate today) {
        for (String key : new ArrayList<>(o.keySet())) {
            JsonElement v = o.get(key);
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                Matcher m = RELATIVE.matcher(v.getAsString());
                if (m.matches()) {
                    long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
                    String time = m.group(2) == null ? "" : m.group(2);
                    o.addProperty(key, today.plusDays(days).toString() + time);
                }
            }
        }
    }

    List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    JsonObject find(String table, String idKey, long id) {
        for (JsonObject o : table(table)) {
            if (num(o, idKey) == id) {
                return o;
            }
        }
        return null;
    }

    int nextId(String table, String idKey) {
        long max = 0;
        for (JsonObject o : table(table)) {
            max = Math.max(max, num(o, idKey));
        }
        return (int) max + 1;
    }

    JsonObject userByName(String userName) {
        for (JsonObject u : table("users")) {
            if (str(u, "UserName").equalsIgnoreCase(userName == null ? "" : userName.trim())) {
                return u;
            }
        }
        return null;
    }

    JsonObject userById(String userIdValue) {
        for (JsonObject u : table("users")) {
            if (str(u, "UserIDValue").equals(userIdValue)) {
                return u;
            }
        }
        return null;
    }

    /** The employee id of a user id value, or 0. */
    int empOfUser(String userIdValue) {
        JsonObject u = userById(userIdValue);
        return u == null ? 0 : (int) num(u, "EmpID");
    }

    // ---- value helpers: absent, null and unparsable read as 0 / "" / false ----

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static long num(JsonObject o, String key) {
        return Math.round(dbl(o, key));
    }

    static double dbl(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return 0;
        }
        JsonPrimitive p = o.get(key).getAsJsonPrimitive();
        if (p.isBoolean()) {
            return 0;
        }
        try {
            return Double.parseDouble(p.getAsString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return "";
        }
        return o.get(key).getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive p = o.get(key).getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : "true".equalsIgnoreCase(p.getAsString());
    }

    static boolean arrayHas(JsonObject o, String key, long value) {
        if (!has(o, key) || !o.get(key).isJsonArray()) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (e.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    static boolean arrayEmpty(JsonObject o, String key) {
        return !has(o, key) || !o.get(key).isJsonArray() || o.getAsJsonArray(key).size() == 0;
    }

    /** Builds an object from key/value pairs; values may be String, Number, Boolean, JsonElement or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    // ---- dates ----

    /** The stored yyyy-MM-dd of a date the app sends (MM/dd/yyyy, or yyyy-MM-dd), or "" when absent or unreadable. */
    static String inputDate(String text) {
        if (text == null) {
            return "";
        }
        String t = text.trim();
        int cut = t.indexOf(' ');
        if (cut < 0) {
            cut = t.indexOf('T');
        }
        if (cut > 0) {
            t = t.substring(0, cut);
        }
        for (DateTimeFormatter f : INPUT_DATES) {
            try {
                return LocalDate.parse(t, f).toString();
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        return "";
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String now() {
        return LocalDateTime.now().format(STORED_DATE_TIME);
    }

    /** dd/MM/yyyy of a stored date or date-time, "" when empty. */
    static String showDate(String stored) {
        if (stored == null || stored.length() < 10) {
            return "";
        }
        return LocalDate.parse(stored.substring(0, 10)).format(SHOW_DATE);
    }

    /** dd/MM/yyyy hh:mm AM|PM of a stored date-time, "" when empty. */
    static String showDateTime(String stored) {
        if (stored == null || stored.length() < 16) {
            return showDate(stored);
        }
        return LocalDateTime.parse(stored.substring(0, 16), STORED_DATE_TIME).format(SHOW_DATE_TIME);
    }
}
