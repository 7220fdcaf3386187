/*
 * Part of the backend stand-in: the app's backend state, held in memory (users by udid, their points as
 * transactions, insights, invites, opt-ins, goal reward, tracking tokens, notifications, offer statuses and
 * the tracker events received), and the rules that change it. Callers hold the lock of this object.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class AppState {
    /** An answer other than 2xx, with its status and a message for the error body. */
    static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class User {
        final int id;
        final String userIdHash;
        String account;
        String firstName, lastName, nickname, emailAddress, emailAddressVerifiedAt, phoneNumber, phoneNumberVerifiedAt;
        String gender, birthday;
        String adId, deviceUserAgent, mcc, mnc;
        Integer invitedBy;
        String goalRewardId;
        int lifetimeChallenges;
        final Map<String, String> adjust = new LinkedHashMap<>();
        final Map<String, String> insights = new LinkedHashMap<>();
        final Map<String, Boolean> optins = new LinkedHashMap<>();
        final Set<Long> completedCampaigns = new HashSet<>();
        final Set<Long> removedCampaigns = new HashSet<>();
        final Set<String> usedJtis = new HashSet<>();
        final Map<String, Integer> awards = new HashMap<>();
        final List<JsonObject> events = new ArrayList<>();

        User(int id, String userIdHash) {
            this.id = id;
            this.userIdHash = userIdHash;
        }
    }

    /** A tracking token: one start of a challenge by a user, named by its hashKey. */
    static final class Token {
        final String hashKey;
        final int userId;
        final long campaignId;
        final long challengeId;
        final String mapping;
        final String ipAddressHash;
        final long createdAt = System.currentTimeMillis();
        String tileIndex, visibility, section, tab, apiOfferId, apiProvider, offerTitle, redirectUrl, redirectUrlTemplate;
        long convertedAt;
        Boolean upsell;
        final List<JsonObject> feedback = new ArrayList<>();

        Token(String hashKey, int userId, long campaignId, long challengeId, String mapping, String ipAddressHash) {
            this.hashKey = hashKey;
            this.userId = userId;
            this.campaignId = campaignId;
            this.challengeId = challengeId;
            this.mapping = mapping;
            this.ipAddressHash = ipAddressHash;
        }
    }

    static final class Tx {
        long id, createdAt, confirmedAt, points, balance;
        int userId;
        Token token;
        String status, externalId;
    }

    static final class Note {
        long token;
        int userId;
        Token source;
        long smiles;
        String status, style;
        boolean clicked;
    }

    private static final Pattern NICKNAME = Pattern.compile("[a-zA-Z0-9]{2,15}");
    private static final Set<String> FEEDBACK = Set.of("like", "dislike", "not_interested", "not_understandable",
            "already_participated", "broken_link", "wrong_link");
    private static final Set<String> OFFER_STATUS = Set.of("HIDE", "DISMISSED", "COMPLETED");

    final AppData data;
    private final Map<String, User> byUdid = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final List<Tx> transactions = new ArrayList<>();
    private final List<Note> notifications = new ArrayList<>();
    private final Map<String, Map<String, String>> offerStatus = new HashMap<>();
    private final Map<Long, Integer> impressions = new HashMap<>();
    /** The IP lookup's classification of addresses (ISP, DCH for a data centre or VPN); others get data.json's location. */
    private final Map<String, String> usageTypes = new HashMap<>();
    private final List<JsonObject> newRelicEvents = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastNotification;

    AppState(AppData data) {
        this.data = data;
    }

    // ---- users

    User userByUdid(String udid) throws ApiError {
        User u = udid == null ? null : byUdid.get(udid);
        if (u == null) {
            throw new ApiError(401, "unknown device");
        }
        return u;
    }

    User register(String udid, String adId, String deviceUserAgent, String mcc, String mnc) throws ApiError {
        if (udid == null || udid.isBlank()) {
            throw new ApiError(400, "udid missing");
        }
        User u = byUdid.get(udid);
        if (u == null) {
            u = newUser();
            byUdid.put(udid, u);
        }
        u.adId = adId;
        u.deviceUserAgent = deviceUserAgent;
        u.mcc = mcc;
        u.mnc = mnc;
        return u;
    }

    private User newUser() {
        User u = new User(users.size() + 1, hex(16));
        users.put(u.id, u);
        return u;
    }

    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("firstName", u.firstName);
        o.addProperty("lastName", u.lastName);
        o.addProperty("nickname", u.nickname);
        o.addProperty("emailAddress", u.emailAddress);
        o.addProperty("currentPoints", points(u, "CONFIRMED"));
        o.addProperty("pendingPoints", points(u, "PENDING"));
        o.addProperty("provisionalPoints", points(u, "PROVISIONAL"));
        o.addProperty("lifetimeCards", u.completedCampaigns.size());
        o.addProperty("lifetimeChallenges", u.lifetimeChallenges);
        // Rewards are redeemed in the reward shop's pages, which this backend does not serve.
        o.addProperty("lifetimeRewards", 0);
        o.addProperty("userIdHash", u.userIdHash);
        o.addProperty("emailAddressVerifiedAt", u.emailAddressVerifiedAt);
        o.addProperty("phoneNumber", u.phoneNumber);
        o.addProperty("phoneNumberVerifiedAt", u.phoneNumberVerifiedAt);
        o.addProperty("gender", u.gender);
        o.addProperty("birthday", u.birthday);
        return o;
    }

    private long points(User u, String status) {
        long sum = 0;
        for (Tx t : transactions) {
            if (t.userId == u.id && t.status.equals(status)) {
                sum += t.points;
            }
        }
        return sum;
    }

    /**
     * Signs the device in with an access token of the sign-in server. The account is the token's "sub"
     * claim when the token is a JWT, else the token itself. A new account is joined to the device's user
     * (or to a new user when that one already has another account); a known one moves the device to its user.
     */
    User login(User caller, String udid, String clientId, String accessToken, long expiresAt) throws ApiError {
        if (clientId == null || clientId.isBlank()) {
            throw new ApiError(400, "clientId missing");
        }
        if (accessToken == null || accessToken.isBlank() || expiresAt <= System.currentTimeMillis()) {
            throw new ApiError(401, "access token missing or expired");
        }
        Jwt jwt = Jwt.parse(accessToken);
        String account = jwt != null && jwt.claim("sub") != null ? jwt.claim("sub") : accessToken;
        User owner = accounts.get(account);
        if (owner == null) {
            owner = caller.account == null ? caller : newUser();
            owner.account = account;
            accounts.put(account, owner);
        }
        byUdid.put(udid, owner);
        if (jwt != null) {
            if (jwt.claim("email") != null) {
                owner.emailAddress = jwt.claim("email");
                if ("true".equals(jwt.claim("email_verified")) && owner.emailAddressVerifiedAt == null) {
                    owner.emailAddressVerifiedAt = Instant.now().toString();
                }
            }
            owner.firstName = orElse(jwt.claim("given_name"), owner.firstName);
            owner.lastName = orElse(jwt.claim("family_name"), owner.lastName);
            owner.gender = orElse(jwt.claim("gender"), owner.gender);
            owner.birthday = orElse(jwt.claim("birthdate"), owner.birthday);
        }
        return owner;
    }

    String setNickname(User u, String nickname) throws ApiError {
        if (nickname == null || !NICKNAME.matcher(nickname).matches()) {
            throw new ApiError(406, "nickname must be 2 to 15 letters or digits");
        }
        for (User other : users.values()) {
            if (other != u && nickname.equalsIgnoreCase(other.nickname)) {
                throw new ApiError(409, "nickname already taken");
            }
        }
        u.nickname = nickname;
        return nickname;
    }

    JsonArray insights(User u) {
        JsonArray list = new JsonArray();
        for (String key : u.insights.keySet()) {
            list.add(insightJson(u, key));
        }
        return list;
    }

    JsonObject insight(User u, String key) throws ApiError {
        if (!u.insights.containsKey(key)) {
            throw new ApiError(404, "no insight " + key);
        }
        return insightJson(u, key);
    }

    JsonArray putInsights(User u, JsonArray body) throws ApiError {
        for (JsonElement e : body) {
            if (AppData.text(e.getAsJsonObject(), "key") == null || AppData.text(e.getAsJsonObject(), "key").isBlank()) {
                throw new ApiError(400, "insight without key");
            }
        }
        for (JsonElement e : body) {
            u.insights.put(AppData.text(e.getAsJsonObject(), "key"), AppData.text(e.getAsJsonObject(), "value"));
        }
        return insights(u);
    }

    private JsonObject insightJson(User u, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.id);
        o.addProperty("key", key);
        o.addProperty("value", u.insights.get(key));
        return o;
    }

    /** Marks the phone number verified; a JWT ID token gives the number in its phone_number claim. */
    void verifyPhone(User u, String idToken) throws ApiError {
        if (idToken == null || idToken.isBlank()) {
            throw new ApiError(400, "idToken missing");
        }
        Jwt jwt = Jwt.parse(idToken);
        String phone = jwt == null ? null : jwt.claim("phone_number");
        if (phone != null) {
            for (User other : users.values()) {
                if (other != u && phone.equals(other.phoneNumber) && other.phoneNumberVerifiedAt != null) {
                    throw new ApiError(409, "phone number verified by another user");
                }
            }
            u.phoneNumber = phone;
        }
        u.phoneNumberVerifiedAt = Instant.now().toString();
    }

    JsonObject checkInvitation(User u, String influencerHash) throws ApiError {
        User influencer = null;
        for (User other : users.values()) {
            if (other.userIdHash.equals(influencerHash)) {
                influencer = other;
            }
        }
        if (influencer == null) {
            throw new ApiError(404, "unknown influencer");
        }
        if (influencer == u || (u.invitedBy != null && u.invitedBy != influencer.id)) {
            throw new ApiError(409, influencer == u ? "own invitation" : "already invited by another user");
        }
        u.invitedBy = influencer.id;
        JsonObject inf = new JsonObject();
        inf.addProperty("userIdHash", influencer.userIdHash);
        inf.addProperty("nickname", influencer.nickname);
        JsonObject o = new JsonObject();
        o.add("influencer", inf);
        return o;
    }

    JsonObject friends(User u) {
        JsonArray invites = new JsonArray();
        for (User other : users.values()) {
            if (other.invitedBy != null && other.invitedBy == u.id) {
                JsonObject f = new JsonObject();
                f.addProperty("nickname", other.nickname);
                f.addProperty("points", points(other, "CONFIRMED"));
                invites.add(f);
            }
        }
        JsonObject o = new JsonObject();
        o.add("invites", invites);
        return o;
    }

    /** The users with a nickname, as the user answer shows them, most confirmed smiles first. */
    List<JsonObject> ranking() {
        List<JsonObject> list = new ArrayList<>();
        for (User u : users.values()) {
            if (u.nickname != null) {
                list.add(userJson(u));
            }
        }
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("currentPoints").getAsLong()).reversed());
        return list;
    }

    /** The opt-ins the user has not answered, and the required ones not accepted. */
    JsonObject missingOptins(User u, String base) {
        JsonArray list = new JsonArray();
        for (JsonObject optin : data.list("optins")) {
            Boolean answer = u.optins.get(AppData.text(optin, "id"));
            if (answer == null || (!answer && optin.get("required").getAsBoolean())) {
                list.add(AppData.served(optin, base));
            }
        }
        JsonObject o = new JsonObject();
        o.add("optins", list);
        return o;
    }

    /** An answer holds the accepted opt-ins; an optional one it leaves out, not answered before, is declined. */
    void answerOptins(User u, JsonArray answers) throws ApiError {
        for (JsonElement e : answers) {
            String id = AppData.text(e.getAsJsonObject(), "id");
            JsonObject optin = null;
            for (JsonObject o : data.list("optins")) {
                if (AppData.text(o, "id").equals(id)) {
                    optin = o;
                }
            }
            if (optin == null) {
                throw new ApiError(400, "unknown opt-in " + id);
            }
            if (optin.get("required").getAsBoolean() && !e.getAsJsonObject().get("accepted").getAsBoolean()) {
                throw new ApiError(400, "opt-in " + id + " must be accepted");
            }
        }
        for (JsonElement e : answers) {
            u.optins.put(AppData.text(e.getAsJsonObject(), "id"), e.getAsJsonObject().get("accepted").getAsBoolean());
        }
        for (JsonObject o : data.list("optins")) {
            if (!o.get("required").getAsBoolean()) {
                u.optins.putIfAbsent(AppData.text(o, "id"), false);
            }
        }
    }

    // ---- transactions and notifications

    JsonArray transactions(User u) {
        JsonArray list = new JsonArray();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            if (transactions.get(i).userId == u.id) {
                list.add(txJson(transactions.get(i)));
            }
        }
        return list;
    }

    /** Withdraws a credit still being validated. */
    JsonObject markObsolete(User u, long id) throws ApiError {
        for (Tx t : transactions) {
            if (t.id == id && t.userId == u.id) {
                if (!t.status.equals("PENDING") && !t.status.equals("PROVISIONAL")) {
                    throw new ApiError(409, "transaction " + id + " is " + t.status);
                }
                t.status = "OBSOLETE";
                notifications.removeIf(n -> n.source == t.token && n.status.equals("PROVISIONAL"));
                return txJson(t);
            }
        }
        throw new ApiError(404, "no transaction " + id);
    }

    private JsonObject txJson(Tx t) {
        JsonObject campaign = data.campaign(t.token.campaignId);
        JsonObject offer = offerOf(t.token);
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("createdAt", t.createdAt);
        o.addProperty("confirmedAt", t.confirmedAt);
        o.add("creditor", depositor(t.userId, "USER"));
        o.add("debitor", depositor(t.token.campaignId, "CAMPAIGN"));
        o.addProperty("currentPoints", t.balance);
        o.addProperty("pointsCredited", t.points);
        o.addProperty("campaignInternalName", AppData.text(campaign, "internalName"));
        o.addProperty("campaignHeadline", offer != null ? AppData.text(offer, "title") : AppData.text(campaign, "headline"));
        o.addProperty("campaignId", t.token.campaignId);
        o.addProperty("campaignBrandName", AppData.text(campaign, "brandName"));
        o.addProperty("challengeId", t.token.challengeId);
        o.addProperty("status", t.status);
        JsonObject ref = new JsonObject();
        ref.addProperty("campaignId", t.token.campaignId);
        ref.addProperty("challengeId", t.token.challengeId);
        ref.addProperty("externalTransactionId", t.externalId);
        ref.addProperty("trackingToken", t.token.hashKey);
        o.add("transactionReference", ref);
        return o;
    }

    private static JsonObject depositor(long id, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("depositorType", type);
        return o;
    }

    /** Books points for the token's challenge (a transaction when there are points) and tells the user. */
    private void credit(User u, Token token, long points, String status, String style) {
        if (points > 0) {
            Tx t = new Tx();
            t.id = transactions.size() + 1;
            t.userId = u.id;
            t.token = token;
            t.points = points;
            t.status = status;
            t.createdAt = System.currentTimeMillis();
            transactions.add(t);
            if (status.equals("CONFIRMED")) {
                t.confirmedAt = t.createdAt;
            }
            t.balance = points(u, "CONFIRMED");
        }
        if (status.equals("CONFIRMED")) {
            u.lifetimeChallenges++;
        }
        tell(u, token, points, status, style);
    }

    private void tell(User u, Token token, long points, String status, String style) {
        Note n = new Note();
        n.token = ++lastNotification;
        n.userId = u.id;
        n.source = token;
        n.smiles = points;
        n.status = status;
        n.style = style;
        notifications.add(n);
    }

    private JsonArray pendingNotifications(User u, String base) {
        JsonArray list = new JsonArray();
        for (Note n : notifications) {
            if (n.userId == u.id && !n.clicked) {
                list.add(noteJson(n, base));
            }
        }
        return list;
    }

    private JsonObject noteJson(Note n, String base) {
        JsonObject campaign = campaignAsPlayed(n.source, base);
        JsonObject challenge = AppData.challengeIn(data.campaign(n.source.campaignId), n.source.challengeId);
        JsonObject props = challenge.getAsJsonObject("properties");
        JsonObject o = new JsonObject();
        o.add("campaign", campaign);
        o.addProperty("campaignId", n.source.campaignId);
        o.addProperty("challengeId", n.source.challengeId);
        o.addProperty("confirmationRequired", n.status.equals("CONFIRMED"));
        o.addProperty("hashKey", n.source.hashKey);
        o.addProperty("headline", AppData.text(campaign, "headline"));
        o.addProperty("image", orElse(AppData.text(campaign, "campaignImage"), ""));
        o.add("params", paramsJson(n.source));
        o.addProperty("smilesCount", n.smiles);
        o.addProperty("status", n.status);
        o.addProperty("style", n.style);
        o.addProperty("subtitle", orElse(AppData.text(props, "X_SUMMARY"), ""));
        o.addProperty("token", n.token);
        String owUrl = AppData.text(props, "X_OFFERWALL_URL");
        if (owUrl != null) {
            JsonObject p = new JsonObject();
            p.addProperty("X_OFFERWALL_URL", owUrl.replace("${base}", base));
            o.add("properties", p);
        } else {
            o.add("properties", JsonNull.INSTANCE);
        }
        return o;
    }

    /** The campaign the token was played in; for an offer, with the offer's title, text and image. */
    private JsonObject campaignAsPlayed(Token t, String base) {
        JsonObject campaign = AppData.served(data.campaign(t.campaignId), base);
        JsonObject offer = offerOf(t);
        if (offer != null) {
            campaign.addProperty("headline", AppData.text(offer, "title"));
            campaign.addProperty("description", AppData.text(offer, "description"));
            campaign.addProperty("campaignImage", AppData.text(offer, "imgUrl").replace("${base}", base));
        }
        return campaign;
    }

    // ---- tracking tokens

    private Token newToken(User u, long campaignId, long challengeId, String mapping, String ip) {
        Token t = new Token(hex(16), u.id, campaignId, challengeId, mapping, md5(ip));
        tokens.put(t.hashKey, t);
        return t;
    }

    /** Takes the placement and offer the event names; what it leaves out stays as the token had it. */
    private static void fillFrom(Token t, TrackerEvent ev) {
        t.tileIndex = orElse(ev.tileIndex(), t.tileIndex);
        t.visibility = orElse(ev.visibility(), t.visibility);
        t.section = orElse(ev.section(), t.section);
        t.tab = orElse(ev.tab(), t.tab);
        t.apiOfferId = orElse(ev.apiOfferId(), t.apiOfferId);
        t.apiProvider = orElse(ev.apiProvider(), t.apiProvider);
        t.offerTitle = orElse(ev.offerTitle(), t.offerTitle);
    }

    private Token ownToken(User u, String hashKey) throws ApiError {
        Token t = hashKey == null ? null : tokens.get(hashKey);
        if (t == null || t.userId != u.id) {
            throw new ApiError(404, "unknown tracking token");
        }
        return t;
    }

    JsonObject paramsJson(String hashKey) throws ApiError {
        Token t = tokens.get(hashKey);
        if (t == null) {
            throw new ApiError(404, "unknown tracking token");
        }
        return paramsJson(t);
    }

    private static JsonObject paramsJson(Token t) {
        JsonObject o = new JsonObject();
        o.addProperty("api_offer_id", t.apiOfferId);
        o.addProperty("api_offer_title", t.offerTitle);
        o.addProperty("api_provider", t.apiProvider);
        o.addProperty("campaignId", String.valueOf(t.campaignId));
        o.addProperty("campaign_tile_index", orElse(t.tileIndex, ""));
        o.addProperty("campaign_visibility_type", orElse(t.visibility, ""));
        o.addProperty("challengeId", String.valueOf(t.challengeId));
        o.addProperty("controllerRequestMapping", t.mapping);
        o.addProperty("ipAddressHash", t.ipAddressHash);
        o.addProperty("redirectUrl", t.redirectUrl);
        o.addProperty("redirectUrlTemplate", t.redirectUrlTemplate);
        return o;
    }

    /** Feedback on a played microsite or notification, or the start of an upsell challenge. */
    JsonObject postToToken(String hashKey, JsonObject body) throws ApiError {
        Token t = tokens.get(hashKey);
        if (t == null) {
            throw new ApiError(404, "unknown tracking token");
        }
        if (body.has("value")) {
            String value = AppData.text(body, "value");
            if (!FEEDBACK.contains(value)) {
                throw new ApiError(400, "unknown feedback " + value);
            }
            JsonObject f = new JsonObject();
            f.addProperty("value", value);
            f.addProperty("isNotification", body.has("isNotification") && body.get("isNotification").getAsBoolean());
            f.addProperty("at", System.currentTimeMillis());
            t.feedback.add(f);
        } else if (body.has("upsell")) {
            t.upsell = body.get("upsell").getAsBoolean();
        } else {
            throw new ApiError(400, "neither feedback nor upsell");
        }
        return paramsJson(t);
    }

    /** A token for a challenge started outside a campaign request; the JWT the app signs names device and challenge. */
    String oneOffToken(String authorization, String challengeId, String ip) throws ApiError {
        Jwt jwt = authorization != null && authorization.startsWith("Bearer ") ? Jwt.parse(authorization.substring(7)) : null;
        if (jwt == null || !jwt.signedWith(data.jwtSecret)) {
            throw new ApiError(401, "token not signed by the app");
        }
        User u = userByUdid(jwt.claim("udid"));
        long id = number(challengeId, "challengeId");
        if (jwt.claim("challengeId") == null || number(jwt.claim("challengeId"), "challengeId claim") != id) {
            throw new ApiError(400, "challengeId differs from the token's");
        }
        JsonObject campaign = data.campaignOfChallenge(id);
        if (campaign == null) {
            throw new ApiError(404, "unknown challenge " + id);
        }
        return newToken(u, campaign.get("id").getAsLong(), id, "/api/trackingtoken/oneoff/", ip).hashKey;
    }

    /** A token for the challenge about to be opened, and the page to open with it. */
    JsonObject redirect(User u, Map<String, String> q, String base, String ip) throws ApiError {
        long campaignId = number(q.get("campaignId"), "campaignId");
        long challengeId = number(q.get("challengeId"), "challengeId");
        JsonObject campaign = data.campaign(campaignId);
        JsonObject challenge = campaign == null ? null : AppData.challengeIn(campaign, challengeId);
        if (challenge == null) {
            throw new ApiError(404, "no challenge " + challengeId + " in campaign " + campaignId);
        }
        Token t = newToken(u, campaignId, challengeId, "/api/v5/goto/redirect", ip);
        t.tileIndex = q.get("campaign_tile_index");
        t.visibility = q.get("campaign_visibility_type");
        t.section = q.get("campaign_section_name");
        t.tab = q.get("campaign_tab_name");
        t.apiOfferId = q.get("api_offer_id");
        t.apiProvider = q.get("api_provider");
        t.offerTitle = q.get("api_offer_title");
        if (t.apiOfferId != null && offerOf(t) == null) {
            tokens.remove(t.hashKey);
            throw new ApiError(404, "unknown offer " + t.apiProvider + "/" + t.apiOfferId);
        }
        String template = q.get("redirectUrlTemplate");
        if (template == null || template.isBlank()) {
            template = orElse(AppData.text(challenge, "targetUrl"), AppData.text(challenge, "url"));
        }
        if (template == null) {
            tokens.remove(t.hashKey);
            throw new ApiError(409, "challenge " + challengeId + " has no page");
        }
        t.redirectUrlTemplate = template.replace("${base}", base);
        t.redirectUrl = t.redirectUrlTemplate.replace("__HASH_KEY__", t.hashKey);
        JsonObject o = new JsonObject();
        o.addProperty("hashKey", t.hashKey);
        o.addProperty("redirectUrl", t.redirectUrl);
        return o;
    }

    /**
     * The partner reports that the user reached the goal of a callback challenge (the landing page's goal
     * link): the provisional credit is confirmed, or the points are booked now. False when the token names
     * no callback challenge.
     */
    boolean convert(String hashKey) {
        Token t = hashKey == null ? null : tokens.get(hashKey);
        if (t == null || !isCallback(challengeOf(t))) {
            return false;
        }
        if (t.convertedAt != 0) {
            return true;
        }
        t.convertedAt = System.currentTimeMillis();
        User u = users.get(t.userId);
        Tx tx = txOf(t);
        if (tx == null) {
            credit(u, t, pointsFor(t), "CONFIRMED", "callback");
            tx = txOf(t);
        } else {
            tx.status = "CONFIRMED";
            tx.confirmedAt = t.convertedAt;
            tx.balance = points(u, "CONFIRMED");
            u.lifetimeChallenges++;
            notifications.removeIf(n -> n.source == t && n.status.equals("PROVISIONAL"));
            tell(u, t, tx.points, "CONFIRMED", "callback");
        }
        if (tx != null) {
            tx.externalId = "conv-" + t.hashKey.substring(0, 8);
        }
        return true;
    }

    private Tx txOf(Token t) {
        for (Tx tx : transactions) {
            if (tx.token == t) {
                return tx;
            }
        }
        return null;
    }

    // ---- tracker

    /** Applies a tracker batch in order and answers with what the batch asked for. */
    JsonObject track(User u, JsonArray batch, String base, String ip) throws ApiError {
        boolean wantCampaigns = false;
        boolean wantLocation = false;
        boolean wantNotifications = false;
        for (JsonElement e : batch) {
            if (!e.isJsonObject()) {
                throw new ApiError(400, "tracker event is no object");
            }
            TrackerEvent ev = new TrackerEvent(e.getAsJsonObject());
            JsonObject received = ev.raw.deepCopy();
            received.addProperty("receivedAt", System.currentTimeMillis());
            u.events.add(received);
            if (ev.is("campaign", "get_campaigns")) {
                wantCampaigns = true;
            } else if (ev.is("location", "get")) {
                wantLocation = true;
            } else if (ev.is("notifications", "get")) {
                wantNotifications = true;
            } else if (ev.is("notification", "clicked")) {
                for (Note n : notifications) {
                    if (n.userId == u.id && String.valueOf(n.token).equals(ev.token())) {
                        n.clicked = true;
                    }
                }
            } else if ("redeem_token".equals(ev.action)) {
                redeem(u, ev, ip);
                wantNotifications = true;
            } else if ("oneoff_complete_provisional".equals(ev.action)) {
                provisional(u, ev);
                wantNotifications = true;
            } else if (ev.is("jukebox", "reward")) {
                jukebox(u, ev);
                wantNotifications = true;
            } else if (ev.is("campaign", "complete") || ev.is("campaign", "remove_from_carddeck")) {
                Long id = ev.campaignId();
                if (id == null || data.campaign(id) == null) {
                    throw new ApiError(404, "unknown campaign " + id);
                }
                if (ev.apiOfferId() != null) {
                    offerStatus.computeIfAbsent(u.userIdHash, k -> new HashMap<>())
                            .put(ev.apiProvider() + "/" + ev.apiOfferId(), "COMPLETED");
                } else {
                    (ev.action.equals("complete") ? u.completedCampaigns : u.removedCampaigns).add(id);
                }
            } else if ("update_device".equals(ev.action)) {
                u.adId = orElse(ev.advertisingId(), u.adId);
            } else if (ev.is("adjust.io", "adjustAttributionChanged")) {
                for (String name : new String[]{"trackerToken", "trackerName", "network", "campaign", "adgroup", "creative"}) {
                    u.adjust.put(name, ev.string(name));
                }
            }
        }
        JsonArray ids = new JsonArray();
        for (long id : visibleCampaigns(u)) {
            ids.add(id);
        }
        JsonObject o = new JsonObject();
        o.add("campaigns", wantCampaigns ? campaigns(u, base) : JsonNull.INSTANCE);
        o.add("notifications", wantNotifications ? pendingNotifications(u, base) : JsonNull.INSTANCE);
        o.add("user", userJson(u));
        o.add("rewards", JsonNull.INSTANCE);
        o.add("campaignIds", ids);
        o.add("location", wantLocation ? location(ip) : JsonNull.INSTANCE);
        return o;
    }

    /** Credits a challenge the app finished; the event object is the JWT the app signed for it. */
    private void redeem(User u, TrackerEvent ev, String ip) throws ApiError {
        Jwt jwt = Jwt.parse(ev.object);
        if (jwt == null || !jwt.signedWith(data.jwtSecret)) {
            throw new ApiError(401, "redeem_token: token not signed by the app");
        }
        if (jwt.claim("udid") == null || byUdid.get(jwt.claim("udid")) != u) {
            throw new ApiError(401, "redeem_token: token of another device");
        }
        String jti = jwt.claim("jti");
        if (jti == null || jti.isBlank()) {
            throw new ApiError(400, "redeem_token: no jti");
        }
        long challengeId = number(jwt.claim("challengeId"), "challengeId claim");
        JsonObject campaign = data.campaignOfChallenge(challengeId);
        if (campaign == null) {
            throw new ApiError(404, "unknown challenge " + challengeId);
        }
        JsonObject challenge = AppData.challengeIn(campaign, challengeId);
        if ("jukebox".equals(AppData.text(challenge, "sdkType")) || isCallback(challenge)) {
            throw new ApiError(409, "challenge " + challengeId + " is not credited through redeem_token");
        }
        if (u.usedJtis.contains(jti)) {
            throw new ApiError(409, "token already redeemed");
        }
        Token t = newToken(u, campaign.get("id").getAsLong(), challengeId, "/api/tracker/", ip);
        fillFrom(t, ev);
        if (t.apiOfferId != null && offerOf(t) == null) {
            tokens.remove(t.hashKey);
            throw new ApiError(404, "unknown offer " + t.apiProvider + "/" + t.apiOfferId);
        }
        String awardKey = challengeId + "/" + t.apiProvider + "/" + t.apiOfferId;
        int awarded = u.awards.getOrDefault(awardKey, 0);
        if (challenge.has("maxAwards") && !challenge.get("maxAwards").isJsonNull()
                && awarded >= challenge.get("maxAwards").getAsInt()) {
            tokens.remove(t.hashKey);
            throw new ApiError(409, "challenge " + challengeId + " already awarded " + awarded + " times");
        }
        u.usedJtis.add(jti);
        u.awards.put(awardKey, awarded + 1);
        credit(u, t, pointsFor(t), "CONFIRMED", "challenge");
    }

    /** The app reports a callback challenge as done before the partner does: the points are provisional. */
    private void provisional(User u, TrackerEvent ev) throws ApiError {
        Token t = ownToken(u, ev.object);
        if (!isCallback(challengeOf(t))) {
            throw new ApiError(409, "challenge " + t.challengeId + " is no callback challenge");
        }
        if (t.convertedAt != 0 || txOf(t) != null) {
            return;
        }
        fillFrom(t, ev);
        if (t.apiOfferId != null && offerOf(t) == null) {
            throw new ApiError(404, "unknown offer " + t.apiProvider + "/" + t.apiOfferId);
        }
        credit(u, t, pointsFor(t), "PROVISIONAL", "provisional");
    }

    /** Smiles for the rewarded ads played in the jukebox under one token, from their CPM and the payout rate. */
    private void jukebox(User u, TrackerEvent ev) throws ApiError {
        Token t = ownToken(u, ev.string("hashKey", "token"));
        if (!"jukebox".equals(AppData.text(challengeOf(t), "sdkType"))) {
            throw new ApiError(409, "token is no jukebox token");
        }
        JsonElement played = ev.element("data");
        String rate = ev.string("jukeBoxRate");
        if (played == null || !played.isJsonArray() || played.getAsJsonArray().isEmpty() || rate == null) {
            throw new ApiError(400, "jukebox reward without ads or rate");
        }
        double sum = 0;
        for (JsonElement rta : played.getAsJsonArray()) {
            JsonElement cpm = rta.getAsJsonObject().get("cpm");
            double smiles = Double.parseDouble(rate) / 0.00045871559633027525 / 1000 * (cpm == null ? 0 : cpm.getAsDouble());
            sum += Math.max(smiles, 1);
        }
        fillFrom(t, ev);
        credit(u, t, Math.round(sum), "CONFIRMED", "jukebox");
    }

    private JsonObject challengeOf(Token t) {
        return AppData.challengeIn(data.campaign(t.campaignId), t.challengeId);
    }

    private static boolean isCallback(JsonObject challenge) {
        return "CALLBACK".equals(AppData.text(challenge, "completionType")) || "offerwallapi".equals(AppData.text(challenge, "sdkType"));
    }

    private JsonObject offerOf(Token t) {
        return t.apiOfferId == null || t.apiProvider == null ? null : data.offer(t.apiProvider, t.apiOfferId);
    }

    /**
     * Points of the token's challenge: its own, or in an offer the offer's credits (offerwall challenge) or
     * the points the offer gives the campaign's challenge at that place.
     */
    private long pointsFor(Token t) {
        JsonObject challenge = challengeOf(t);
        JsonObject offer = offerOf(t);
        if (offer != null) {
            if ("offerwallapi".equals(AppData.text(challenge, "sdkType"))) {
                return offer.get("credits").getAsLong();
            }
            JsonElement offerChallenges = offer.get("challenges");
            JsonArray campaignChallenges = data.campaign(t.campaignId).getAsJsonArray("challenges");
            for (int i = 0; offerChallenges != null && offerChallenges.isJsonArray()
                    && i < Math.min(offerChallenges.getAsJsonArray().size(), campaignChallenges.size()); i++) {
                if (campaignChallenges.get(i).getAsJsonObject().get("id").getAsLong() == t.challengeId) {
                    return Long.parseLong(AppData.text(offerChallenges.getAsJsonArray().get(i).getAsJsonObject(), "pointsAwarded"));
                }
            }
        }
        return AppData.number(challenge, "pointsAwarded", 0);
    }

    // ---- content

    private List<Long> visibleCampaigns(User u) {
        List<Long> ids = new ArrayList<>();
        for (long id : data.deck()) {
            if (!u.completedCampaigns.contains(id) && !u.removedCampaigns.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    private JsonArray campaigns(User u, String base) {
        JsonArray list = new JsonArray();
        for (long id : visibleCampaigns(u)) {
            list.add(AppData.served(data.campaign(id), base));
        }
        return list;
    }

    JsonObject campaign(long id, String base) throws ApiError {
        JsonObject c = data.campaign(id);
        if (c == null) {
            throw new ApiError(404, "no campaign " + id);
        }
        return AppData.served(c, base);
    }

    private JsonObject location(String ip) {
        JsonObject o = new JsonObject();
        o.addProperty("ipAddress", ip);
        o.addProperty("countryShort", AppData.text(data.location(), "countryShort"));
        o.addProperty("usageType", usageTypes.getOrDefault(ip, AppData.text(data.location(), "usageType")));
        return o;
    }

    /** Records how the IP lookup classifies the address from now on. */
    void classifyAddress(String ip, String usageType) throws ApiError {
        if (usageType == null || usageType.isBlank()) {
            throw new ApiError(400, "no usageType");
        }
        usageTypes.put(ip, usageType);
    }

    long randomQuiz(List<Long> tagIds) throws ApiError {
        List<Long> matching = new ArrayList<>();
        for (JsonObject quiz : data.list("quizzes")) {
            for (JsonElement tag : quiz.getAsJsonArray("tagIds")) {
                if (tagIds.isEmpty() || tagIds.contains(tag.getAsLong())) {
                    matching.add(quiz.get("id").getAsLong());
                    break;
                }
            }
        }
        if (matching.isEmpty()) {
            throw new ApiError(404, "no quiz for tags " + tagIds);
        }
        return matching.get(random.nextInt(matching.size()));
    }

    /** Likes among the likes and dislikes, and the time from token to partner callback, per campaign and offer. */
    JsonArray metrics() {
        Map<String, long[]> sums = new LinkedHashMap<>();
        Map<String, Token> firsts = new HashMap<>();
        for (Token t : tokens.values()) {
            String key = t.campaignId + "/" + t.apiProvider + "/" + t.apiOfferId;
            long[] s = sums.computeIfAbsent(key, k -> new long[4]);
            firsts.putIfAbsent(key, t);
            for (JsonObject f : t.feedback) {
                s[0] += "like".equals(AppData.text(f, "value")) ? 1 : 0;
                s[1] += "dislike".equals(AppData.text(f, "value")) ? 1 : 0;
            }
            if (t.convertedAt != 0) {
                s[2] += t.convertedAt - t.createdAt;
                s[3]++;
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, long[]> e : sums.entrySet()) {
            long[] s = e.getValue();
            if (s[0] + s[1] == 0 && s[3] == 0) {
                continue;
            }
            Token t = firsts.get(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("apiOfferId", t.apiOfferId);
            o.addProperty("apiProvider", t.apiProvider);
            o.addProperty("averageCallbackDurationMillis", s[3] == 0 ? null : s[2] / s[3]);
            o.addProperty("campaignId", t.campaignId);
            o.addProperty("userLikesCampaignPercentage", s[0] + s[1] == 0 ? null : (float) s[0] / (s[0] + s[1]));
            list.add(o);
        }
        return list;
    }

    void impression(long campaignId) {
        impressions.merge(campaignId, 1, Integer::sum);
    }

    // ---- offerwall

    /** The offers the user has given no status yet, for the country when one is named, best rank first. */
    JsonArray offers(String userIdHash, String country, String base) {
        Map<String, String> statuses = offerStatus.getOrDefault(userIdHash, Map.of());
        List<JsonObject> offers = data.list("offers");
        offers.sort(Comparator.comparingInt(o -> o.get("rank").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject o : offers) {
            if (statuses.containsKey(AppData.text(o, "apiProvider") + "/" + AppData.text(o, "apiOfferId"))) {
                continue;
            }
            if (country != null && !country.isBlank() && o.has("countries")) {
                boolean served = false;
                for (JsonElement c : o.getAsJsonArray("countries")) {
                    served |= c.getAsString().equals(country);
                }
                if (!served) {
                    continue;
                }
            }
            list.add(AppData.served(o, base));
        }
        return list;
    }

    JsonObject offer(String provider, String offerId, String base) throws ApiError {
        JsonObject o = data.offer(provider, offerId);
        if (o == null) {
            throw new ApiError(404, "no offer " + provider + "/" + offerId);
        }
        return AppData.served(o, base);
    }

    void setOfferStatus(String userIdHash, JsonObject body) throws ApiError {
        boolean known = false;
        for (User u : users.values()) {
            known |= u.userIdHash.equals(userIdHash);
        }
        if (!known) {
            throw new ApiError(404, "unknown user");
        }
        String provider = AppData.text(body, "apiProvider");
        String offerId = AppData.text(body, "apiOfferId");
        if (provider == null || offerId == null || data.offer(provider, offerId) == null) {
            throw new ApiError(404, "no offer " + provider + "/" + offerId);
        }
        String status = AppData.text(body, "status");
        if (!OFFER_STATUS.contains(status)) {
            throw new ApiError(400, "unknown status " + status);
        }
        offerStatus.computeIfAbsent(userIdHash, k -> new HashMap<>()).put(provider + "/" + offerId, status);
    }

    // ---- reward shop

    JsonObject rewards(String env, String base) {
        JsonArray categories = new JsonArray();
        for (JsonObject c : data.list("rewardCategories")) {
            if (AppData.text(c, "env").equals(env)) {
                categories.add(AppData.served(c, base));
            }
        }
        JsonArray rewards = new JsonArray();
        for (JsonObject r : data.list("rewards")) {
            if (AppData.text(r, "env").equals(env)) {
                rewards.add(rewardJson(r, base));
            }
        }
        JsonObject o = new JsonObject();
        o.add("rewardCategories", categories);
        o.add("rewards", rewards);
        return o;
    }

    private JsonObject rewardJson(JsonObject reward, String base) {
        JsonObject r = AppData.served(reward, base);
        for (JsonObject c : data.list("rewardCategories")) {
            if (AppData.text(c, "id").equals(AppData.text(reward, "rewardCategoryId"))) {
                r.addProperty("categoryName", AppData.text(c, "name"));
            }
        }
        return r;
    }

    private JsonObject reward(String id, String env) throws ApiError {
        for (JsonObject r : data.list("rewards")) {
            if (AppData.text(r, "id").equals(id) && AppData.text(r, "env").equals(env)) {
                return r;
            }
        }
        throw new ApiError(404, "no reward " + id + " in " + env);
    }

    JsonObject goalReward(User u, String env, String base) throws ApiError {
        if (u.goalRewardId == null) {
            throw new ApiError(404, "no goal reward set");
        }
        return rewardJson(reward(u.goalRewardId, env), base);
    }

    void setGoalReward(User u, String rewardId, String env) throws ApiError {
        reward(rewardId, env);
        u.goalRewardId = rewardId;
    }

    // ---- analytics events

    int newRelicEvent(JsonObject event) {
        newRelicEvents.add(event);
        return newRelicEvents.size();
    }

    // ---- helpers

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long number(String text, String name) throws ApiError {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            throw new ApiError(400, name + " is no number: " + text);
        }
    }

    private static String orElse(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
