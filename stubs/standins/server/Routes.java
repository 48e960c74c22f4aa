package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.google.gson.JsonPrimitive;
import java.util.UUID;
import com.google.gson.JsonPrimitive;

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
        // Notifications read: each listed id is marked read in the patron's notifications.
        server.route("POST", "api/v1/patrons/([^/]+)/notifications/read", r -> {
            for (JsonElement id : r.body.getAsJsonArray()) {
                JsonElement item = server.find("api/v1/patrons/" + r.match.group(1) + "/notifications/" + id.getAsString());
                if (item != null) {
                    item.getAsJsonObject().addProperty("read", true);
                }
            }
            return LibraryServer.ok(new JsonPrimitive(true));
        });
        // A personal challenge created is the patron's one document at its path (PUT then merges).
        server.route("POST", "api/v1/challenges/(monthly|daily)", r -> {
            server.put(r.path, r.body);
            return LibraryServer.ok(r.body);
        });
        // A book club's URL, as plain text.
        server.route("GET", "api/v1/bookclubs/([^/]+)/url", r -> {
            JsonElement club = server.find("api/v1/bookclubs/" + r.match.group(1));
            return club == null ? LibraryServer.error(404, "No book club " + r.match.group(1))
                    : new LibraryServer.Response(200, club.getAsJsonObject().get("url").getAsString(), "text/plain");
        });
        // Unfollowing a list removes it from the user's followed lists and answers it under "data".
        server.route("DELETE", "api/v1/users/([^/]+)/followedlists/([^/]+)", r -> {
            JsonElement removed = server.remove(r.path);
            if (removed == null) {
                return LibraryServer.error(404, "Not followed: " + r.match.group(2));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", removed);
            return LibraryServer.ok(answer);
        });
        // Invitations: each email with an @ gets one (added to the list); each other gets an error.
        server.route("POST", "api/v1/invitations", r -> {
            JsonArray invitations = new JsonArray();
            JsonArray errors = new JsonArray();
            for (JsonElement email : r.body.getAsJsonObject().getAsJsonArray("emails")) {
                if (email.getAsString().contains("@")) {
                    JsonObject invitation = new JsonObject();
                    invitation.add("email", email);
                    invitation.addProperty("status", "PENDING");
                    invitations.add(server.add("api/v1/invitations", invitation));
                } else {
                    errors.add("Invalid email: " + email.getAsString());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("invitations", invitations);
            answer.add("errors", errors);
            return LibraryServer.ok(answer);
        });
        // Sign-in: the form's password must be the patron's; the answer is the patron with a token.
        server.route("POST", "api/v1/login", r -> {
            String userId = field(r, "userId");
            if (userId.isEmpty() || field(r, "password").isEmpty()) {
                return LibraryServer.error(400, "Enter your user and password");
            }
            JsonObject patron = patron(server, "userId", userId);
            if (patron == null || !patron.get("password").getAsString().equals(field(r, "password"))) {
                return LibraryServer.error(401, "Wrong user or password");
            }
            JsonObject user = patron.deepCopy();
            user.remove("password");
            user.addProperty("accessToken", UUID.randomUUID().toString());
            return LibraryServer.ok(user);
        });
        server.route("POST", "api/v1/password/recover", r -> patron(server, "email", field(r, "email")) != null
                ? LibraryServer.ok(new JsonObject())
                : LibraryServer.error(404, "No patron has that e-mail address"));
        // Checkout: the record in the body's "from" becomes a loan of the body's patron.
        server.route("POST", "api/v1/(libraries/[^/]+/)?checkouts/([^/]+)", r -> {
            JsonElement record = server.find("api/v1/records/" + field(r, "from"));
            if (record == null) {
                return LibraryServer.error(404, "No such record");
            }
            JsonObject loan = new JsonObject();
            loan.addProperty("recordId", field(r, "from"));
            loan.add("title", record.getAsJsonObject().get("title"));
            loan.addProperty("format", r.match.group(2));
            if (!field(r, "issueDate").isEmpty()) {
                loan.addProperty("issueDate", field(r, "issueDate"));
            }
            return LibraryServer.ok(server.add("api/v1/users/" + field(r, "patronId") + "/checkouts", loan));
        });
        // Following a list keeps the list (from the public lists) under the user's followed lists.
        server.route("POST", "api/v1/users/([^/]+)/followed-lists/([^/]+)", r -> {
            JsonElement list = server.find("api/v1/lists/" + r.match.group(2));
            if (list == null) {
                return LibraryServer.error(404, "No such list");
            }
            JsonObject followed = new JsonObject();
            followed.add("userList", list);
            return LibraryServer.ok(server.add("api/v1/users/" + r.match.group(1) + "/followed-lists", followed));
        });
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
        // Sign-up: the form's values (by field code) become a patron who signs in with the e-mail
        // and password; an e-mail already registered is refused.
        server.route("POST", "api/v1/patrons", request -> {
            String email = field(request, "correo_electronico");
            if (email.isEmpty() || field(request, "contrasenna").isEmpty()) {
                return LibraryServer.error(400, "Enter your e-mail and password");
            }
            if (patron(server, "userId", email) != null) {
                return LibraryServer.error(409, "That e-mail is already registered");
            }
            JsonObject patron = request.body.getAsJsonObject().deepCopy();
            patron.addProperty("id", email);
            patron.addProperty("userId", email);
            patron.addProperty("email", email);
            patron.addProperty("password", field(request, "contrasenna"));
            patron.addProperty("userName", field(request, "nombre"));
            patron.addProperty("patronType", "ADULT");
            server.add(request.path, patron);
            return LibraryServer.ok(new JsonObject());
        });
    }

    /** A text field of the request's form or JSON body, or "". */
    private static String field(LibraryServer.Request request, String name) {
        return request.body instanceof JsonObject && ((JsonObject) request.body).has(name)
                && !((JsonObject) request.body).get(name).isJsonNull()
                ? ((JsonObject) request.body).get(name).getAsString() : "";
    }

    /** The seeded patron whose field has that value, or null. */
    private static JsonObject patron(LibraryServer server, String field, String value) {
        for (JsonElement patron : server.get("api/v1/patrons").getAsJsonArray()) {
            if (patron.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return patron.getAsJsonObject();
            }
        }
        return null;
    }
}
