/*
 * Part of the backend stand-in: the content the app's backend serves (campaigns with their challenges,
 * offerwall offers, quizzes, opt-ins, rewards, the location it reports), read from stubs/backend/data.json.
 * "${base}" in any text of the file stands for the URL the request reached this server at.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AppData {
    /** Keys of the data file that the app's models do not hold; they are left out of every answer. */
    private static final String[] DATA_ONLY = {"countries"};

    final JsonObject root;
    final String jwtSecret;

    private AppData(JsonObject root) {
        this.root = root;
        this.jwtSecret = System.getProperty("backend.jwtSecret", root.get("jwtSecret").getAsString());
    }

    /** Reads the data file: -Dbackend.data, else stubs/backend/data.json under the working directory or above the classes. */
    static AppData load() throws IOException {
        Path file = locate();
        return new AppData(JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    private static Path locate() throws IOException {
        List<Path> tried = new ArrayList<>();
        String set = System.getProperty("backend.data");
        if (set != null) {
            tried.add(Paths.get(set));
        }
        tried.add(Paths.get("stubs", "backend", "data.json"));
        tried.add(Paths.get("data.json"));
        try {
            Path dir = Paths.get(AppData.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParent()) {
                tried.add(dir.resolve("stubs").resolve("backend").resolve("data.json"));
            }
        } catch (Exception e) {
            // no class location to search from
        }
        for (Path p : tried) {
            if (Files.isRegularFile(p)) {
                return p;
            }
        }
        throw new IOException("backend data file not found, tried " + tried);
    }

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject location() {
        return root.getAsJsonObject("location");
    }

    List<Long> deck() {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("deck")) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    JsonObject campaign(long id) {
        for (JsonObject c : list("campaigns")) {
            if (c.get("id").getAsLong() == id) {
                return c;
            }
        }
        return null;
    }

    /** The campaign that holds the challenge, or null. */
    JsonObject campaignOfChallenge(long challengeId) {
        for (JsonObject c : list("campaigns")) {
            if (challengeIn(c, challengeId) != null) {
                return c;
            }
        }
        return null;
    }

    static JsonObject challengeIn(JsonObject campaign, long challengeId) {
        for (JsonElement e : campaign.getAsJsonArray("challenges")) {
            if (e.getAsJsonObject().get("id").getAsLong() == challengeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject offer(String provider, String offerId) {
        for (JsonObject o : list("offers")) {
            if (o.get("apiProvider").getAsString().equals(provider) && o.get("apiOfferId").getAsString().equals(offerId)) {
                return o;
            }
        }
        return null;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long number(JsonObject o, String name, long fallback) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsLong();
    }

    /** A copy of e as the app gets it: "${base}" replaced by base, the data-only keys dropped. */
    static JsonElement served(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            outer:
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                for (String skip : DATA_ONLY) {
                    if (skip.equals(entry.getKey())) {
                        continue outer;
                    }
                }
                copy.add(entry.getKey(), served(entry.getValue(), base));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(served(item, base));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("${base}", base));
        }
        return e;
    }

    static JsonObject served(JsonObject o, String base) {
        return served((JsonElement) o, base).getAsJsonObject();
    }
}
