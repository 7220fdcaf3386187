/*
 * Part of the backend stand-in: the ad-mediation config and reporting servers (net/pubnative/hybidx) and
 * the ad layer's two pages: the consent page CmpDialog opens (hybidx_cmp_url) and the HTML5 player page
 * HtmlVastWrapper loads (ima_html5_link), both talking to the app's JavaScript interface "PNJI".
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
import java.util.Base64;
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

        // The consent page: accept or deny; either choice goes to PNJI.consentUpdated with its TC string.
        backend.route("GET", "/rtaKit/cmp/index.html", request -> {
            long now = System.currentTimeMillis();
            return PagesApi.page("Deine Privatsphäre",
                    "<style>body{background:#fff;margin:0;padding:16px;font-family:sans-serif}button{display:block;width:100%;"
                            + "margin-top:12px;padding:12px;font-size:16px}</style>"
                            + "<p>" + PagesApi.html(request.query.getOrDefault("app", "Die App")) + " und ihre Werbepartner speichern "
                            + "Kennungen auf deinem Gerät und lesen sie aus, um Werbung zu personalisieren und ihren Erfolg zu messen. "
                            + "Deine Wahl kannst du jederzeit in den Einstellungen ändern.</p>"
                            + "<button onclick=\"PNJI.consentUpdated('" + tcString(true, now) + "', '', 'true', '1')\">Akzeptieren</button>"
                            + "<button onclick=\"PNJI.consentUpdated('" + tcString(false, now) + "', '', 'false', '1')\">Ablehnen</button>");
        });

        // The HTML5 player page: reads the VAST ad at ?url=; with a video it calls PNJI.ready(), and once
        // shown (window.showAds) impression() when the video starts and complete() when it ends; an ad
        // without a video is a passback, a failed request or video an error.
        backend.route("GET", "/rtaKit/player/ima_html5.html", request -> new Backend.Response(200, "text/html",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                        + "<style>html,body{margin:0;height:100%;background:#000}video{width:100%;height:100%;object-fit:contain}</style>"
                        + "</head><body><video id=\"ad\" playsinline></video><script>\n"
                        + "var video = document.getElementById('ad'), media = null, clickThrough = null, started = false;\n"
                        + "function text(vast, selector) { var e = vast.querySelector(selector); return e ? e.textContent.trim() : null; }\n"
                        + "fetch(new URLSearchParams(location.search).get('url'))\n"
                        + "  .then(function (r) { if (!r.ok) throw new Error('VAST request: ' + r.status); return r.text(); })\n"
                        + "  .then(function (xml) {\n"
                        + "    var vast = new DOMParser().parseFromString(xml, 'text/xml');\n"
                        + "    media = text(vast, 'Linear MediaFile[type=\"video/mp4\"]') || text(vast, 'Linear MediaFile');\n"
                        + "    clickThrough = text(vast, 'Linear VideoClicks ClickThrough');\n"
                        + "    if (media) PNJI.ready(); else PNJI.passback();\n"
                        + "  })\n"
                        + "  .catch(function (e) { PNJI.error(String(e.message)); });\n"
                        + "video.addEventListener('playing', function () { if (!started) { started = true; PNJI.impression(); } });\n"
                        + "video.addEventListener('ended', function () { PNJI.complete(); });\n"
                        + "video.addEventListener('error', function () { PNJI.error('video ' + media + ' could not be played'); });\n"
                        + "video.addEventListener('click', function () { if (clickThrough) { PNJI.clicked(); location.href = clickThrough; } });\n"
                        + "window.showAds = function () { video.src = media; video.play(); };\n"
                        + "window.resumeAds = function () { if (started && video.paused && !video.ended) video.play(); };\n"
                        + "</script></body></html>"));
    }

    /**
     * A TCF v2 core string of this consent page: consent to purposes 1 to 10 or to none, no vendors listed
     * (German, no CMP id registered).
     */
    private static String tcString(boolean consented, long nowMillis) {
        long deciseconds = nowMillis / 100;
        int german = (('D' - 'A') << 6) | ('E' - 'A');
        long[][] fields = {
                {2, 6}, {deciseconds, 36}, {deciseconds, 36},   // version, created, last updated
                {0, 12}, {1, 12}, {1, 6}, {german, 12},         // CMP id and version, consent screen, language
                {0, 12}, {4, 6}, {1, 1}, {0, 1}, {0, 12},       // vendor list, policy version, service specific, texts, special features
                {consented ? ((1L << 10) - 1) << 14 : 0, 24},   // purposes consented
                {0, 24}, {0, 1}, {german, 12},                  // purposes legitimate interest, purpose one, publisher country
                {0, 16}, {0, 1}, {0, 16}, {0, 1}, {0, 12}};     // vendor consents and interests (max id 0), restrictions
        StringBuilder bits = new StringBuilder();
        for (long[] field : fields) {
            for (int i = (int) field[1] - 1; i >= 0; i--) {
                bits.append((field[0] >> i & 1) == 1 ? '1' : '0');
            }
        }
        while (bits.length() % 8 != 0) {
            bits.append('0');
        }
        byte[] bytes = new byte[bits.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static JsonObject readConfigs() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(CONFIGS), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
