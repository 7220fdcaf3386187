/*
 * Part of the backend stand-in: the web pages the app's profile opens in its WebViews and browser tabs
 * (string resources link_*, rewardshop_link, ladnbot_support_link; RestAPI's web URL + goto/profile) and
 * the older version's drawer opens (faq_url, imprint_url, privacy_url, terms_url, rules_url):
 * legal texts, FAQ and rules, the invite info, the leaderboard, the daily bonus (retention calendar), the reward
 * shop, the support chat and the user's data. Each page is plain HTML computed from the request and the
 * backend's state; the pages that talk to the app call its JavaScript interface "TelviTixJI".
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers GET routes that answer with German HTML pages built by page(). Some pages are fixed
 * text. Others are built from the request's query and from AppState: the ranking, the user found
 * by udid, and the rewards for env. Every handler runs while holding the AppState lock. Inside
 * that lock, an AppState.ApiError becomes a plain-text response carrying its status.
 */
final class PagesApi {
    private PagesApi() {
    }

    static void register(Backend backend, AppState state) {
        route(backend, state, "/pages/agb", r -> page("Nutzungsbedingungen",
                "<p>Mit der App sammelst du Smiles, indem du an Aktionen teilnimmst, und tauschst sie im Prämienshop ein.</p>"
                        + "<p>Smiles haben keinen Geldwert und sind nicht übertragbar.</p>"));
        route(backend, state, "/pages/impressum", r -> page("Impressum",
                "<p>Anbieter der App und verantwortlich für ihren Inhalt: der Betreiber dieses Servers.</p>"));
        route(backend, state, "/pages/datenschutz", r -> page("Datenschutz",
                "<p>Wir speichern deine Geräte-Kennung, deine Teilnahmen und deine Smiles, um dir Smiles gutzuschreiben.</p>"
                        + "<p>Deine Einwilligungen änderst du in den Einstellungen der App.</p>"));
        route(backend, state, "/pages/faq", r -> page("Häufige Fragen",
                "<h2>Wann bekomme ich meine Smiles?</h2><p>Sobald der Partner deine Teilnahme bestätigt hat.</p>"
                        + "<h2>Was ist ein Spitzname?</h2><p>Der Name, unter dem dich andere in der Rangliste und als Freund sehen.</p>"));
        route(backend, state, "/pages/spielregeln", r -> page("Spielregeln",
                "<ol><li>Spiele die Aufgaben der Aktionen: Quiz, Video, Webseite oder Einladung.</li>"
                        + "<li>Für jede gelöste Aufgabe bekommst du Smiles, im Blitz-Quiz einen für jede richtige Antwort.</li></ol>"));
        route(backend, state, "/pages/friends", r -> page("Freunde einladen",
                "<ol><li>Teile deinen Einladungslink.</li><li>Dein Freund installiert die App über den Link.</li>"
                        + "<li>Für jede Teilnahme deines Freundes siehst du seine Smiles in deiner Liste.</li></ol>"));

        route(backend, state, "/pages/leaderboard", r -> {
            String hash = r.query.get("hash");
            StringBuilder rows = new StringBuilder();
            int place = 0;
            for (JsonObject u : state.ranking()) {
                boolean own = AppData.text(u, "userIdHash").equals(hash);
                rows.append("<tr").append(own ? " class=\"own\"" : "").append("><td>").append(++place).append(".</td><td>@")
                        .append(html(AppData.text(u, "nickname"))).append(own ? " (du)" : "").append("</td><td>")
                        .append(u.get("currentPoints").getAsLong()).append(" Smiles</td></tr>");
            }
            return page("Rangliste", place == 0 ? "<p>Noch niemand in der Rangliste.</p>" : "<table>" + rows + "</table>");
        });

        route(backend, state, "/pages/retention", r -> {
            AppState.User u = state.userByUdid(r.query.get("udid"));
            JsonObject user = state.userJson(u);
            return page("Tagesbonus",
                    "<p>Hallo" + (AppData.text(user, "nickname") != null ? " @" + html(AppData.text(user, "nickname")) : "")
                            + ", du hast " + user.get("currentPoints").getAsLong() + " Smiles.</p>"
                            + "<p>Sieh dir ein Video an und hol dir deinen Bonus für heute.</p>"
                            + "<p id=\"state\"></p>"
                            + "<button onclick=\"TelviTixJI.nativeChallenge(JSON.stringify({type: 'native'}))\">Video ansehen</button>"
                            + "<script>window.eventReady = function () { document.getElementById('state').textContent = 'Das Video läuft …'; };"
                            + "window.eventComplete = function () { document.getElementById('state').textContent = 'Danke! Bis morgen.'; };</script>");
        });

        route(backend, state, "/pages/rewardshop", r -> {
            String env = r.query.getOrDefault("env", "");
            AppState.User u = state.userByUdid(r.query.get("deviceUDID"));
            boolean signedIn = !r.query.getOrDefault("idToken", "").isBlank();
            StringBuilder items = new StringBuilder();
            for (JsonElement reward : state.rewards(env, r.baseUrl()).getAsJsonArray("rewards")) {
                JsonObject o = reward.getAsJsonObject();
                items.append("<li>").append(html(AppData.text(o, "name"))).append(" – ").append(o.get("amount").getAsLong())
                        .append(" Smiles</li>");
            }
            return page("Prämienshop",
                    "<p>Dein Guthaben: " + state.userJson(u).get("currentPoints").getAsLong() + " Smiles</p>"
                            + (items.length() == 0 ? "<p>Keine Prämien.</p>" : "<ul>" + items + "</ul>")
                            + (signedIn ? "" : "<p>Zum Einlösen melde dich an.</p><button onclick=\"TelviTixJI.login()\">Anmelden</button>")
                            + "<button onclick=\"TelviTixJI.finished()\">Schließen</button>");
        });

        route(backend, state, "/pages/landbot", r -> page("Support",
                "<p>Hallo! Du hast eine Frage zu deiner Teilnahme" + (r.query.get("summary") != null && !r.query.get("summary").isBlank()
                        ? " „" + html(r.query.get("summary")) + "“" : "") + ".</p>"
                        + "<p>Teilnahme: " + html(r.query.getOrDefault("token", "")) + "<br>Vorgang: "
                        + html(r.query.getOrDefault("transaction", "")) + "</p>"
                        + "<p>Beschreibe uns kurz, was passiert ist, wir melden uns bei dir.</p>"));

        route(backend, state, "/goto/profile", r -> {
            JsonObject user = state.userJson(state.userByUdid(r.query.get("udid")));
            StringBuilder rows = new StringBuilder();
            for (String[] field : new String[][]{{"Vorname", "firstName"}, {"Nachname", "lastName"}, {"Spitzname", "nickname"},
                    {"E-Mail", "emailAddress"}, {"Telefon", "phoneNumber"}}) {
                String value = AppData.text(user, field[1]);
                rows.append("<tr><td>").append(field[0]).append("</td><td>").append(value == null ? "–" : html(value)).append("</td></tr>");
            }
            return page("Meine Daten", "<table>" + rows + "</table><p>" + user.get("currentPoints").getAsLong() + " Smiles</p>");
        });
    }

    private static void route(Backend backend, AppState state, String path, Backend.Handler handler) {
        backend.route("GET", path, r -> {
            synchronized (state) {
                try {
                    return handler.handle(r);
                } catch (AppState.ApiError e) {
                    return new Backend.Response(e.status, "text/plain", e.getMessage());
                }
            }
        });
    }

    static Backend.Response page(String title, String body) {
        return new Backend.Response(200, "text/html", "<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + html(title)
                + "</title></head><body><h1>" + html(title) + "</h1>" + body + "</body></html>");
    }

    static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
