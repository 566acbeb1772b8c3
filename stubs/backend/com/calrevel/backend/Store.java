// Stand-in for the app's REST backend (see Backend): its state and REST API.
package com.calrevel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The backend's state and its REST API under /api/v1.2, answering in the JSON shapes of the app's
 * models. Callers hold the lock of this object.
 */
final class Store {

    static final String API = "/api/v1.2";
    /**
     * The refusal of a wrong password. The app matches it against its string email_error (in
     * res/values) and then shows its own "email or password invalid" text, so both must be equal.
     */
    static final String WRONG_PASSWORD = "Email error";
    static final byte[] IMAGE = placeholder();

    final String country;
    String baseUrl;
    final Map<String, JsonObject> artists = new LinkedHashMap<>();
    final Map<String, JsonObject> songs = new LinkedHashMap<>();
    final Map<String, JsonObject> scores = new LinkedHashMap<>();
    final JsonArray apps;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, Songbook> songbooks = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    final Map<String, byte[]> prints = new LinkedHashMap<>();
    /** Push tokens by account id ("" for a signed-out device). */
    final Map<String, Set<String>> devices = new LinkedHashMap<>();
    /** Reset emails sent, by address. */
    final List<String> resetEmails = new ArrayList<>();
    int nextId = 1;

    Store(JsonObject catalogue) {
        country = catalogue.get("country").getAsString();
        for (JsonElement e : catalogue.getAsJsonArray("artists")) {
            artists.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : catalogue.getAsJsonArray("songs")) {
            songs.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : catalogue.getAsJsonArray("scores")) {
            scores.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        apps = catalogue.getAsJsonArray("apps");
        JsonObject editor = catalogue.getAsJsonObject("editor");
        Account editors = new Account(String.valueOf(nextId++), editor.get("email").getAsString(), null);
        editors.firstName = editor.get("first_name").getAsString();
        editors.lastName = editor.get("last_name").getAsString();
        accounts.put(editors.id, editors);
        for (JsonElement e : catalogue.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            Songbook songbook = new Songbook(nextId++, c.get("name").getAsString(), editors);
            songbook.collection = c;
            for (JsonElement id : c.getAsJsonArray("scores")) {
                songbook.scoreIds.add(id.getAsString());
            }
            songbooks.put(songbook.id, songbook);
        }
    }

    // ----- Routing -----

    Backend.Reply route(String method, String path, Map<String, String> query, JsonObject body, Account me) {
        if (path.startsWith("/print/") && method.equals("GET")) {
            byte[] pdf = prints.get(path.substring("/print/".length()));
            return pdf == null ? notFound() : new Backend.Reply(200, null, pdf, "application/pdf");
        }
        if (path.startsWith("/media/") && method.equals("GET")) {
            return new Backend.Reply(200, null, IMAGE, "image/png");
        }
        if (!path.startsWith(API + "/")) {
            return notFound();
        }
        String[] s = path.substring(API.length() + 1).split("/");
        String resource = s[0];
        int n = s.length;
        switch (resource) {
            case "auth":
                return n == 2 && method.equals("POST") ? auth(s[1], body) : notFound();
            case "top":
                return top(me);
            case "apps":
                return apps(query);
            case "device":
                return device(body, me);
            case "collection":
                return collections(query, me);
            case "artist":
                if (n == 1) {
                    return artistList(query, me);
                }
                JsonObject artist = findArtist(s[1]);
                return artist == null ? notFound() : artistRoute(method, s, query, artist, me);
            case "song":
                return n == 3 && s[2].equals("scores") ? scoreList(scoresWhere("song", s[1]), query, 0) : notFound();
            case "score":
                JsonObject score = n >= 2 ? scores.get(s[1]) : null;
                return score == null ? notFound() : scoreRoute(method, s, body, score, me);
            case "user":
                Account account = n >= 2 ? accounts.get(s[1]) : null;
                return account == null ? notFound() : userRoute(method, s, query, body, account, me);
            case "songbook":
                Songbook songbook = n >= 2 ? songbooks.get(parseInt(s[1], -1)) : null;
                return songbook == null ? notFound() : songbookRoute(method, s, query, body, songbook, me);
            default:
                return notFound();
        }
    }

    // ----- Accounts and sign-in -----

    Account accountForToken(String authorization) {
        if (authorization == null || !authorization.startsWith("Token ")) {
            return null;
        }
        String token = authorization.substring("Token ".length());
        for (Account account : accounts.values()) {
            if (account.tokens.contains(token)) {
                return account;
            }
        }
        return null;
    }

    Account accountForEmail(String email) {
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    Backend.Reply auth(String provider, JsonObject body) {
        JsonObject answer = new JsonObject();
        switch (provider) {
            case "email":
                String email = string(body, "email");
                String password = string(body, "password");
                if (email == null || !email.contains("@") || password == null || password.isEmpty()) {
                    return refused(answer, "An email and a password are needed");
                }
                Account account = accountForEmail(email);
                boolean created = account == null;
                if (created) {
                    account = new Account(String.valueOf(nextId++), email, hash(password));
                    accounts.put(account.id, account);
                } else if (!hash(password).equals(account.passwordHash)) {
                    return refused(answer, WRONG_PASSWORD);
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                account.tokens.add(token);
                answer.addProperty("auth", true);
                answer.addProperty("created", created);
                answer.addProperty("access_token", token);
                answer.addProperty("email", account.email);
                answer.add("info", user(account, account));
                return Backend.Reply.ok(answer);
            case "facebook":
            case "google":
                // The providers' sign-in can't be had here, so their tokens are never accepted.
                return refused(answer, "Sign-in with " + provider + " is not available");
            case "password-reset":
                Account known = accountForEmail(String.valueOf(string(body, "email")));
                if (known == null) {
                    return Backend.Reply.error(404, "Unknown email");
                }
                resetEmails.add(known.email);
                JsonObject sent = new JsonObject();
                sent.addProperty("status", "sent");
                return Backend.Reply.ok(sent);
            default:
                return notFound();
        }
    }

    static Backend.Reply refused(JsonObject answer, String message) {
        JsonArray errors = new JsonArray();
        JsonArray messages = new JsonArray();
        messages.add(message);
        errors.add(messages);
        answer.addProperty("auth", false);
        answer.add("errors", errors);
        return Backend.Reply.ok(answer);
    }

    Backend.Reply userRoute(String method, String[] s, Map<String, String> query, JsonObject body, Account account, Account me) {
        int n = s.length;
        String sub = n >= 3 ? s[2] : "";
        boolean self = me == account;
        if (n == 2 && method.equals("GET")) {
            return Backend.Reply.ok(user(account, me));
        }
        if (n == 2 && method.equals("PUT")) {
            return self ? updateUser(account, body) : forbidden(me);
        }
        switch (sub) {
            case "followers":
                List<JsonElement> followers = new ArrayList<>();
                for (Account other : accounts.values()) {
                    if (other.following.contains(account.id)) {
                        followers.add(user(other, me));
                    }
                }
                return Backend.Reply.ok(page(followers, query, 20));
            case "following":
                if (method.equals("GET") && n == 3) {
                    List<JsonElement> following = new ArrayList<>();
                    for (String id : account.following) {
                        following.add(user(accounts.get(id), me));
                    }
                    return Backend.Reply.ok(page(following, query, 20));
                }
                if (!self) {
                    return forbidden(me);
                }
                String otherId = method.equals("POST") && n == 3 ? string(body, "user_id") : method.equals("DELETE") && n == 4 ? s[3] : null;
                Account other = otherId == null ? null : accounts.get(otherId);
                if (other == null || other == account) {
                    return notFound();
                }
                if (method.equals("POST")) {
                    account.following.add(other.id);
                } else {
                    account.following.remove(other.id);
                }
                return Backend.Reply.ok(user(other, me));
            case "scores":
                // Only the catalogue has scores; accounts don't publish any.
                return scoreList(new ArrayList<JsonObject>(), query, 20);
            case "albums":
                return Backend.Reply.ok(page(new ArrayList<JsonElement>(), query, 20));
            case "history":
                if (!self) {
                    return forbidden(me);
                }
                List<JsonElement> history = new ArrayList<>();
                for (int i = account.history.size() - 1; i >= 0; i--) {
                    history.add(account.history.get(i).json(this));
                }
                return Backend.Reply.ok(page(history, query, 20));
            case "songbooks":
                if (method.equals("POST")) {
                    if (!self) {
                        return forbidden(me);
                    }
                    String name = string(body, "name");
                    if (name == null || name.trim().isEmpty()) {
                        return Backend.Reply.error(400, "A songbook needs a name");
                    }
                    Songbook created = new Songbook(nextId++, name.trim(), account);
                    songbooks.put(created.id, created);
                    return Backend.Reply.status(201, songbook(created, me, null));
                }
                List<JsonElement> list = new ArrayList<>();
                for (Songbook songbook : songbooks.values()) {
                    if (songbook.owner == account || songbook.followers.contains(account.id)) {
                        list.add(songbook(songbook, me, query.get("score")));
                    }
                }
                return Backend.Reply.ok(page(list, query, 0));
            case "premium":
                if (!self) {
                    return forbidden(me);
                }
                // The store's subscriptions can't be checked here, so none makes an account
                // premium and the answer stays unpaid.
                return Backend.Reply.ok(user(account, me));
            default:
                return notFound();
        }
    }

    Backend.Reply updateUser(Account account, JsonObject body) {
        String email = string(body, "email");
        if (email != null) {
            Account owner = accountForEmail(email);
            if (!email.contains("@") || owner != null && owner != account) {
                return Backend.Reply.error(400, "This email can't be used");
            }
            account.email = email;
        }
        if (body.has("first_name")) {
            account.firstName = string(body, "first_name");
        }
        if (body.has("last_name")) {
            account.lastName = string(body, "last_name");
        }
        if (body.has("gender")) {
            account.gender = string(body, "gender");
        }
        if (body.has("birth_year")) {
            // birth_month counts from 0, as Calendar does.
            account.birthday = String.format(Locale.US, "%04d-%02d-%02d", body.get("birth_year").getAsInt(),
                    body.get("birth_month").getAsInt() + 1, body.get("birth_day").getAsInt());
        }
        if (body.has("instruments")) {
            account.instruments = body.getAsJsonArray("instruments");
        }
        return Backend.Reply.ok(user(account, account));
    }

    JsonObject user(Account a, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("resource_uri", API + "/user/" + a.id + "/");
        o.addProperty("id", a.id);
        o.addProperty("name", a.name());
        o.addProperty("first_name", a.firstName);
        o.addProperty("last_name", a.lastName);
        o.addProperty("avatar", media("user-" + a.id));
        o.addProperty("cover", media("user-cover-" + a.id));
        o.addProperty("points", 0);
        int followers = 0;
        for (Account other : accounts.values()) {
            if (other.following.contains(a.id)) {
                followers++;
            }
        }
        o.addProperty("followers", followers);
        o.addProperty("following", a.following.size());
        o.addProperty("scores", 0);
        int owned = 0;
        for (Songbook songbook : songbooks.values()) {
            if (songbook.owner == a) {
                owned++;
            }
        }
        o.addProperty("songbooks", owned);
        if (viewer != null && viewer != a) {
            o.addProperty("user_follow", viewer.following.contains(a.id));
        }
        o.addProperty("url", "/profile/" + a.id);
        o.addProperty("premium", false);
        o.add("instruments", a.instruments);
        o.addProperty("gender", a.gender);
        o.addProperty("birthday", a.birthday);
        return o;
    }

    // ----- Artists, songs and scores -----

    JsonObject findArtist(String idOrSlug) {
        for (JsonObject artist : artists.values()) {
            if (artist.get("id").getAsString().equals(idOrSlug) || artist.get("slug").getAsString().equals(idOrSlug)) {
                return artist;
            }
        }
        return null;
    }

    Backend.Reply artistList(Map<String, String> query, Account me) {
        String letter = query.get("letter");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject artist : artists.values()) {
            if (letter == null || artist.get("name").getAsString().toLowerCase(Locale.ROOT).startsWith(letter.toLowerCase(Locale.ROOT))) {
                list.add(artist(artist, me));
            }
        }
        if ("name".equals(query.get("sort"))) {
            list.sort(Comparator.comparing((JsonObject a) -> a.get("name").getAsString()));
        } else {
            list.sort(Comparator.comparing((JsonObject a) -> -a.get("followers").getAsInt()));
        }
        JsonObject page = page(new ArrayList<JsonElement>(list), query, 20);
        page.getAsJsonObject("meta").addProperty("letter", letter);
        page.getAsJsonObject("meta").addProperty("sort", query.get("sort"));
        return Backend.Reply.ok(page);
    }

    Backend.Reply artistRoute(String method, String[] s, Map<String, String> query, JsonObject artist, Account me) {
        String id = artist.get("id").getAsString();
        if (s.length == 2) {
            return Backend.Reply.ok(artist(artist, me));
        }
        switch (s[2]) {
            case "image":
                return new Backend.Reply(200, null, IMAGE, "image/png");
            case "scores":
                return scoreList(scoresWhere("artist", id), query, 20);
            case "albums":
                List<JsonElement> albums = new ArrayList<>();
                for (JsonElement e : artist.getAsJsonArray("albums")) {
                    JsonObject album = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.addProperty("title", album.get("title").getAsString());
                    o.addProperty("date", album.get("date").getAsString());
                    o.addProperty("image", media("album-" + album.get("title").getAsString().replace(' ', '-')));
                    JsonArray list = new JsonArray();
                    for (JsonElement songId : album.getAsJsonArray("songs")) {
                        list.add(song(songId.getAsString()));
                    }
                    o.add("songs", list);
                    albums.add(o);
                }
                return Backend.Reply.ok(page(albums, query, 20));
            case "followers":
                if (method.equals("GET")) {
                    List<JsonElement> followers = new ArrayList<>();
                    for (Account account : accounts.values()) {
                        if (account.artists.contains(id)) {
                            followers.add(user(account, me));
                        }
                    }
                    return Backend.Reply.ok(page(followers, query, 20));
                }
                if (me == null) {
                    return forbidden(null);
                }
                if (method.equals("POST") && s.length == 3) {
                    me.artists.add(id);
                } else if (method.equals("DELETE") && s.length == 4 && s[3].equals(me.id)) {
                    me.artists.remove(id);
                } else {
                    return forbidden(me);
                }
                return Backend.Reply.ok(artist(artist, me));
            default:
                return notFound();
        }
    }

    JsonObject artist(JsonObject a, Account viewer) {
        String id = a.get("id").getAsString();
        int scoreCount = 0;
        int chordCount = 0;
        for (JsonObject score : scoresWhere("artist", id)) {
            if (score.get("type").getAsInt() == 0) {
                scoreCount++;
            } else {
                chordCount++;
            }
        }
        int songCount = 0;
        for (JsonObject song : songs.values()) {
            if (song.get("artist").getAsString().equals(id)) {
                songCount++;
            }
        }
        int followers = a.get("followers").getAsInt();
        for (Account account : accounts.values()) {
            if (account.artists.contains(id)) {
                followers++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", a.get("name").getAsString());
        o.addProperty("image", media("artist-" + id));
        o.addProperty("resource_uri", API + "/artist/" + a.get("slug").getAsString() + "/");
        o.addProperty("mbid", a.get("mbid").getAsString());
        o.addProperty("followers", followers);
        o.addProperty("scores", scoreCount);
        o.addProperty("songs", songCount);
        o.addProperty("chords", chordCount);
        if (viewer != null) {
            o.addProperty("user_follow", viewer.artists.contains(id));
        }
        o.addProperty("cover", media("artist-cover-" + id));
        o.addProperty("url", "/artist/" + a.get("slug").getAsString());
        return o;
    }

    JsonObject song(String id) {
        JsonObject song = songs.get(id);
        int scoreCount = 0;
        int chordCount = 0;
        for (JsonObject score : scoresWhere("song", id)) {
            if (score.get("type").getAsInt() == 0) {
                scoreCount++;
            } else {
                chordCount++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", song.get("name").getAsString());
        o.addProperty("image", media("song-" + id));
        o.addProperty("chords", chordCount);
        o.addProperty("scores", scoreCount);
        o.addProperty("similar", 0);
        return o;
    }

    /** The catalogue scores of a song ("song") or of an artist ("artist"), most viewed first. */
    List<JsonObject> scoresWhere(String field, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject score : scores.values()) {
            String songId = score.get("song").getAsString();
            String value = field.equals("song") ? songId : songs.get(songId).get("artist").getAsString();
            if (value.equals(id)) {
                list.add(score);
            }
        }
        list.sort(Comparator.comparing((JsonObject score) -> -score.get("views").getAsInt()));
        return list;
    }

    Backend.Reply scoreList(List<JsonObject> list, Map<String, String> query, int defaultLimit) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject score : list) {
            items.add(score(score, false));
        }
        return Backend.Reply.ok(page(items, query, defaultLimit));
    }

    Backend.Reply scoreRoute(String method, String[] s, JsonObject body, JsonObject score, Account me) {
        String id = score.get("id").getAsString();
        if (s.length == 2) {
            return method.equals("GET") ? Backend.Reply.ok(score(score, true)) : notFound();
        }
        switch (s[2]) {
            case "views":
                if (me == null) {
                    return forbidden(null);
                }
                score.addProperty("views", score.get("views").getAsInt() + 1);
                for (int i = 0; i < me.history.size(); i++) {
                    if (me.history.get(i).scoreId.equals(id)) {
                        me.history.remove(i);
                        break;
                    }
                }
                History entry = new History(nextId++, id);
                me.history.add(entry);
                return Backend.Reply.status(201, entry.json(this));
            case "comments":
                List<JsonObject> list = comments.get(id);
                if (list == null) {
                    list = new ArrayList<>();
                    comments.put(id, list);
                }
                if (method.equals("GET")) {
                    List<JsonElement> items = new ArrayList<>();
                    for (int i = list.size() - 1; i >= 0; i--) {
                        items.add(list.get(i));
                    }
                    return Backend.Reply.ok(page(items, new LinkedHashMap<String, String>(), 0));
                }
                String text = string(body, "text");
                if (me == null) {
                    return forbidden(null);
                }
                if (text == null || text.trim().isEmpty()) {
                    return Backend.Reply.error(400, "A comment needs a text");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("text", text.trim());
                comment.add("user", user(me, null));
                comment.addProperty("date", date(new Date()));
                list.add(comment);
                return Backend.Reply.status(201, comment);
            case "videos":
                List<JsonElement> videos = new ArrayList<>();
                if (score.has("videos")) {
                    for (JsonElement video : score.getAsJsonArray("videos")) {
                        videos.add(video);
                    }
                }
                return Backend.Reply.ok(page(videos, new LinkedHashMap<String, String>(), 20));
            case "print":
                return print(score, body);
            default:
                return notFound();
        }
    }

    /**
     * Makes the PDF of a printable score; with "email" in the body it is sent there, otherwise its
     * url is returned.
     */
    Backend.Reply print(JsonObject score, JsonObject body) {
        if (!score.get("printable").getAsBoolean()) {
            return Backend.Reply.error(403, "This score can't be printed");
        }
        JsonObject song = songs.get(score.get("song").getAsString());
        String title = song.get("name").getAsString() + " - " + artists.get(song.get("artist").getAsString()).get("name").getAsString();
        int transposition = body.has("transposition") ? body.get("transposition").getAsInt() : 0;
        String name = (nextId++) + ".pdf";
        prints.put(name, Pdf.of(title, "Transposition " + transposition));
        JsonObject answer = new JsonObject();
        String email = string(body, "email");
        if (email != null) {
            answer.addProperty("status", "sent");
            answer.addProperty("email", email);
        } else {
            answer.addProperty("pdf_url", baseUrl + "/print/" + name);
        }
        return Backend.Reply.ok(answer);
    }

    /** A score as the app reads it; full adds its tracks and chords. */
    JsonObject score(JsonObject r, boolean full) {
        String id = r.get("id").getAsString();
        JsonObject song = songs.get(r.get("song").getAsString());
        JsonObject artist = artists.get(song.get("artist").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("resource_uri", API + "/score/" + id + "/");
        o.addProperty("score_id", id);
        o.addProperty("score_type", r.get("type").getAsInt());
        o.addProperty("song_id", song.get("id").getAsString());
        o.addProperty("song_name", song.get("name").getAsString());
        o.addProperty("artist_name", artist.get("name").getAsString());
        o.addProperty("artist_id", artist.get("id").getAsString());
        o.addProperty("artist", artist.get("id").getAsString() + "-" + artist.get("name").getAsString());
        o.addProperty("image", media("score-" + id));
        o.addProperty("likes_count", r.get("likes").getAsInt());
        o.addProperty("dislikes_count", r.get("dislikes").getAsInt());
        o.addProperty("views_count", r.get("views").getAsInt());
        o.addProperty("dmca", false);
        o.addProperty("printable", r.get("printable").getAsBoolean());
        o.addProperty("url", "/sheet-music-tabs/" + artist.get("slug").getAsString() + "/" + id);
        o.add("tracks_preview", r.has("previews") ? r.get("previews") : new JsonArray());
        o.add("chords_preview", r.has("chords_preview") ? r.get("chords_preview") : new JsonArray());
        o.addProperty("comments_count", comments.containsKey(id) ? comments.get(id).size() : 0);
        o.addProperty("similar_count", scoresWhere("song", song.get("id").getAsString()).size() - 1);
        if (full) {
            JsonArray tracks = new JsonArray();
            if (r.has("tracks")) {
                for (JsonElement e : r.getAsJsonArray("tracks")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject track = new JsonObject();
                    track.addProperty("id", t.get("id").getAsString());
                    track.addProperty("name", t.get("name").getAsString());
                    track.addProperty("tablature", t.get("tablature").getAsBoolean());
                    track.addProperty("midi", t.get("midi").getAsInt());
                    track.addProperty("difficulty", t.get("difficulty").getAsInt());
                    track.addProperty("data", Base64.getEncoder().encodeToString(t.get("text").getAsString().getBytes(StandardCharsets.UTF_8)));
                    tracks.add(track);
                }
            }
            o.add("tracks", tracks);
            o.add("chords", r.has("chords") ? r.get("chords") : JsonNull.INSTANCE);
        }
        return o;
    }

    // ----- Songbooks and collections -----

    Backend.Reply songbookRoute(String method, String[] s, Map<String, String> query, JsonObject body, Songbook songbook, Account me) {
        boolean owner = me != null && songbook.owner == me;
        if (s.length == 2) {
            if (method.equals("DELETE")) {
                if (!owner) {
                    return forbidden(me);
                }
                songbooks.remove(songbook.id);
                return Backend.Reply.empty();
            }
            return Backend.Reply.ok(songbook(songbook, me, null));
        }
        switch (s[2]) {
            case "scores":
                if (method.equals("GET")) {
                    List<JsonElement> items = new ArrayList<>();
                    for (String id : songbook.scoreIds) {
                        items.add(score(scores.get(id), true));
                    }
                    return Backend.Reply.ok(page(items, query, 0));
                }
                if (!owner) {
                    return forbidden(me);
                }
                if (method.equals("POST") && s.length == 3) {
                    String uri = String.valueOf(string(body, "score")).replaceAll("/+$", "");
                    String id = uri.substring(uri.lastIndexOf('/') + 1);
                    if (!scores.containsKey(id)) {
                        return notFound();
                    }
                    if (songbook.scoreIds.contains(id)) {
                        return Backend.Reply.error(409, "The score is already in this songbook");
                    }
                    songbook.scoreIds.add(id);
                    return Backend.Reply.status(201, songbook(songbook, me, id));
                }
                if (method.equals("DELETE") && s.length == 4) {
                    return songbook.scoreIds.remove(s[3]) ? Backend.Reply.empty() : notFound();
                }
                return notFound();
            case "follow":
                if (me == null) {
                    return forbidden(null);
                }
                if (owner) {
                    return Backend.Reply.error(400, "A songbook's owner doesn't follow it");
                }
                if (method.equals("POST")) {
                    songbook.followers.add(me.id);
                } else {
                    songbook.followers.remove(me.id);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("is_following", songbook.followers.contains(me.id));
                return Backend.Reply.ok(answer);
            default:
                return notFound();
        }
    }

    Backend.Reply collections(Map<String, String> query, Account me) {
        List<JsonElement> list = new ArrayList<>();
        for (Songbook songbook : songbooks.values()) {
            if (songbook.collection != null) {
                list.add(songbook(songbook, me, null));
            }
        }
        return Backend.Reply.ok(page(list, query, 0));
    }

    /**
     * A songbook as the app reads it; with containedScore, contains_score tells whether it holds
     * that score. Collections add their texts and images.
     */
    JsonObject songbook(Songbook songbook, Account viewer, String containedScore) {
        JsonObject o = new JsonObject();
        o.addProperty("resource_uri", API + "/songbook/" + songbook.id + "/");
        o.addProperty("name", songbook.name);
        o.addProperty("scores", songbook.scoreIds.size());
        o.addProperty("contains_score", containedScore != null && songbook.scoreIds.contains(containedScore));
        o.addProperty("is_owner", viewer != null && songbook.owner == viewer);
        o.add("user", user(songbook.owner, viewer));
        if (songbook.collection != null) {
            for (String key : new String[]{"description", "description2"}) {
                o.add(key, songbook.collection.get(key));
            }
            // The app puts "http:" before these, so they are protocol-relative.
            for (String key : new String[]{"image", "avatar_image", "cover_image"}) {
                o.addProperty(key, media("songbook-" + key + "-" + songbook.id).substring("http:".length()));
            }
            o.addProperty("is_following", viewer != null && songbook.followers.contains(viewer.id));
        }
        return o;
    }

    // ----- Home, apps and push -----

    Backend.Reply top(Account me) {
        List<Account> users = new ArrayList<>(accounts.values());
        users.sort(Comparator.comparing((Account a) -> -user(a, null).get("followers").getAsInt()));
        JsonArray topUsers = new JsonArray();
        for (Account account : users.subList(0, Math.min(10, users.size()))) {
            topUsers.add(user(account, me));
        }
        List<JsonObject> artistList = new ArrayList<>();
        for (JsonObject artist : artists.values()) {
            artistList.add(artist(artist, me));
        }
        artistList.sort(Comparator.comparing((JsonObject a) -> -a.get("followers").getAsInt()));
        JsonArray topArtists = new JsonArray();
        for (JsonObject artist : artistList.subList(0, Math.min(10, artistList.size()))) {
            topArtists.add(artist);
        }
        List<JsonObject> scoreList = new ArrayList<>(scores.values());
        scoreList.sort(Comparator.comparing((JsonObject score) -> -score.get("views").getAsInt()));
        JsonArray topScores = new JsonArray();
        for (JsonObject score : scoreList.subList(0, Math.min(10, scoreList.size()))) {
            topScores.add(score(score, false));
        }
        JsonObject o = new JsonObject();
        o.add("users", topUsers);
        o.add("artists", topArtists);
        o.add("scores", topScores);
        return Backend.Reply.ok(o);
    }

    /** The apps described in the asked language (English when it has none), less the named one. */
    Backend.Reply apps(Map<String, String> query) {
        String lang = query.containsKey("lang") ? query.get("lang") : "en";
        JsonArray list = new JsonArray();
        for (JsonElement e : apps) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("playstore").getAsString().equals(query.get("package"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", app.get("name").getAsString());
            o.addProperty("playstore", app.get("playstore").getAsString());
            o.addProperty("logo", media("app-" + app.get("playstore").getAsString()));
            o.addProperty("screenshot", media("app-screenshot-" + app.get("playstore").getAsString()));
            for (String key : new String[]{"title", "descr1", "descr2"}) {
                JsonObject texts = app.getAsJsonObject(key);
                o.add(key, texts.has(lang) ? texts.get(lang) : texts.get("en"));
            }
            list.add(o);
        }
        return Backend.Reply.ok(list);
    }

    Backend.Reply device(JsonObject body, Account me) {
        String token = string(body, "android_id");
        if (token == null || token.isEmpty()) {
            return Backend.Reply.error(400, "No device token");
        }
        String key = me == null ? "" : me.id;
        if (!devices.containsKey(key)) {
            devices.put(key, new LinkedHashSet<String>());
        }
        devices.get(key).add(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("registered", true);
        return Backend.Reply.status(201, answer);
    }

    // ----- Helpers -----

    /**
     * The address of an item's image on this backend. The catalogue has no art, so every image is
     * the same plain grey square.
     */
    String media(String name) {
        return baseUrl + "/media/" + name + ".png";
    }

    static byte[] placeholder() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0x9E9E9E));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Tastypie-style page: meta (limit, offset, total) and objects; no limit means all. */
    static JsonObject page(List<JsonElement> items, Map<String, String> query, int defaultLimit) {
        int offset = Math.max(0, parseInt(query.get("offset"), 0));
        int limit = parseInt(query.get("limit"), defaultLimit);
        if (limit <= 0) {
            limit = Math.max(1, items.size());
        }
        JsonArray objects = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            objects.add(items.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("limit", limit);
        meta.addProperty("offset", offset);
        meta.addProperty("total", items.size());
        JsonObject page = new JsonObject();
        page.add("meta", meta);
        page.add("objects", objects);
        return page;
    }

    static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String date(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(date);
    }

    static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Backend.Reply notFound() {
        return Backend.Reply.error(404, "Not found");
    }

    static Backend.Reply forbidden(Account me) {
        return me == null ? Backend.Reply.error(401, "Sign in first") : Backend.Reply.error(403, "Not allowed");
    }

    static final class Account {
        final String id;
        String email;
        final String passwordHash;
        String firstName;
        String lastName;
        String gender;
        String birthday;
        JsonArray instruments = new JsonArray();
        final Set<String> tokens = new LinkedHashSet<>();
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> artists = new LinkedHashSet<>();
        final List<History> history = new ArrayList<>();

        Account(String id, String email, String passwordHash) {
            this.id = id;
            this.email = email;
            this.passwordHash = passwordHash;
        }

        /** The full name, or the email's name part while the profile has none. */
        String name() {
            String full = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return full.isEmpty() ? email.substring(0, email.indexOf('@')) : full;
        }
    }

    static final class Songbook {
        final int id;
        final String name;
        final Account owner;
        final List<String> scoreIds = new ArrayList<>();
        final Set<String> followers = new LinkedHashSet<>();
        /** The catalogue entry of an editorial collection, null for a user's songbook. */
        JsonObject collection;

        Songbook(int id, String name, Account owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }
    }

    static final class History {
        final int id;
        final String scoreId;
        final Date date = new Date();

        History(int id, String scoreId) {
            this.id = id;
            this.scoreId = scoreId;
        }

        JsonObject json(Store store) {
            JsonObject o = new JsonObject();
            o.add("score", store.score(store.scores.get(scoreId), false));
            o.addProperty("played", false);
            o.addProperty("date", date(date));
            o.addProperty("resourceUri", API + "/history/" + id + "/");
            return o;
        }
    }
}
