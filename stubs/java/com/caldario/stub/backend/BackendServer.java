/*
 * Stand-in for the app's remote hosts (race lists and details, legs, double medals, blog feeds,
 * user favorites, password recovery, weather, photo feed), which can't be had here. One server
 * answers every host by path alone, HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80, computing
 * its answers from the JSON files in stubs/data. Favorites changes live in memory.
 */
package com.caldario.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] FILES = {"banner", "tile", "logo", "logo_white", "map", "map_preview",
            "racebook", "hold_times", "training_badge", "finisher_badge"};
    private static final String[] AMENITIES = {"bathroom", "sleep", "shower", "merch", "food", "medical"};
    private static final List<String> COMPASS = Arrays.asList("N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW");
    private static boolean started;

    private final JsonObject races;
    private final JsonArray medals;
    private final JsonObject blog;
    private final JsonArray users;
    private final JsonObject weather;
    private final JsonObject photos;
    private final Map<String, Set<String>> favorites = new HashMap<>();

    BackendServer(Path dir) throws IOException {
        races = load(dir, "races.json").getAsJsonObject();
        medals = load(dir, "medals.json").getAsJsonArray();
        blog = load(dir, "blog.json").getAsJsonObject();
        users = load(dir, "users.json").getAsJsonArray();
        weather = load(dir, "weather.json").getAsJsonObject();
        photos = load(dir, "photos.json").getAsJsonObject();
    }

    /** Starts both servers once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            BackendServer backend = new BackendServer(Paths.get(System.getProperty("stub.data", "stubs/data")));
            SSLContext ssl = sslContext();
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend");
                t.setDaemon(true);
                return t;
            });
            IOException[] failure = new IOException[1];
            // The servers' dispatcher threads inherit daemon status from the thread that starts them.
            Thread starter = new Thread(() -> {
                try {
                    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                    for (HttpServer server : new HttpServer[]{https, http}) {
                        server.createContext("/", backend::handle);
                        server.setExecutor(pool);
                        server.start();
                    }
                } catch (IOException e) {
                    failure[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            if (failure[0] != null) {
                throw failure[0];
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start: " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.err.println("backend stand-in listening on 127.0.0.1:443 and :80");
        Thread.currentThread().join();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("stub.keystore.password", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.keystore", "target/stub-keystore.p12")))) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static JsonElement load(Path dir, String name) throws IOException {
        try (Reader in = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        Reply reply;
        try {
            List<String> path = Arrays.stream(uri.getPath().split("/")).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = text.isBlank() ? null : new JsonParser().parse(text);
            reply = route(method, path, query(uri.getRawQuery()), body != null && body.isJsonObject() ? body.getAsJsonObject() : null);
        } catch (RuntimeException e) {
            reply = error(e instanceof JsonParseException ? 400 : 500, e.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
        System.err.println("backend: " + method + " " + exchange.getRequestHeaders().getFirst("Host") + uri + " -> " + reply.code);
    }

    private Reply route(String method, List<String> p, Map<String, String> query, JsonObject body) {
        if (is(p, "img", "*") && p.get(1).endsWith(".png")) {
            return png(p.get(1));
        }
        if (is(p, "list", "race") || is(p, "list", "race", "*")) {
            JsonArray list = new JsonArray();
            for (JsonElement r : races.getAsJsonArray("races")) {
                if (p.size() == 2 || str(r.getAsJsonObject(), "type").equalsIgnoreCase(p.get(2))) {
                    list.add(item(r.getAsJsonObject()));
                }
            }
            JsonObject o = data(list);
            o.addProperty("status", "success");
            return ok(o);
        }
        if (is(p, "get", "race", "*", "*") || is(p, "get", "race_legs", "*", "*")) {
            JsonObject race = race(p.get(2), p.get(3));
            if (race == null) {
                return error(404, "no race " + p.get(2) + "/" + p.get(3));
            }
            JsonObject details = details(race);
            if (p.get(1).equals("race")) {
                return ok(data(details));
            }
            JsonArray legs = details.getAsJsonArray("legs");
            legs.forEach(l -> l.getAsJsonObject().remove("points"));
            return ok(data(legs));
        }
        if (is(p, "list", "doublemedal", "*")) {
            return ok(data(medalGroups()));
        }
        if (is(p, "list", "*", "*") && blog.has(p.get(1))) {
            JsonObject feed = blog.getAsJsonObject(p.get(1));
            return feed.has(p.get(2)) ? ok(data(feed.get(p.get(2)).deepCopy())) : error(404, "no category " + p.get(2));
        }
        if (is(p, "staging", "users", "*", "favorites") || is(p, "staging", "users", "*", "favorites", "*")) {
            return favorites(method, p.get(2), p.size() == 5 ? p.get(4) : null);
        }
        if (is(p, "staging", "getUser") || is(p, "staging", "recoverPassword")) {
            if (!method.equals("POST")) {
                return error(405, "POST only");
            }
            return p.get(1).equals("getUser") ? getUser(body) : recoverPassword(body);
        }
        if (is(p, "v1", "users", "*", "media", "recent")) {
            if (!str(photos, "access_token").equals(query.get("access_token"))) {
                JsonObject meta = new JsonObject();
                meta.addProperty("code", 400);
                meta.addProperty("error_type", "invalid_token");
                meta.addProperty("error_message", "The access token is not valid.");
                JsonObject o = new JsonObject();
                o.add("meta", meta);
                return new Reply(400, o);
            }
            return ok(data(photos.get("data").deepCopy()));
        }
        if (is(p, "api", "*", "forecast7day", "q", "*", "*") && p.get(5).endsWith(".json")) {
            return forecast(p.get(1), p.get(4), p.get(5).substring(0, p.get(5).length() - 5));
        }
        return error(404, "nothing at /" + String.join("/", p));
    }

    /** The race whose id and type are the two segments, in either order. */
    private JsonObject race(String a, String b) {
        for (JsonElement e : races.getAsJsonArray("races")) {
            JsonObject r = e.getAsJsonObject();
            String id = str(r, "id");
            String type = str(r, "type");
            if (id.equals(a) && type.equalsIgnoreCase(b) || id.equals(b) && type.equalsIgnoreCase(a)) {
                return r;
            }
        }
        return null;
    }

    private JsonObject raceById(String id) {
        for (JsonElement e : races.getAsJsonArray("races")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A race as the lists show it: its fields over the list defaults, with image and page URLs. */
    private JsonObject item(JsonObject race) {
        JsonObject o = merge(races.getAsJsonObject("list_defaults"), race);
        o.remove("details");
        o.remove("legs");
        String id = str(race, "id");
        String alias = str(race, "alias");
        JsonObject files = new JsonObject();
        files.addProperty("id", id);
        files.addProperty("race_id", id);
        for (String f : FILES) {
            files.addProperty(f, img(alias + "-" + f));
        }
        files.add("photos", new JsonArray());
        o.add("files", files);
        o.addProperty("logo", img(alias + "-logo"));
        o.addProperty("logo_white", img(alias + "-logo_white"));
        o.addProperty("map", img(alias + "-map"));
        o.addProperty("registration_url", "https://127.0.0.1/register/" + alias);
        int teams = Integer.parseInt(str(race, "totalTeams"));
        o.addProperty("percentageFull", String.valueOf(teams == 0 ? 0 : 100 * Integer.parseInt(str(race, "registeredTeams")) / teams));
        return o;
    }

    /** The details of a race: list fields, detail defaults and its own details, its legs and exchanges. */
    private JsonObject details(JsonObject race) {
        JsonObject o = merge(item(race), races.getAsJsonObject("details_defaults"), race.getAsJsonObject("details"));
        String id = str(race, "id");
        JsonArray legs = new JsonArray();
        JsonArray exchanges = new JsonArray();
        double total = 0;
        for (JsonElement e : race.getAsJsonArray("legs")) {
            JsonObject leg = merge(races.getAsJsonObject("leg_defaults"), e.getAsJsonObject());
            JsonArray raw = leg.getAsJsonArray("points");
            JsonArray points = new JsonArray();
            double gain = 0;
            double loss = 0;
            for (int i = 0; i < raw.size(); i++) {
                JsonArray p = raw.get(i).getAsJsonArray();
                JsonObject point = new JsonObject();
                point.addProperty("lat", p.get(0).getAsString());
                point.addProperty("lon", p.get(1).getAsString());
                point.addProperty("ele", p.get(2).getAsString());
                points.add(point);
                double rise = i == 0 ? 0 : p.get(2).getAsDouble() - raw.get(i - 1).getAsJsonArray().get(2).getAsDouble();
                gain += Math.max(rise, 0);
                loss += Math.max(-rise, 0);
            }
            double miles = leg.get("distance").getAsDouble();
            total += miles;
            leg.addProperty("race_id", id);
            leg.add("points", points);
            leg.add("start_point", latLong(raw.get(0)));
            leg.add("end_point", latLong(raw.get(raw.size() - 1)));
            leg.addProperty("distance_km", round(miles * 1.609344));
            leg.addProperty("elevation_gain", String.valueOf(Math.round(gain * 3.28084)));
            leg.addProperty("elevation_gain_m", String.valueOf(Math.round(gain)));
            leg.addProperty("elevation_loss", String.valueOf(Math.round(loss * 3.28084)));
            leg.addProperty("elevation_loss_m", String.valueOf(Math.round(loss)));
            leg.addProperty("overall_distance", round(total));
            leg.addProperty("adjusted_distance", round(miles));
            JsonObject address = leg.getAsJsonObject("exchange_address");
            JsonObject end = leg.getAsJsonObject("end_point");
            address.addProperty("latitude", str(end, "lat"));
            address.addProperty("longitude", str(end, "long"));
            JsonElement amenities = leg.remove("amenities");
            if (amenities != null) {
                exchanges.add(exchange(leg, amenities.getAsJsonArray()));
            }
            legs.add(leg);
        }
        boolean km = str(o, "distance_units").equals("kilometers");
        o.addProperty("distance", round(km ? total * 1.609344 : total));
        o.addProperty("distance_unit", str(o, "distance_units"));
        o.add("legs", legs);
        o.add("exchanges", exchanges);
        o.getAsJsonArray("ads").forEach(ad -> ad.getAsJsonObject().addProperty("race_id", id));
        return o;
    }

    /** The exchange at the end of a leg, with the amenities it lists. */
    private static JsonObject exchange(JsonObject leg, JsonArray amenities) {
        JsonObject address = leg.getAsJsonObject("exchange_address");
        JsonObject times = leg.has("exchange_times") ? leg.getAsJsonObject("exchange_times") : new JsonObject();
        JsonObject x = new JsonObject();
        x.addProperty("id", str(leg, "id"));
        x.addProperty("race_id", str(leg, "race_id"));
        x.addProperty("name", str(address, "name"));
        x.addProperty("description", "<p>" + str(address, "note") + "</p>");
        if (times.has("start_time")) {
            x.addProperty("open", str(times, "start_time"));
            x.addProperty("close", str(times, "end_time"));
        }
        x.addProperty("photo", img("exchange-" + str(leg, "id")));
        JsonObject flags = new JsonObject();
        for (String a : AMENITIES) {
            flags.addProperty(a, amenities.contains(new JsonPrimitive(a)));
        }
        x.add("amenities", flags);
        return x;
    }

    private JsonArray medalGroups() {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : medals) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            String alias = str(m, "alias");
            m.addProperty("icon", img(alias + "-icon"));
            m.addProperty("picture", img(alias + "-picture"));
            m.addProperty("mobile_image", img(alias + "-mobile"));
            groups.computeIfAbsent(str(m, "grouping"), g -> new JsonArray()).add(m);
        }
        JsonArray out = new JsonArray();
        groups.forEach((name, list) -> {
            JsonObject g = new JsonObject();
            g.addProperty("grouping", name);
            g.add("races", list);
            out.add(g);
        });
        return out;
    }

    /** The user whose id, user-data id or email address (any case) is the value. */
    private JsonObject user(String value) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "id").equals(value) || str(u, "userDataId").equals(value) || str(u, "emailAddress").equalsIgnoreCase(value)) {
                return u;
            }
        }
        return null;
    }

    private synchronized Reply favorites(String method, String userId, String raceId) {
        JsonObject u = user(userId);
        if (u == null) {
            return error(404, "no user " + userId);
        }
        Set<String> ids = favorites.computeIfAbsent(str(u, "id"), k -> {
            Set<String> s = new LinkedHashSet<>();
            u.getAsJsonArray("favorites").forEach(id -> s.add(id.getAsString()));
            return s;
        });
        if (raceId == null ? !method.equals("GET") : !method.equals("POST") && !method.equals("DELETE")) {
            return error(405, method + " not allowed here");
        }
        if (method.equals("POST")) {
            if (raceById(raceId) == null) {
                return error(404, "no race " + raceId);
            }
            ids.add(raceId);
        } else if (method.equals("DELETE")) {
            ids.remove(raceId);
        }
        String today = LocalDate.now().toString();
        JsonArray all = new JsonArray();
        JsonArray past = new JsonArray();
        JsonArray upcoming = new JsonArray();
        for (String id : ids) {
            all.add(id);
            JsonObject r = raceById(id);
            if (r != null) {
                (str(r, "end_date").compareTo(today) < 0 ? past : upcoming).add(item(r));
            }
        }
        JsonObject o = new JsonObject();
        o.add("favorites", all);
        o.add("past", past);
        o.add("upcoming", upcoming);
        return ok(o);
    }

    private Reply getUser(JsonObject body) {
        JsonObject u = body == null ? null : user(str(body, "id"));
        if (u == null) {
            return error(404, "no such user");
        }
        JsonObject o = u.deepCopy();
        o.remove("favorites");
        return ok(o);
    }

    private Reply recoverPassword(JsonObject body) {
        String email = body == null ? "" : str(body, "email").trim();
        if (email.isEmpty()) {
            return error(400, "An email address is required.");
        }
        if (!email.contains("@") || user(email) == null) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "No account uses " + email + ".");
            return ok(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return ok(o);
    }

    private Reply forecast(String key, String state, String city) {
        if (!key.equals(str(weather, "key"))) {
            return new Reply(401, weatherError("keynotfound", "this key does not exist"));
        }
        for (JsonElement e : weather.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "state").equalsIgnoreCase(state) && str(c, "city").equalsIgnoreCase(city)) {
                return ok(forecast(c));
            }
        }
        return new Reply(404, weatherError("querynotfound", "No cities match your search query"));
    }

    /**
     * Days [high F, low F, conditions, wind mph, gust mph, wind direction, humidity] from the city's first date, or
     * from today, as a live forecast, for a city without one.
     */
    private static JsonObject forecast(JsonObject city) {
        LocalDate first = city.has("from") ? LocalDate.parse(str(city, "from")) : LocalDate.now();
        JsonArray days = new JsonArray();
        JsonArray raw = city.getAsJsonArray("days");
        for (int i = 0; i < raw.size(); i++) {
            JsonArray d = raw.get(i).getAsJsonArray();
            LocalDate day = first.plusDays(i);
            JsonObject date = new JsonObject();
            date.addProperty("day", day.getDayOfMonth());
            date.addProperty("month", day.getMonthValue());
            date.addProperty("year", day.getYear());
            date.addProperty("weekday", day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
            date.addProperty("weekday_short", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US));
            String conditions = d.get(2).getAsString();
            String icon = conditions.toLowerCase(Locale.US).replace(' ', '-');
            JsonObject o = new JsonObject();
            o.addProperty("period", i + 1);
            o.add("date", date);
            o.addProperty("icon", icon);
            o.addProperty("icon_url", "http://127.0.0.1/img/weather-" + icon + ".png");
            o.add("high", temperature(d.get(0).getAsInt()));
            o.add("low", temperature(d.get(1).getAsInt()));
            o.addProperty("conditions", conditions);
            o.add("avewind", wind(d.get(3).getAsInt(), d.get(5).getAsString()));
            o.add("maxwind", wind(d.get(4).getAsInt(), d.get(5).getAsString()));
            o.addProperty("avehumidity", d.get(6).getAsInt());
            days.add(o);
        }
        JsonObject text = new JsonObject();
        text.addProperty("date", first + " 6:00 AM");
        text.add("forecastday", new JsonArray());
        JsonObject simple = new JsonObject();
        simple.add("forecastday", days);
        JsonObject forecast = new JsonObject();
        forecast.add("txt_forecast", text);
        forecast.add("simpleforecast", simple);
        JsonObject o = new JsonObject();
        o.add("forecast", forecast);
        return o;
    }

    private static JsonObject temperature(int fahrenheit) {
        JsonObject o = new JsonObject();
        o.addProperty("fahrenheit", String.valueOf(fahrenheit));
        o.addProperty("celsius", String.valueOf(Math.round((fahrenheit - 32) * 5 / 9.0)));
        return o;
    }

    private static JsonObject wind(int mph, String dir) {
        JsonObject o = new JsonObject();
        o.addProperty("mph", mph);
        o.addProperty("kph", Math.round(mph * 1.609344));
        o.addProperty("dir", dir);
        o.addProperty("degrees", Math.round(COMPASS.indexOf(dir) * 22.5));
        return o;
    }

    private static JsonObject weatherError(String type, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("description", description);
        JsonObject response = new JsonObject();
        response.add("error", error);
        JsonObject o = new JsonObject();
        o.add("response", response);
        return o;
    }

    /** A small PNG of one colour, picked from the file name. */
    private static Reply png(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    private static boolean is(List<String> path, String... pattern) {
        if (path.size() != pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static JsonObject merge(JsonObject... parts) {
        JsonObject o = new JsonObject();
        for (JsonObject part : parts) {
            if (part != null) {
                part.entrySet().forEach(e -> o.add(e.getKey(), e.getValue().deepCopy()));
            }
        }
        return o;
    }

    private static JsonObject latLong(JsonElement point) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", point.getAsJsonArray().get(0).getAsString());
        o.addProperty("long", point.getAsJsonArray().get(1).getAsString());
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String round(double value) {
        return String.valueOf(Math.round(value * 10) / 10.0);
    }

    /** Images are protocol-relative, as the app's callers expect of the real hosts. */
    private static String img(String name) {
        return "//127.0.0.1/img/" + name + ".png";
    }

    private static JsonObject data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static Reply ok(JsonObject o) {
        return new Reply(200, o);
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return new Reply(code, o);
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Reply(int code, JsonObject json) {
            this(code, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }
}
