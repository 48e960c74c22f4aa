package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the library server, which can't be had: a small HTTP server on 127.0.0.1 with an
 * in-memory store seeded from library.json beside this file.
 *
 * <p>The store maps a path (relative to the base URL) to a JSON value. Generic rules do the real
 * work for every endpoint the Retrofit services declare: GET returns the value stored under the
 * path, or the item of the parent list whose "id" is the last segment; POST adds its body to the
 * list under the path (giving it an id) or merges it into the object there; PUT replaces an item or
 * merges into the object; DELETE removes the item (or the value) and returns it. Form and multipart
 * bodies are read as JSON objects. Routes with their own rules (sign-in, search...) are registered with
 * {@link #route}. An unknown path answers 404 with {"message": ...}.
 */
public class LibraryServer {

    /** One request: method, path without the leading slash, query and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonElement body;
        public final Matcher match;

        Request(String method, String path, Map<String, String> query, JsonElement body, Matcher match) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.match = match;
        }
    }

    /** An answer: a status and a JSON body. */
    public static final class Response {
        final int status;
        final byte[] bytes;
        final String type;

        public Response(int status, JsonElement body) {
            this(status, body == null ? "" : body.toString(), "application/json");
        }

        public Response(int status, String body, String type) {
            this(status, body.getBytes(StandardCharsets.UTF_8), type);
        }

        /** Raw bytes, such as a media file. */
        public Response(int status, byte[] bytes, String type) {
            this.status = status;
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final Path SEED = Paths.get("stubs", "standins", "server", "library.json");

    private final Gson gson = new Gson();
    private final Map<String, JsonElement> store = new LinkedHashMap<>();
    private final Map<String, Map<Pattern, Function<Request, Response>>> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer http;
    private int nextId = 9000;

    public LibraryServer() throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(SEED)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            store.put(entry.getKey(), entry.getValue());
        }
        Routes.register(this);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, ending with a slash. */
    public String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Gives {@code method} requests whose path matches {@code regex} their own rule, which comes
     * before the rules given earlier (a test's rule before the stand-in's own).
     */
    public void route(String method, String regex, Function<Request, Response> handler) {
        Map<Pattern, Function<Request, Response>> rules = new LinkedHashMap<>();
        rules.put(Pattern.compile(regex), handler);
        rules.putAll(routes.getOrDefault(method, Map.of()));
        routes.put(method, rules);
    }

    /** The value stored under a path, or null. */
    public JsonElement get(String path) {
        return store.get(path);
    }

    public void put(String path, JsonElement value) {
        store.put(path, value);
    }

    /** "METHOD path" of every request so far, oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    public static Response ok(JsonElement body) {
        return new Response(200, body);
    }

    public static Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Response(status, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = exchange.getRequestMethod();
        Response response;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] bytes = in.readAllBytes();
            String raw = new String(bytes, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonElement body = type != null && type.startsWith("multipart/form-data")
                    ? parseMultipart(new String(bytes, StandardCharsets.ISO_8859_1), type) : parseBody(raw, type);
            synchronized (this) {
                log.add(method + " " + path);
                response = answer(method, path, parseQuery(exchange.getRequestURI().getRawQuery()), body);
            }
        } catch (RuntimeException e) {
            response = error(500, String.valueOf(e.getMessage()));
        }
        byte[] bytes = response.bytes;
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Response answer(String method, String path, Map<String, String> query, JsonElement body) {
        for (Map.Entry<Pattern, Function<Request, Response>> route : routes.getOrDefault(method, Map.of()).entrySet()) {
            Matcher matcher = route.getKey().matcher(path);
            if (matcher.matches()) {
                return route.getValue().apply(new Request(method, path, query, body, matcher));
            }
        }
        switch (method) {
            case "GET":
                JsonElement found = find(path);
                return found != null ? ok(found) : error(404, "Not found: " + path);
            case "POST":
                return ok(add(path, body));
            case "PUT":
                return ok(replace(path, body));
            case "DELETE":
                JsonElement removed = remove(path);
                return removed != null ? ok(removed) : error(404, "Not found: " + path);
            default:
                return error(405, method);
        }
    }

    /** The value under the path, or the item with that id in the parent list. */
    public JsonElement find(String path) {
        if (store.containsKey(path)) {
            return store.get(path);
        }
        int slash = path.lastIndexOf('/');
        if (slash > 0 && store.get(path.substring(0, slash)) instanceof JsonArray) {
            for (JsonElement item : (JsonArray) store.get(path.substring(0, slash))) {
                if (hasId(item, path.substring(slash + 1))) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Adds to the list under the path (giving the item an id) or merges into the object there. */
    public JsonElement add(String path, JsonElement body) {
        JsonElement current = store.get(path);
        if (current instanceof JsonObject && body instanceof JsonObject) {
            merge((JsonObject) current, (JsonObject) body);
            return current;
        }
        JsonArray list = current instanceof JsonArray ? (JsonArray) current : new JsonArray();
        store.put(path, list);
        if (body instanceof JsonObject && !((JsonObject) body).has("id")) {
            ((JsonObject) body).addProperty("id", String.valueOf(nextId++));
        }
        if (body != null && !body.isJsonNull()) {
            list.add(body);
        }
        return body == null ? new JsonObject() : body;
    }

    private JsonElement replace(String path, JsonElement body) {
        JsonElement current = find(path);
        if (current instanceof JsonObject && body instanceof JsonObject) {
            merge((JsonObject) current, (JsonObject) body);
            return current;
        }
        store.put(path, body);
        return body;
    }

    /** Removes the item with that id from the parent list, or the value under the path. */
    public JsonElement remove(String path) {
        if (store.containsKey(path)) {
            return store.remove(path);
        }
        int slash = path.lastIndexOf('/');
        if (slash > 0 && store.get(path.substring(0, slash)) instanceof JsonArray) {
            JsonArray list = (JsonArray) store.get(path.substring(0, slash));
            for (int i = 0; i < list.size(); i++) {
                if (hasId(list.get(i), path.substring(slash + 1))) {
                    return list.remove(i);
                }
            }
        }
        return null;
    }

    private static boolean hasId(JsonElement item, String id) {
        return item instanceof JsonObject && ((JsonObject) item).has("id")
                && ((JsonObject) item).get("id").getAsString().equals(id);
    }

    private static void merge(JsonObject target, JsonObject fields) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            target.add(field.getKey(), field.getValue());
        }
    }

    private JsonElement parseBody(String raw, String type) {
        if (raw.isEmpty()) {
            return null;
        }
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            JsonObject form = new JsonObject();
            parseQuery(raw).forEach(form::addProperty);
            return form;
        }
        try {
            return JsonParser.parseString(raw);
        } catch (RuntimeException e) {
            return gson.toJsonTree(raw);
        }
    }

    /**
     * A multipart form as a JSON object: a text part's value under its name, a file part's name and
     * size in bytes ({"name", "size"}). The body comes one char a byte (ISO-8859-1).
     */
    private static JsonObject parseMultipart(String raw, String type) {
        JsonObject form = new JsonObject();
        Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
        for (String part : raw.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = disposition.matcher(part);
            if (start < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(start + 4, part.length() - 2);
            if (name.group(3) == null) {
                form.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                JsonObject file = new JsonObject();
                file.addProperty("name", name.group(3));
                file.addProperty("size", value.length());
                form.add(name.group(1), file);
            }
        }
        return form;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
