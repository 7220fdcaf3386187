/*
 * Part of the backend stand-in: the app's own backend (data/api): UserApi, AuthorizationApi, Tracker,
 * CampaignsApi, CampaignMetricsApi, OneOffApi, OwApi, RewardshopApi and NewRelicApi, plus the pages the
 * served challenges open (landing pages with their goal links, opt-in texts, reward categories) and the images
 * the content names (placeholders computed from the name).
 * The user is the one whose udid the Basic Authorization header names; state lives in AppState, content
 * in stubs/backend/data.json (AppData).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

final class AppApi {
    private AppApi() {
    }

    static void register(Backend backend) {
        AppState state;
        try {
            state = new AppState(AppData.load());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // UserApi
        route(backend, state, "POST", "/api/v2/user/register/?", r -> {
            JsonObject b = object(r);
            return Backend.Response.json(state.userJson(state.register(AppData.text(b, "udid"), AppData.text(b, "adId"),
                    AppData.text(b, "deviceUserAgent"), AppData.text(b, "mcc"), AppData.text(b, "mnc"))));
        });
        route(backend, state, "POST", "/api/v5/user/details/?", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("nickname", state.setNickname(user(state, r), AppData.text(object(r), "nickname")));
            return Backend.Response.json(o);
        });
        route(backend, state, "GET", "/api/v5/user/insight/?", r -> Backend.Response.json(state.insights(user(state, r))));
        route(backend, state, "GET", "/api/v5/user/insight/([^/]+)",
                r -> Backend.Response.json(state.insight(user(state, r), r.match.group(1))));
        route(backend, state, "POST", "/api/v5/user/insight/?",
                r -> Backend.Response.json(state.putInsights(user(state, r), array(r))));
        route(backend, state, "POST", "/api/v5/user/verify/phonenumber/firebase/?", r -> {
            AppState.User u = user(state, r);
            state.verifyPhone(u, AppData.text(object(r), "idToken"));
            return Backend.Response.json(state.userJson(u));
        });
        route(backend, state, "POST", "/api/v5/user/invites/?", r -> {
            JsonObject influencer = object(r).getAsJsonObject("influencer");
            return Backend.Response.json(state.checkInvitation(user(state, r), AppData.text(influencer, "userIdHash")));
        });
        route(backend, state, "GET", "/api/v5/user/invites/?", r -> Backend.Response.json(state.friends(user(state, r))));
        route(backend, state, "GET", "/api/v5/user/optins/missing/?",
                r -> Backend.Response.json(state.missingOptins(user(state, r), r.baseUrl())));
        route(backend, state, "POST", "/api/v5/user/optins/?", r -> {
            AppState.User u = user(state, r);
            state.answerOptins(u, object(r).getAsJsonArray("optins"));
            return Backend.Response.json(state.missingOptins(u, r.baseUrl()));
        });
        route(backend, state, "GET", "/api/v5/transaction/all/?", r -> Backend.Response.json(state.transactions(user(state, r))));
        route(backend, state, "POST", "/api/v5/transaction/obsolete/(\\d+)",
                r -> Backend.Response.json(state.markObsolete(user(state, r), Long.parseLong(r.match.group(1)))));

        // AuthorizationApi
        route(backend, state, "POST", "/api/v5/user/login/?", r -> {
            JsonObject b = object(r);
            JsonObject token = b.getAsJsonObject("accessToken");
            return Backend.Response.json(state.userJson(state.login(user(state, r), udid(r), AppData.text(b, "clientId"),
                    AppData.text(token, "token"), AppData.number(token, "expiresAt", 0))));
        });

        // Tracker (and UserApi's Adjust attributes): a JSON array, sent as text/plain
        route(backend, state, "POST", "/api/tracker/?", r -> Backend.Response.json(
                state.track(user(state, r), array(r), r.baseUrl(), clientIp(r))));

        // The IP lookup behind the tracker's location: how an address is classified (a data centre, DCH, marks a VPN)
        route(backend, state, "PUT", "/iplookup/([^/]+)", r -> {
            state.classifyAddress(r.match.group(1), AppData.text(object(r), "usageType"));
            return Backend.Response.json(object(r));
        });

        // CampaignsApi
        route(backend, state, "GET", "/api/campaigns/(\\d+)",
                r -> Backend.Response.json(state.campaign(Long.parseLong(r.match.group(1)), r.baseUrl())));
        route(backend, state, "GET", "/api/v5/goto/redirect/?",
                r -> Backend.Response.json(state.redirect(user(state, r), r.query, r.baseUrl(), clientIp(r))));
        route(backend, state, "GET", "/api/challenges/quiz/any/?", r -> {
            List<Long> tags = new ArrayList<>();
            for (String tag : r.query.getOrDefault("tagId", "").split(",")) {
                if (!tag.isBlank()) {
                    tags.add(AppState.number(tag, "tagId"));
                }
            }
            return Backend.Response.json(state.randomQuiz(tags));
        });

        // CampaignMetricsApi (its path is relative to the base URL)
        route(backend, state, "GET", "(?:/.*)?/tvs-api/api/campaign/metrics\\.json", r -> Backend.Response.json(state.metrics()));

        // OneOffApi
        route(backend, state, "POST", "/api/trackingtoken/oneoff/?", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("hashKey", state.oneOffToken(r.header("Authorization"), AppData.text(object(r), "challengeId"), clientIp(r)));
            return Backend.Response.json(o);
        });
        route(backend, state, "GET", "/api/trackingtoken/([^/]+)/params/?",
                r -> Backend.Response.json(state.paramsJson(r.match.group(1))));
        route(backend, state, "POST", "/api/trackingtoken/([^/]+)/params/?",
                r -> Backend.Response.json(state.postToToken(r.match.group(1), object(r))));

        // OwApi: the offer list at the challenges' X_OFFERWALL_URL, one offer, offer status
        route(backend, state, "GET", "/ow/offers/?",
                r -> Backend.Response.json(state.offers(r.query.get("user"), r.query.get("country"), r.baseUrl())));
        route(backend, state, "GET", "/offers/([^/]+)/([^/]+)",
                r -> Backend.Response.json(state.offer(r.match.group(1), r.match.group(2), r.baseUrl())));
        route(backend, state, "POST", "/users/([^/]+)/offers/?", r -> {
            state.setOfferStatus(r.match.group(1), object(r));
            return Backend.Response.json(object(r));
        });

        // RewardshopApi: the device names itself in the query
        route(backend, state, "GET", "/getRewardContent/?", r -> Backend.Response.json(state.rewards(r.query.get("env"), r.baseUrl())));
        route(backend, state, "GET", "/getFavoriteReward/?", r -> Backend.Response.json(
                state.goalReward(state.userByUdid(r.query.get("deviceUDID")), r.query.get("env"), r.baseUrl())));
        route(backend, state, "GET", "/setFavoriteRewardId/?", r -> {
            state.setGoalReward(state.userByUdid(r.query.get("deviceUDID")), r.query.get("rewardId"), r.query.get("env"));
            return Backend.Response.json(state.goalReward(state.userByUdid(r.query.get("deviceUDID")), r.query.get("env"), r.baseUrl()));
        });

        // NewRelicApi
        route(backend, state, "POST", "/v1/accounts/[^/]+/events/?", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("events", state.newRelicEvent(object(r)));
            return Backend.Response.json(o);
        });

        // Pages the served content links to
        route(backend, state, "GET", "/landing/(\\d+)(?:/(goal|abort|remove))?", r -> landing(state, r));
        route(backend, state, "GET", "/impression/(\\d+)", r -> {
            state.impression(Long.parseLong(r.match.group(1)));
            return new Backend.Response(200, "text/plain", "");
        });
        route(backend, state, "GET", "/legal/([\\w-]+)", r -> {
            for (JsonObject optin : state.data.list("optins")) {
                if (AppData.text(optin, "id").equals(r.match.group(1))) {
                    JsonObject info = optin.getAsJsonObject("info");
                    return page(AppData.text(info, "label"), "<p>" + html(AppData.text(info, "text")) + "</p>");
                }
            }
            return new Backend.Response(404, "text/plain", "no page " + r.match.group(1));
        });
        route(backend, state, "GET", "/rewards/([\\w-]+)", r -> {
            String env = null;
            for (JsonObject category : state.data.list("rewardCategories")) {
                if (AppData.text(category, "id").equals(r.match.group(1))) {
                    env = AppData.text(category, "env");
                }
            }
            if (env == null) {
                return new Backend.Response(404, "text/plain", "no reward category " + r.match.group(1));
            }
            StringBuilder items = new StringBuilder();
            for (JsonElement reward : state.rewards(env, r.baseUrl()).getAsJsonArray("rewards")) {
                if (AppData.text(reward.getAsJsonObject(), "rewardCategoryId").equals(r.match.group(1))) {
                    items.append("<li>").append(html(AppData.text(reward.getAsJsonObject(), "name"))).append(" – ")
                            .append(reward.getAsJsonObject().get("amount").getAsInt()).append(" Smiles</li>");
                }
            }
            return page("Prämien", "<ul>" + items + "</ul>");
        });
        // The images the content names (${base}img/<name>.png): a placeholder, one rectangle in a colour from the name
        route(backend, state, "GET", "/img/([\\w-]+\\.png)", r -> {
            if (!state.data.root.toString().contains("${base}img/" + r.match.group(1) + "\"")) {
                return new Backend.Response(404, "text/plain", "no image " + r.match.group(1));
            }
            BufferedImage image = new BufferedImage(512, 512, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            int hash = r.match.group(1).hashCode();
            g.setColor(Color.getHSBColor((hash & 0xffff) / 65536f, 0.55f, 0.55f + (hash >>> 24) / 640f));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Backend.Response(200, "image/png", png.toByteArray());
        });

        PagesApi.register(backend, state);
    }

    /** A challenge's page; its goal link is the partner's callback for callback challenges. */
    private static Backend.Response landing(AppState state, Backend.Request r) {
        long id = Long.parseLong(r.match.group(1));
        JsonObject campaign = state.data.campaignOfChallenge(id);
        if (campaign == null) {
            return new Backend.Response(404, "text/plain", "no challenge " + id);
        }
        String token = r.query.getOrDefault("token", "");
        String step = r.match.group(2);
        if ("goal".equals(step)) {
            boolean credited = state.convert(token);
            return page("Geschafft", credited ? "<p>Danke! Deine Smiles werden gutgeschrieben.</p>" : "<p>Danke für deine Teilnahme!</p>");
        }
        if (step != null) {
            return page(AppData.text(campaign, "headline"), "<p>" + ("abort".equals(step) ? "Abgebrochen." : "Entfernt.") + "</p>");
        }
        JsonObject challenge = AppData.challengeIn(campaign, id);
        String summary = AppData.text(challenge.getAsJsonObject("properties"), "X_SUMMARY");
        String q = "?token=" + html(token);
        return page(AppData.text(campaign, "headline"),
                "<p>" + html(AppData.text(campaign, "description")) + "</p>"
                        + (summary != null ? "<p>" + html(summary) + "</p>" : "")
                        + "<p><a href=\"/landing/" + id + "/goal" + q + "\">Ziel erreichen</a></p>"
                        + "<p><a href=\"/landing/" + id + "/abort" + q + "\">Abbrechen</a> · "
                        + "<a href=\"/landing/" + id + "/remove" + q + "\">Nicht mehr zeigen</a></p>");
    }

    private static Backend.Response page(String title, String body) {
        return new Backend.Response(200, "text/html", "<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\"><title>"
                + html(title) + "</title></head><body><h1>" + html(title) + "</h1>" + body + "</body></html>");
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Runs handler under the state's lock; an ApiError or an unreadable body becomes its status with a text message. */
    private static void route(Backend backend, AppState state, String method, String path, Backend.Handler handler) {
        backend.route(method, path, r -> {
            synchronized (state) {
                try {
                    return handler.handle(r);
                } catch (AppState.ApiError e) {
                    return new Backend.Response(e.status, "text/plain", e.getMessage());
                } catch (JsonParseException | IllegalStateException | ClassCastException | NullPointerException
                        | NumberFormatException e) {
                    return new Backend.Response(400, "text/plain", "unreadable request: " + e);
                }
            }
        });
    }

    /** The udid of the Basic Authorization header ("udid:" in base64), or null. */
    private static String udid(Backend.Request r) {
        String h = r.header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? decoded : decoded.substring(0, colon);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static AppState.User user(AppState state, Backend.Request r) throws AppState.ApiError {
        return state.userByUdid(udid(r));
    }

    /** The client's address: this server listens on this machine only, so loopback unless a proxy names another. */
    private static String clientIp(Backend.Request r) {
        String forwarded = r.header("X-Forwarded-For");
        return forwarded != null ? forwarded.split(",")[0].trim() : "127.0.0.1";
    }

    private static JsonObject object(Backend.Request r) {
        return JsonParser.parseString(r.body).getAsJsonObject();
    }

    private static JsonArray array(Backend.Request r) {
        return JsonParser.parseString(r.body).getAsJsonArray();
    }
}
