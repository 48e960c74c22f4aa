package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The library server stand-in's own rules, beyond the generic store of {@link LibraryServer}.
 */
final class Routes {

    /** The days a checkout lasts. */
    private static final int LOAN_DAYS = 21;

    private Routes() {
    }

    static void register(LibraryServer server) {
        // Catalogue search: the carousels' records (not their list and link entries) whose title
        // holds the query in any case, one page of them by from and size. A "field:value" query (a
        // record detail row's) looks for the value anywhere in the record.
        server.route("GET", "api/v1/search", request -> {
            String query = request.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            int field = query.indexOf(':');
            Map<String, JsonObject> found = new LinkedHashMap<>();
            JsonElement carousels = server.get("api/v1/catalog/carousels");
            for (JsonElement carousel : carousels instanceof JsonArray ? (JsonArray) carousels : new JsonArray()) {
                JsonElement records = carousel.getAsJsonObject().get("records");
                for (JsonElement record : records instanceof JsonArray ? (JsonArray) records : new JsonArray()) {
                    JsonObject item = record.getAsJsonObject();
                    String type = item.has("type") ? item.get("type").getAsString() : "";
                    if (!type.equals("LISTS") && !type.equals("LINK")
                            && (field < 0 ? item.get("title").getAsString()
                                    : String.valueOf(server.find("api/v1/records/" + item.get("id").getAsString())))
                                    .toLowerCase(Locale.ROOT).contains(query.substring(field + 1))) {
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
        // Invitations: each email with an @ not invited yet gets one (added to the list); each other gets an error.
        server.route("POST", "api/v1/invitations", r -> {
            JsonArray invitations = new JsonArray();
            JsonArray errors = new JsonArray();
            for (JsonElement email : r.body.getAsJsonObject().getAsJsonArray("emails")) {
                boolean invited = false;
                for (JsonElement sent : server.get("api/v1/invitations").getAsJsonArray()) {
                    invited |= sent.getAsJsonObject().get("email").equals(email);
                }
                if (invited) {
                    errors.add("Already invited: " + email.getAsString());
                } else if (email.getAsString().contains("@")) {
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
            if (patron.has("deleted")) {
                return LibraryServer.error(403, "This account was deleted");
            }
            JsonObject user = patron.deepCopy();
            user.remove("password");
            user.addProperty("accessToken", UUID.randomUUID().toString());
            patron.add("accessToken", user.get("accessToken"));
            return LibraryServer.ok(user);
        });
        // Deleting the account marks the patron of the token deleted: signing in again is refused.
        server.route("PUT", "api/v1/account", r -> {
            JsonObject patron = patron(server, "accessToken", r.query.getOrDefault("token", ""));
            if (patron == null) {
                return LibraryServer.error(401, "No patron is signed in with that token");
            }
            patron.addProperty("deleted", true);
            JsonObject user = patron.deepCopy();
            user.remove("password");
            return LibraryServer.ok(user);
        });
        // The app reads this call's error body as the message itself: plain text.
        server.route("POST", "api/v1/password/recover", r -> patron(server, "email", field(r, "email")) != null
                ? LibraryServer.ok(new JsonObject())
                : new LibraryServer.Response(404, "No patron has that e-mail address", "text/plain"));
        // Checkout: the record in the body's "from" becomes a loan of the body's patron.
        server.route("POST", "api/v1/(libraries/[^/]+/)?checkouts/([^/]+)", r -> {
            JsonElement record = server.find("api/v1/records/" + field(r, "from"));
            if (record == null) {
                return LibraryServer.error(404, "No such record");
            }
            JsonObject loan = new JsonObject();
            loan.addProperty("recordId", field(r, "from"));
            loan.add("title", record.getAsJsonObject().get("title"));
            loan.add("author", record.getAsJsonObject().get("author"));
            loan.addProperty("format", r.match.group(2));
            if (!field(r, "issueDate").isEmpty()) {
                loan.addProperty("issueDate", field(r, "issueDate"));
            }
            loan.addProperty("expireDate", LocalDate.now().plusDays(LOAN_DAYS).toString());
            return LibraryServer.ok(server.add("api/v1/users/" + field(r, "patronId") + "/checkouts", loan));
        });
        // Renewal: the checkout's expiry date moves the form's days on (from today when it has none).
        server.route("PUT", "api/v1/users/([^/]+)/checkouts/([^/]+)", r -> {
            JsonElement found = server.find(r.path);
            if (found == null) {
                return LibraryServer.error(404, "No such checkout");
            }
            JsonObject loan = found.getAsJsonObject();
            LocalDate expires = loan.has("expireDate")
                    ? LocalDate.parse(loan.get("expireDate").getAsString()) : LocalDate.now();
            loan.addProperty("expireDate", expires.plusDays(Integer.parseInt(field(r, "days"))).toString());
            return LibraryServer.ok(loan);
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
        // The patron's personal challenges: the monthly and the daily one set, null when not set.
        server.route("GET", "api/v1/challenges/personal", request -> {
            JsonObject personal = new JsonObject();
            personal.add("monthly", server.get("api/v1/challenges/monthly"));
            personal.add("daily", server.get("api/v1/challenges/daily"));
            return LibraryServer.ok(personal);
        });
        // A patron's holds: those stored under the patron and those placed for the patron (api/v1/holds).
        server.route("GET", "api/v1/patrons/([^/]+)/holds", request -> {
            JsonArray holds = new JsonArray();
            JsonElement own = server.get(request.path);
            (own != null ? own.getAsJsonArray() : new JsonArray()).forEach(holds::add);
            JsonElement placed = server.get("api/v1/holds");
            for (JsonElement hold : placed != null ? placed.getAsJsonArray() : new JsonArray()) {
                JsonElement patron = hold.getAsJsonObject().get("patronId");
                if (patron != null && patron.getAsString().equals(request.match.group(1))) {
                    holds.add(hold);
                }
            }
            return LibraryServer.ok(holds);
        });
        // A periodical issue's copies are stored under the record's info path and the issue date.
        server.route("GET", "api/v1/records/([^/]+)/info", request -> {
            JsonElement issue = server.get(request.path + "/" + request.query.getOrDefault("issueDate", ""));
            JsonElement info = issue != null ? issue : server.get(request.path);
            return info != null ? LibraryServer.ok(info) : LibraryServer.error(404, "Not found: " + request.path);
        });
        // A vote replaces the patron's earlier one; the answer is the rating with its new average.
        server.route("POST", "api/v1/records/([^/]+)/rates", request -> {
            JsonElement stored = server.get(request.path);
            JsonObject rate = stored != null ? stored.getAsJsonObject() : new JsonObject();
            JsonArray votes = new JsonArray();
            float sum = 0;
            for (JsonElement vote : rate.has("votes") ? rate.getAsJsonArray("votes") : new JsonArray()) {
                if (!vote.getAsJsonObject().get("userId").getAsString().equals(field(request, "userId"))) {
                    votes.add(vote);
                    sum += vote.getAsJsonObject().get("vote").getAsFloat();
                }
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("userId", field(request, "userId"));
            vote.addProperty("vote", Float.parseFloat(field(request, "vote")));
            votes.add(vote);
            rate.add("votes", votes);
            rate.addProperty("average", (sum + vote.get("vote").getAsFloat()) / votes.size());
            server.put(request.path, rate);
            return LibraryServer.ok(rate);
        });
        // A record's e-book file: an EPUB made from the record's "epub/ID" entry (title and chapters).
        server.route("GET", "api/v1/records/([^/]+)/file", r -> {
            JsonElement book = server.get("epub/" + r.match.group(1));
            return book == null ? LibraryServer.error(404, "No e-book for record " + r.match.group(1))
                    : new LibraryServer.Response(200, epub(book.getAsJsonObject()), "application/epub+zip");
        });
        // A patron's annotations (bookmarks and notes) on a book: those stored with that book and patron.
        server.route("GET", "api/v3/libraries/([^/]+)/users/([^/]+)/book/([^/]+)/annotations", r -> {
            JsonArray found = new JsonArray();
            JsonElement stored = server.get("api/v3/annotations");
            for (JsonElement item : stored == null ? new JsonArray() : stored.getAsJsonArray()) {
                JsonObject annotation = item.getAsJsonObject();
                if (annotation.get("userId").getAsString().equals(r.match.group(2))
                        && annotation.get("resourceId").getAsString().equals(r.match.group(3))) {
                    found.add(annotation);
                }
            }
            return LibraryServer.ok(found);
        });
        // A deleted annotation answers its id.
        server.route("DELETE", "api/v3/annotations/([^/]+)", r -> server.remove(r.path) == null
                ? LibraryServer.error(404, "No annotation " + r.match.group(1))
                : LibraryServer.ok(new JsonPrimitive(r.match.group(1))));
        // A record's media (audiobook chapters, a video): the stored list, relative URLs on this server.
        server.route("GET", "api/v1/records/([^/]+)/media", request -> {
            JsonElement stored = server.get(request.path);
            if (stored == null) {
                return LibraryServer.error(404, "No media for " + request.match.group(1));
            }
            JsonArray media = stored.deepCopy().getAsJsonArray();
            for (JsonElement item : media) {
                String url = item.getAsJsonObject().get("url").getAsString();
                item.getAsJsonObject().addProperty("url", url.startsWith("http") ? url : server.url() + url);
            }
            return LibraryServer.ok(media);
        });
        // The media files, made on request: a chapter is a 20 s tone (each chapter its own pitch), a
        // video 4 s of tiny VP8 frames in WebM.
        server.route("GET", "media/[^/]+/([0-9]+)\\.wav", request ->
                new LibraryServer.Response(200, wav(20, 220 * Integer.parseInt(request.match.group(1))), "audio/wav"));
        server.route("GET", "media/[^/]+/[^/]+\\.webm", request -> new LibraryServer.Response(200, webm(40, 10), "video/webm"));
        // The patron's last listening: a place sent is kept only when it was used later than the
        // one kept (by its "date"); the answer is the place kept.
        server.route("PUT", "api/v1/users/([^/]+)/lastlistening", request -> {
            JsonElement kept = server.get(request.path);
            if (kept == null || request.body.getAsJsonObject().get("date").getAsLong() > kept.getAsJsonObject().get("date").getAsLong()) {
                server.put(request.path, request.body);
            }
            return LibraryServer.ok(server.get(request.path));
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
        // A record's reviews and similar titles: the stored list, an empty one for a record that has none.
        server.route("GET", "api/v1/records/([^/]+)/(reviews|related)", request -> {
            JsonElement stored = server.get(request.path);
            return stored != null ? LibraryServer.ok(stored)
                    : server.find("api/v1/records/" + request.match.group(1)) != null ? LibraryServer.ok(new JsonArray())
                    : LibraryServer.error(404, "Not found: " + request.path);
        });
    }

    /** A small EPUB: container, package file with the title and reading order, one XHTML file per chapter. */
    private static byte[] epub(JsonObject book) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "mimetype", "application/epub+zip");
            entry(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" "
                    + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile "
                    + "full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            StringBuilder items = new StringBuilder();
            StringBuilder spine = new StringBuilder();
            JsonArray chapters = book.getAsJsonArray("chapters");
            for (int i = 0; i < chapters.size(); i++) {
                JsonObject chapter = chapters.get(i).getAsJsonObject();
                StringBuilder xhtml = new StringBuilder("<?xml version=\"1.0\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>")
                        .append(chapter.get("title").getAsString()).append("</title></head><body><h1>")
                        .append(chapter.get("title").getAsString()).append("</h1>");
                for (JsonElement paragraph : chapter.getAsJsonArray("paragraphs")) {
                    xhtml.append("<p>").append(paragraph.getAsString()).append("</p>");
                }
                entry(zip, "OEBPS/chapter" + i + ".xhtml", xhtml.append("</body></html>").toString());
                items.append("<item id=\"c").append(i).append("\" href=\"chapter").append(i)
                        .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
                spine.append("<itemref idref=\"c").append(i).append("\"/>");
            }
            entry(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"3.0\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>"
                    + book.get("title").getAsString() + "</dc:title></metadata><manifest>" + items
                    + "</manifest><spine>" + spine + "</spine></package>");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** A mono 16-bit PCM WAV at 8 kHz: a sine tone of that frequency. */
    private static byte[] wav(int seconds, int frequency) {
        int rate = 8000;
        int samples = seconds * rate;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * frequency * i / rate) * 8000));
        }
        return wav.array();
    }

    /** A WebM file of one 64x48 VP8 track: EBML header, segment info, track and one cluster of frames. */
    private static byte[] webm(int frames, int fps) {
        byte[] header = element(0x1A45DFA3, concat(uint(0x4286, 1), uint(0x42F7, 1), uint(0x42F2, 4), uint(0x42F3, 8),
                element(0x4282, "webm".getBytes()), uint(0x4287, 2), uint(0x4285, 2)));
        byte[] info = element(0x1549A966, concat(uint(0x2AD7B1, 1000000),
                element(0x4489, ByteBuffer.allocate(8).putDouble(frames * 1000.0 / fps).array())));
        byte[] video = element(0xE0, concat(uint(0xB0, 64), uint(0xBA, 48)));
        byte[] tracks = element(0x1654AE6B, element(0xAE, concat(uint(0xD7, 1), uint(0x73C5, 1), uint(0x83, 1),
                element(0x86, "V_VP8".getBytes()), video)));
        byte[][] cluster = new byte[frames + 1][];
        cluster[0] = uint(0xE7, 0);
        for (int i = 0; i < frames; i++) {
            int time = i * 1000 / fps;
            // A simple block: track 1, its time in the cluster, a key frame, then the frame's bytes
            cluster[i + 1] = element(0xA3, concat(new byte[] {(byte) 0x81, (byte) (time >> 8), (byte) time, (byte) 0x80}, new byte[32]));
        }
        return concat(header, element(0x18538067, concat(info, tracks, element(0x1F43B675, concat(cluster)))));
    }

    /** An EBML element: its id, its size in eight bytes, its data. */
    private static byte[] element(int id, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int shift = 24; shift >= 0; shift -= 8) {
            if ((id >>> shift) != 0) {
                out.write(id >>> shift);
            }
        }
        out.write(0x01);
        for (int shift = 48; shift >= 0; shift -= 8) {
            out.write((int) ((long) data.length >>> shift));
        }
        out.writeBytes(data);
        return out.toByteArray();
    }

    private static byte[] uint(int id, int value) {
        return element(id, ByteBuffer.allocate(4).putInt(value).array());
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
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
            if (patron.getAsJsonObject().has(field) && patron.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return patron.getAsJsonObject();
            }
        }
        return null;
    }
}
