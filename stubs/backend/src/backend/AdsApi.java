/*
 * Part of the backend stand-in: the ad-mediation config and reporting servers (net/pubnative/hybidx).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

final class AdsApi {
    /** The configs, by API token (stubs/backend/ads.json; the system property backend.ads names another file). */
    static final Path CONFIGS = Paths.get(System.getProperty("backend.ads", "stubs/backend/ads.json"));

    private AdsApi() {
    }

    static void register(Backend backend) {
        List<JsonObject> events = new ArrayList<>();

        // HyBidXImpl's config URL template: rtaKit/config/android/${CONFIG_VERSION}/${BUNDLE_ID}/${API_TOKEN}.json
        backend.route("GET", "/rtaKit/config/android/([^/]+)/([^/]+)/([^/]+)\\.json", request -> {
            String version = request.match.group(1);
            String token = request.match.group(3);
            JsonObject configs = readConfigs().getAsJsonObject("configs");
            if (!"v1".equals(version) || !configs.has(token)) {
                return new Backend.Response(404, "text/plain", "no config " + version + " for token " + token);
            }
            return Backend.Response.json(configs.get(token).toString());
        });

        // The reporting URLs: HyBidXImpl's own and the one AdsManagerImpl sets. Each event is one JSON object.
        backend.route("POST", "/(rtaKit|rta-analytics)/event", request -> {
            JsonElement body;
            try {
                body = JsonParser.parseString(request.body);
            } catch (RuntimeException e) {
                return new Backend.Response(400, "text/plain", "not JSON");
            }
            if (!body.isJsonObject() || !body.getAsJsonObject().has("eventName")) {
                return new Backend.Response(400, "text/plain", "an event needs an eventName");
            }
            synchronized (events) {
                events.add(body.getAsJsonObject());
            }
            return Backend.Response.json(201, "{}");
        });

        // The events received so far, oldest first; ?eventName= keeps those of one name.
        backend.route("GET", "/rtaKit/events", request -> {
            String name = request.query.get("eventName");
            List<JsonObject> answer = new ArrayList<>();
            synchronized (events) {
                for (JsonObject event : events) {
                    if (name == null || name.equals(event.get("eventName").getAsString())) {
                        answer.add(event);
                    }
                }
            }
            return Backend.Response.json(answer.toString());
        });
    }

    private static JsonObject readConfigs() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(CONFIGS), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
