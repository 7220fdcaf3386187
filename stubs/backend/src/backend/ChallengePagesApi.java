/*
 * Part of the backend stand-in: the challenge pages the app's challenge screen loads at
 * <komet_url>/<id>?udid=… and the help-centre pages the card deck links to.
 * A challenge page shows the challenge and talks to the app through the JS bridge TelviTixJI: it reports
 * itself ready (challengeReady), on the user's tap hands the challenge to the app (nativeChallenge with
 * {"type", "originalChallenge"}), and finishes (finished) when the app calls window.eventComplete().
 * A quiz page (an id of data.json's "quizzes", as the app loads for a dynamic challenge) finishes on an answer.
 * The challenge JSON the page hands on is embedded in the page (script#challenge), as data.json serves it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;

final class ChallengePagesApi {
    private static final Gson GSON = new Gson();

    private ChallengePagesApi() {
    }

    static void register(Backend backend) {
        AppData data;
        try {
            data = AppData.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        backend.route("GET", "/komet/(\\d+)", r -> {
            long id = Long.parseLong(r.match.group(1));
            JsonObject campaign = data.campaignOfChallenge(id);
            if (campaign != null) {
                return challengePage(campaign, AppData.served(AppData.challengeIn(campaign, id), r.baseUrl()));
            }
            for (JsonObject quiz : data.list("quizzes")) {
                if (quiz.get("id").getAsLong() == id) {
                    return page("Quiz", "<p>Frage " + id + "</p>"
                            + "<p><button onclick=\"TelviTixJI.finished()\">Antwort A</button> "
                            + "<button onclick=\"TelviTixJI.finished()\">Antwort B</button></p>", "");
                }
            }
            return new Backend.Response(404, "text/plain", "no challenge " + id);
        });
        // the help centre's sign-in hands the reader on to the article it names
        backend.route("GET", "/hc/[\\w-]+/signin/?", r -> {
            String to = r.query.get("return_to");
            if (to == null || !to.startsWith(r.baseUrl())) {
                return new Backend.Response(400, "text/plain", "return_to must be a page of this server");
            }
            return page("Hilfe", "<p><a href=\"" + html(to) + "\">Weiter zum Artikel</a></p>", "");
        });
        backend.route("GET", "/help/articles/(\\d+)", r -> {
            JsonObject campaign = data.campaign(Long.parseLong(r.match.group(1)));
            if (campaign == null) {
                return new Backend.Response(404, "text/plain", "no article " + r.match.group(1));
            }
            return page("Hilfe: " + AppData.text(campaign, "headline"),
                    "<p>Fragen zu " + html(AppData.text(campaign, "brandName")) + "? Hier findest du Antworten.</p>", "");
        });
    }

    /** The page of one challenge; type is "native" for challenges an SDK of the app runs, else the challenge type. */
    private static Backend.Response challengePage(JsonObject campaign, JsonObject challenge) {
        JsonObject message = new JsonObject();
        String sdkType = AppData.text(challenge, "sdkType");
        message.addProperty("type", sdkType != null ? "native" : AppData.text(challenge, "challengeType"));
        message.add("originalChallenge", challenge);
        JsonObject properties = challenge.getAsJsonObject("properties");
        String summary = properties == null ? null : AppData.text(properties, "X_SUMMARY");
        String label = properties == null ? null : AppData.text(properties, "X_BUTTON_LABEL");
        String script = "var message = document.getElementById('challenge').textContent;\n"
                + "function state(text) { document.getElementById('state').textContent = text; }\n"
                + "window.eventReady = function () { state('Die Challenge läuft …'); };\n"
                + "window.eventComplete = function () { state('Geschafft!'); TelviTixJI.finished(); };\n"
                + "window.eventError = function () { state('Das hat nicht geklappt.'); };\n"
                + "function start() { TelviTixJI.call2ActionClicked(); TelviTixJI.nativeChallenge(message); }\n"
                + "TelviTixJI.challengeReady(message);\n";
        return page(AppData.text(campaign, "headline"),
                "<script type=\"application/json\" id=\"challenge\">" + GSON.toJson(message) + "</script>"
                        + (summary != null ? "<p>" + html(summary) + "</p>" : "")
                        + "<p><button onclick=\"start()\">" + html(label != null ? label : "Los geht's") + "</button></p>"
                        + "<p id=\"state\"></p>", script);
    }

    private static Backend.Response page(String title, String body, String script) {
        return new Backend.Response(200, "text/html", "<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\"><title>"
                + html(title) + "</title></head><body><h1>" + html(title) + "</h1>" + body
                + (script.isEmpty() ? "" : "<script>\n" + script + "</script>") + "</body></html>");
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
