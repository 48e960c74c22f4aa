package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/**
 * The library server stand-in's own rules, beyond the generic store of {@link LibraryServer}.
 */
final class Routes {

    private Routes() {
    }

    static void register(LibraryServer server) {
        // Removing a favourite answers the favourites left.
        server.route("DELETE", "api/v1/favorites/([^/]+)", request ->
                server.remove(request.path) == null ? LibraryServer.error(404, "Not found: " + request.path)
                        : LibraryServer.ok(server.get("api/v1/favorites")));
        // Forwarding answers the invitations forwarded: none for an unknown id.
        server.route("POST", "api/v1/invitations/([^/]+)/forward", request -> {
            JsonArray forwarded = new JsonArray();
            JsonElement invitation = server.find("api/v1/invitations/" + request.match.group(1));
            if (invitation != null) {
                forwarded.add(invitation);
            }
            return LibraryServer.ok(forwarded);
        });
        // The body lists the ids of the notifications to remove.
        server.route("DELETE", "api/v1/patrons/([^/]+)/notifications", request -> {
            for (JsonElement id : request.body.getAsJsonArray()) {
                server.remove(request.path + "/" + id.getAsString());
            }
            return LibraryServer.ok(new JsonPrimitive(true));
        });
        // A book club's URL is plain text.
        server.route("GET", "api/v1/patrons/[^/]+/bookclubs/[^/]+/url", request -> {
            JsonElement url = server.get(request.path);
            return url == null ? LibraryServer.error(404, "Not found: " + request.path)
                    : new LibraryServer.Response(200, url.getAsString(), "text/plain");
        });
        // Consumption times of the records whose ids are in the body.
        server.route("POST", "api/v1/patrons/([^/]+)/consumption-time", request -> {
            JsonArray times = new JsonArray();
            JsonElement stored = server.get(request.path);
            for (JsonElement item : stored == null ? new JsonArray() : stored.getAsJsonArray()) {
                if (request.body.getAsJsonArray().contains(item.getAsJsonObject().get("id"))) {
                    times.add(item);
                }
            }
            return LibraryServer.ok(times);
        });
    }
}
