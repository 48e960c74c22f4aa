package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The library server stand-in's own rules, beyond the generic store of {@link LibraryServer}.
 */
final class Routes {

    private Routes() {
    }

    static void register(LibraryServer server) {
        // A hold placed waits for a copy: it is kept as WAITING in the holds list, where it is
        // listed (GET) and cancelled (DELETE api/v1/holds/{id}); PUT api/v1/holds/{id} moves it.
        server.route("POST", "api/v1/holds", request -> {
            JsonObject hold = request.body.getAsJsonObject();
            hold.addProperty("status", "WAITING");
            return LibraryServer.ok(server.add(request.path, hold));
        });
        // Unfollowing takes the authors' ids out of the patron's followed authors and answers the rest.
        server.route("POST", "api/v1/users/([^/]+)/authors/unfollow", request -> {
            String followed = "api/v1/users/" + request.match.group(1) + "/authors";
            for (JsonElement id : request.body.getAsJsonArray()) {
                server.remove(followed + "/" + id.getAsString());
            }
            JsonElement rest = server.get(followed);
            return LibraryServer.ok(rest != null ? rest : new JsonArray());
        });
    }
}
