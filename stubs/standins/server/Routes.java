package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The library server stand-in's own rules, beyond the generic store of {@link LibraryServer}.
 */
final class Routes {

    private Routes() {
    }

    static void register(LibraryServer server) {
        // Catalogue search: the carousels' records (not their list and link entries) whose title
        // holds the query in any case, one page of them by from and size.
        server.route("GET", "api/v1/search", request -> {
            String query = request.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            Map<String, JsonObject> found = new LinkedHashMap<>();
            JsonElement carousels = server.get("api/v1/catalog/carousels");
            for (JsonElement carousel : carousels instanceof JsonArray ? (JsonArray) carousels : new JsonArray()) {
                JsonElement records = carousel.getAsJsonObject().get("records");
                for (JsonElement record : records instanceof JsonArray ? (JsonArray) records : new JsonArray()) {
                    JsonObject item = record.getAsJsonObject();
                    String type = item.has("type") ? item.get("type").getAsString() : "";
                    if (!type.equals("LISTS") && !type.equals("LINK")
                            && item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(query)) {
                        found.putIfAbsent(item.get("id").getAsString(), item);
                    }
                }
            }
            List<JsonObject> all = new ArrayList<>(found.values());
            int from = Math.min(Integer.parseInt(request.query.getOrDefault("from", "0")), all.size());
            int size = Integer.parseInt(request.query.getOrDefault("size", "20"));
            JsonArray page = new JsonArray();
            all.subList(from, Math.min(all.size(), from + size)).forEach(page::add);
            JsonObject result = new JsonObject();
            result.addProperty("total", all.size());
            result.add("records", page);
            return LibraryServer.ok(result);
        });
    }
}
