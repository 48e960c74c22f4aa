package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The library server stand-in's own rules, beyond the generic store of {@link LibraryServer}.
 */
final class Routes {

    private Routes() {
    }

    static void register(LibraryServer server) {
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
    }

    /** A text field of the request's form or JSON body, or "". */
    private static String field(LibraryServer.Request request, String name) {
        return request.body instanceof JsonObject && ((JsonObject) request.body).has(name)
                && !((JsonObject) request.body).get(name).isJsonNull()
                ? ((JsonObject) request.body).get(name).getAsString() : "";
    }

    /** The seeded patron whose field has that value, or null. */
    private static JsonObject patron(LibraryServer server, String field, String value) {
        for (JsonElement patron : server.get("patrons").getAsJsonArray()) {
            if (patron.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return patron.getAsJsonObject();
            }
        }
        return null;
    }
}
