/*
 * Part of the backend stand-in: the SSO server of de/cyteria (the app's Auth0 tenant is Auth0Api).
 *
 * The SSO server (de/cyteria/androidsdk) is an OpenID Connect provider under /sso, which is the
 * environment URL the client is given ({base}sso). It serves the discovery document, its key set,
 * the sign-in page (authorization code flow), the token endpoint (authorization_code, password,
 * social, refresh_token and client_credentials grants, the client authenticated with HTTP Basic),
 * the account API under /sso/api/accounts/me (Bearer access token, optional client_secret_proof,
 * which changing the account requires; also a streaming token for the account, tokens/octoshape) and
 * the end-session page. ID tokens are signed RS256 with a key pair made when the server starts.
 * Accounts, codes and tokens live in memory.
 *
 * Clients: one, from the system properties sso.clientId / sso.clientSecret (defaults below).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves an in-memory OpenID Connect provider. The sign-in form posts to signIn, which stores a
 * one-use code. token exchanges a code, a password, a social token or a refresh token for bearer
 * tokens, and these are kept in accessTokens and refreshTokens. withAccount maps a bearer token
 * back to its account for the account API. logout removes the tokens whose account and client
 * match a verified ID token's subject and audience. Each handler that reads or changes these maps
 * is a synchronized method of the one Sso instance, or runs inside one.
 */
final class SsoApi {
    static final String CLIENT_ID = System.getProperty("sso.clientId", "zalvatra-android");
    static final String CLIENT_SECRET = System.getProperty("sso.clientSecret", "zalvatra-android-secret");

    static final long ACCESS_TOKEN_SECONDS = 3600;
    static final long ID_TOKEN_SECONDS = 3600;
    static final long CODE_SECONDS = 600;

    private SsoApi() {
    }

    static void register(Backend backend) {
        new Sso().register(backend);
    }

    /** The SSO server of de/cyteria: its key pair and its state. */
    private static final class Sso {
        private final KeyPair keys;
        private final String kid;
        /** The key the streaming tokens are signed with. */
        private final String streamKey;
        private final SecureRandom random = new SecureRandom();

        private final Map<String, Account> accounts = new LinkedHashMap<>();
        private final Map<String, Code> codes = new LinkedHashMap<>();
        private final Map<String, Token> accessTokens = new LinkedHashMap<>();
        private final Map<String, Token> refreshTokens = new LinkedHashMap<>();

        Sso() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keys = generator.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            kid = randomString(8);
            streamKey = randomString(32);
        }

        void register(Backend backend) {
            backend.route("GET", "/sso/\\.well-known/openid-configuration", this::discovery);
            backend.route("GET", "/sso/jwks", r -> Backend.Response.json(Jwt.jwks(keys, kid)));
            backend.route("GET", "/sso/authorize", r -> signInPage(r.query, null));
            backend.route("POST", "/sso/authorize", this::signIn);
            backend.route("POST", "/sso/token", this::token);
            backend.route("GET", "/sso/api/accounts/me", r -> withAccount(r, false, a -> success(a.toJson())));
            backend.route("PATCH", "/sso/api/accounts/me", r -> withAccount(r, true, a -> updateAccount(a, form(r.body))));
            backend.route("GET", "/sso/api/accounts/me/status", r -> withAccount(r, false, a -> success(a.status())));
            backend.route("GET", "/sso/api/accounts/me/services", r -> withAccount(r, false, a -> success(a.services())));
            backend.route("GET", "/sso/api/accounts/me/consents", r -> withAccount(r, false, a -> success(a.consents())));
            backend.route("GET", "/sso/api/accounts/me/optins", r -> withAccount(r, false, a -> success(a.optins())));
            backend.route("GET", "/sso/api/accounts/me/tokens/octoshape", r -> withAccount(r, false, a -> octoshapeToken(a, r.query.get("auth_id"))));
            backend.route("GET", "/sso/logout", this::logout);
        }

        // ---- discovery and keys

        private Backend.Response discovery(Backend.Request r) {
            String issuer = issuer(r);
            JsonObject doc = new JsonObject();
            doc.addProperty("issuer", issuer);
            doc.addProperty("authorization_endpoint", issuer + "/authorize");
            doc.addProperty("token_endpoint", issuer + "/token");
            doc.addProperty("end_session_endpoint", issuer + "/logout");
            doc.addProperty("jwks_uri", issuer + "/jwks");
            doc.add("response_types_supported", array("code"));
            doc.add("grant_types_supported", array("authorization_code", "password", "social", "refresh_token", "client_credentials"));
            doc.add("subject_types_supported", array("public"));
            doc.add("id_token_signing_alg_values_supported", array("RS256"));
            doc.add("token_endpoint_auth_methods_supported", array("client_secret_basic"));
            return Backend.Response.json(doc);
        }

        private static String issuer(Backend.Request r) {
            return r.baseUrl() + "sso";
        }

        // ---- sign-in page (authorization code flow)

        /** The page, or an error page when the request names no known client or no redirect URI. */
        private synchronized Backend.Response signInPage(Map<String, String> params, String message) {
            String clientId = params.get("client_id");
            String redirectUri = params.get("redirect_uri");
            if (!CLIENT_ID.equals(clientId) || redirectUri == null || redirectUri.isEmpty()) {
                return html(400, "<p>Unbekannter Client oder keine redirect_uri.</p>");
            }
            if (!"code".equals(params.get("response_type"))) {
                // the answer goes where the client reads it: the fragment for response_mode=fragment
                String back = "fragment".equals(params.get("response_mode")) ? redirectUri + "#" : redirectUri;
                return redirect(back, "error", "unsupported_response_type",
                        "error_description", "Only response_type=code is supported.", "state", params.get("state"));
            }
            StringBuilder hidden = new StringBuilder();
            for (String name : new String[]{"client_id", "redirect_uri", "response_type", "state", "scope", "nonce"}) {
                if (params.get(name) != null) {
                    hidden.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                            .append(escape(params.get(name))).append("\">");
                }
            }
            String login = params.getOrDefault("login", params.getOrDefault("login_hint", ""));
            return html(200, (message != null ? "<p class=\"error\">" + escape(message) + "</p>" : "")
                    + "<form method=\"post\" action=\"authorize\">" + hidden
                    + "<label>E-Mail <input name=\"login\" type=\"email\" value=\"" + escape(login) + "\"></label>"
                    + "<label>Passwort <input name=\"password\" type=\"password\"></label>"
                    + "<button name=\"action\" value=\"login\">Anmelden</button>"
                    + "<fieldset><legend>Neu hier?</legend>"
                    + "<label>Vorname <input name=\"first_name\"></label>"
                    + "<label>Nachname <input name=\"last_name\"></label>"
                    + "<label><input type=\"checkbox\" name=\"newsletter\" value=\"true\"> Newsletter</label>"
                    + "<button name=\"action\" value=\"register\">Registrieren</button></fieldset>"
                    + "</form>");
        }

        /** Signs in (or registers) with the posted form and sends the browser back with a code. */
        private synchronized Backend.Response signIn(Backend.Request r) {
            Map<String, String> f = form(r.body);
            String clientId = f.get("client_id");
            String redirectUri = f.get("redirect_uri");
            if (!CLIENT_ID.equals(clientId) || redirectUri == null || !"code".equals(f.get("response_type"))) {
                return signInPage(f, null);
            }
            String login = f.getOrDefault("login", "").trim();
            String password = f.getOrDefault("password", "");
            Account account;
            if ("register".equals(f.get("action"))) {
                if (!login.contains("@") || password.length() < 6) {
                    return signInPage(f, "Bitte eine E-Mail-Adresse und ein Passwort mit mindestens 6 Zeichen angeben.");
                }
                if (byEmail(login) != null) {
                    return signInPage(f, "Diese E-Mail-Adresse ist schon registriert.");
                }
                account = new Account(randomString(12));
                account.email = login;
                account.emailId = randomString(12);
                account.password = password;
                account.firstName = emptyToNull(f.get("first_name"));
                account.lastName = emptyToNull(f.get("last_name"));
                account.systemConsents.add("terms");
                if ("true".equals(f.get("newsletter"))) {
                    account.optins.put(randomString(12), "newsletter");
                }
                accounts.put(account.id, account);
            } else {
                account = byEmail(login);
                if (account == null || account.password == null || !account.password.equals(password)) {
                    return signInPage(f, "E-Mail-Adresse oder Passwort ist falsch.");
                }
            }
            String code = randomString(24);
            codes.put(code, new Code(clientId, redirectUri, f.getOrDefault("scope", ""), f.get("nonce"), account.id,
                    now() + CODE_SECONDS));
            return redirect(redirectUri, "code", code, "state", f.get("state"));
        }

        // ---- token endpoint

        private synchronized Backend.Response token(Backend.Request r) {
            String clientId = basicClient(r.header("Authorization"));
            if (clientId == null) {
                return error(401, "invalid_client", "Client authentication failed.");
            }
            Map<String, String> f = form(r.body);
            String grant = f.getOrDefault("grant_type", "");
            switch (grant) {
                case "authorization_code": {
                    Code code = codes.remove(f.getOrDefault("code", ""));
                    if (code == null || code.expiresAt < now() || !code.clientId.equals(clientId)) {
                        return error(400, "invalid_grant", "The authorization code is invalid or expired.");
                    }
                    if (!code.redirectUri.equals(f.get("redirect_uri"))) {
                        return error(400, "invalid_grant", "redirect_uri does not match the authorization request.");
                    }
                    return tokens(r, clientId, accounts.get(code.accountId), code.scope, code.nonce);
                }
                case "password": {
                    Account account = byEmail(f.getOrDefault("login", "").trim());
                    if (account == null || account.password == null || !account.password.equals(f.get("password"))) {
                        return error(400, "invalid_grant", "Wrong login or password.");
                    }
                    return tokens(r, clientId, account, f.getOrDefault("scope", ""), null);
                }
                case "social": {
                    String provider = f.getOrDefault("provider_name", "");
                    String providerToken = f.getOrDefault("access_token", "");
                    if (!provider.equals("google") && !provider.equals("facebook")) {
                        return error(400, "invalid_request", "Unknown provider_name.");
                    }
                    if (providerToken.isEmpty()) {
                        return error(400, "invalid_request", "access_token is missing.");
                    }
                    // Without the provider at hand, its access token stands for the provider's user.
                    Account account = byIdentity(provider, providerToken);
                    if (account == null) {
                        account = new Account(randomString(12));
                        account.identities.get(provider).add(providerToken);
                        account.systemConsents.add("terms");
                        accounts.put(account.id, account);
                    }
                    return tokens(r, clientId, account, f.getOrDefault("scope", ""), null);
                }
                case "refresh_token": {
                    Token refresh = refreshTokens.get(f.getOrDefault("refresh_token", ""));
                    if (refresh == null || !refresh.clientId.equals(clientId)) {
                        return error(400, "invalid_grant", "The refresh token is invalid or revoked.");
                    }
                    refreshTokens.remove(refresh.value);
                    return tokens(r, clientId, accounts.get(refresh.accountId), refresh.scope, null);
                }
                case "client_credentials": {
                    Token access = new Token(randomString(32), clientId, null, "", now() + ACCESS_TOKEN_SECONDS);
                    accessTokens.put(access.value, access);
                    JsonObject body = new JsonObject();
                    body.addProperty("access_token", access.value);
                    body.addProperty("token_type", "Bearer");
                    body.addProperty("expires_in", ACCESS_TOKEN_SECONDS);
                    return Backend.Response.json(body);
                }
                default:
                    return error(400, "unsupported_grant_type", "grant_type " + grant + " is not supported.");
            }
        }

        /** Access and refresh token for the account, and an ID token when the scope holds openid. */
        private Backend.Response tokens(Backend.Request r, String clientId, Account account, String scope, String nonce) {
            Token access = new Token(randomString(32), clientId, account.id, scope, now() + ACCESS_TOKEN_SECONDS);
            Token refresh = new Token(randomString(32), clientId, account.id, scope, 0);
            accessTokens.put(access.value, access);
            refreshTokens.put(refresh.value, refresh);
            account.services.add(clientId);
            for (String s : scope.split(" ")) {
                if (!s.isEmpty()) {
                    account.scopeConsents.add(s);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("access_token", access.value);
            body.addProperty("token_type", "Bearer");
            body.addProperty("expires_in", ACCESS_TOKEN_SECONDS);
            body.addProperty("refresh_token", refresh.value);
            if (Arrays.asList(scope.split(" ")).contains("openid")) {
                body.addProperty("id_token", idToken(issuer(r), clientId, account, nonce, access.value));
            }
            return Backend.Response.json(body);
        }

        private String idToken(String issuer, String clientId, Account account, String nonce, String accessToken) {
            long now = now();
            JsonObject claims = new JsonObject();
            claims.addProperty("iss", issuer);
            claims.addProperty("sub", account.id);
            claims.addProperty("aud", clientId);
            claims.addProperty("iat", now);
            claims.addProperty("exp", now + ID_TOKEN_SECONDS);
            put(claims, "nonce", nonce);
            claims.addProperty("at_hash", atHash(accessToken));
            put(claims, "email", account.email);
            claims.addProperty("email_verified", account.emailVerified);
            put(claims, "first_name", account.firstName);
            put(claims, "last_name", account.lastName);
            put(claims, "gender", account.gender);
            return Jwt.signRs256(keys, kid, claims);
        }

        /** The client id when the Basic credentials name the registered client with its secret. */
        private static String basicClient(String authorization) {
            if (authorization == null || !authorization.startsWith("Basic ")) {
                return null;
            }
            String decoded;
            try {
                decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
            int colon = decoded.indexOf(':');
            if (colon < 0) {
                return null;
            }
            String id = decoded.substring(0, colon);
            return id.equals(CLIENT_ID) && decoded.substring(colon + 1).equals(CLIENT_SECRET) ? id : null;
        }

        // ---- account API

        interface AccountHandler {
            Backend.Response handle(Account account);
        }

        /**
         * Runs handler for the account of the Bearer token. A client_secret_proof, when sent, must be
         * the HMAC-SHA256 of the token keyed with the client's secret; needsProof makes it required.
         */
        private synchronized Backend.Response withAccount(Backend.Request r, boolean needsProof, AccountHandler handler) {
            String authorization = r.header("Authorization");
            Token token = authorization != null && authorization.startsWith("Bearer ")
                    ? accessTokens.get(authorization.substring(7).trim()) : null;
            if (token == null || token.expiresAt < now()) {
                return error(401, "invalid_token", "The access token is invalid or expired.");
            }
            String proof = r.query.get("client_secret_proof");
            if (proof == null && needsProof) {
                return error(403, "client_secret_proof_required", "This call needs client_secret_proof.");
            }
            if (proof != null && !proof.equals(hmacHex(CLIENT_SECRET, token.value))) {
                return error(403, "invalid_client_secret_proof", "client_secret_proof does not match.");
            }
            Account account = token.accountId == null ? null : accounts.get(token.accountId);
            if (account == null) {
                return error(403, "insufficient_scope", "The access token belongs to no account.");
            }
            return handler.handle(account);
        }

        private static Backend.Response updateAccount(Account a, Map<String, String> f) {
            if (f.containsKey("salutation")) a.salutation = f.get("salutation");
            if (f.containsKey("username")) a.username = f.get("username");
            if (f.containsKey("first_name")) a.firstName = f.get("first_name");
            if (f.containsKey("last_name")) a.lastName = f.get("last_name");
            if (f.containsKey("nickname")) a.nickname = f.get("nickname");
            if (f.containsKey("gender")) {
                if (!f.get("gender").equals("male") && !f.get("gender").equals("female")) {
                    return error(400, "invalid_request", "gender must be male or female.");
                }
                a.gender = f.get("gender");
            }
            if (f.containsKey("birthdate")) {
                if (!f.get("birthdate").matches("\\d{4}-\\d{2}-\\d{2}")) {
                    return error(400, "invalid_request", "birthdate must be yyyy-MM-dd.");
                }
                a.birthdate = f.get("birthdate");
            }
            if (f.containsKey("preferred_language")) a.preferredLanguage = f.get("preferred_language");
            if (f.containsKey("phone_number")) {
                a.phoneNumber = f.get("phone_number");
                a.phoneNumberVerified = false;
            }
            return success(a.toJson());
        }

        /**
         * A streaming (Octoshape) token for the account and the stream's auth_id: the signed option
         * string names the account (unique), the auth_id and the time.
         */
        private Backend.Response octoshapeToken(Account a, String authId) {
            if (authId == null || authId.isEmpty()) {
                return error(400, "invalid_request", "auth_id is needed.");
            }
            long now = now();
            String options = "auth_id=" + URLEncoder.encode(authId, StandardCharsets.UTF_8) + "&unique=" + a.id + "&now=" + now;
            JsonObject o = new JsonObject();
            o.addProperty("unique", a.id);
            o.addProperty("auth_id", authId);
            o.addProperty("now", now);
            o.addProperty("optionstring", options);
            o.addProperty("token", hmacHex(streamKey, options));
            return success(o);
        }

        // ---- end session

        /** Revokes the tokens the ID token's client holds for its subject and sends the browser back. */
        private synchronized Backend.Response logout(Backend.Request r) {
            String back = r.query.get("post_logout_redirect_uri");
            if (back == null || back.isEmpty()) {
                return html(400, "<p>Keine post_logout_redirect_uri.</p>");
            }
            JsonObject claims = Jwt.verifiedRs256(keys, r.query.get("id_token_hint"));
            if (claims == null || !claims.has("iss") || !issuer(r).equals(claims.get("iss").getAsString())) {
                return redirect(back, "error", "invalid_request", "error_description", "id_token_hint is not valid.",
                        "state", r.query.get("state"));
            }
            String subject = claims.get("sub").getAsString();
            String clientId = claims.get("aud").getAsString();
            accessTokens.values().removeIf(t -> subject.equals(t.accountId) && clientId.equals(t.clientId));
            refreshTokens.values().removeIf(t -> subject.equals(t.accountId) && clientId.equals(t.clientId));
            return redirect(back, "state", r.query.get("state"));
        }

        // ---- state

        private Account byEmail(String email) {
            for (Account a : accounts.values()) {
                if (a.email != null && a.email.equalsIgnoreCase(email)) {
                    return a;
                }
            }
            return null;
        }

        private Account byIdentity(String provider, String providerUser) {
            for (Account a : accounts.values()) {
                if (a.identities.get(provider).contains(providerUser)) {
                    return a;
                }
            }
            return null;
        }

        private String randomString(int bytes) {
            byte[] b = new byte[bytes];
            random.nextBytes(b);
            return base64Url(b);
        }
    }

    private static final class Account {
        final String id;
        String email;
        String emailId;
        boolean emailVerified;
        String password;
        String firstName;
        String lastName;
        String nickname;
        String username;
        String salutation;
        String gender;
        String birthdate;
        String preferredLanguage = "de";
        String phoneNumber;
        boolean phoneNumberVerified;
        final Map<String, List<String>> identities = new LinkedHashMap<>();
        final Set<String> services = new LinkedHashSet<>();
        final Set<String> systemConsents = new LinkedHashSet<>();
        final Set<String> scopeConsents = new LinkedHashSet<>();
        final Map<String, String> optins = new LinkedHashMap<>();

        Account(String id) {
            this.id = id;
            identities.put("google", new ArrayList<>());
            identities.put("facebook", new ArrayList<>());
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("_id", id);
            put(o, "email", email);
            put(o, "email_id", emailId);
            o.addProperty("email_verified", emailVerified);
            put(o, "first_name", firstName);
            put(o, "last_name", lastName);
            put(o, "nickname", nickname);
            put(o, "username", username);
            put(o, "salutation", salutation);
            put(o, "gender", gender);
            put(o, "birthdate", birthdate);
            put(o, "preferred_language", preferredLanguage);
            put(o, "phone_number", phoneNumber);
            o.addProperty("phone_number_verified", phoneNumberVerified);
            JsonObject ids = new JsonObject();
            for (Map.Entry<String, List<String>> e : identities.entrySet()) {
                ids.add(e.getKey(), array(e.getValue().toArray(new String[0])));
            }
            o.add("identities", ids);
            return o;
        }

        /** No deletion is ever scheduled here, so neither scheduled_at nor cancel_token is set. */
        JsonObject status() {
            return new JsonObject();
        }

        JsonArray services() {
            JsonArray list = new JsonArray();
            for (String clientId : services) {
                JsonObject s = new JsonObject();
                s.addProperty("_id", clientId);
                s.addProperty("name", clientId);
                s.addProperty("display_name", clientId);
                s.addProperty("deauthorize_enabled", true);
                s.addProperty("system", false);
                list.add(s);
            }
            return list;
        }

        JsonObject consents() {
            JsonObject o = new JsonObject();
            o.add("system", consentList(systemConsents));
            o.add("scopes", consentList(scopeConsents));
            o.add("other", new JsonArray());
            return o;
        }

        JsonArray optins() {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> e : optins.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("_id", e.getKey());
                o.addProperty("type", e.getValue());
                o.addProperty("verified", emailVerified);
                list.add(o);
            }
            return list;
        }

        private static JsonArray consentList(Set<String> ids) {
            JsonArray list = new JsonArray();
            for (String id : ids) {
                JsonObject c = new JsonObject();
                c.addProperty("_id", id);
                c.addProperty("accepted", true);
                list.add(c);
            }
            return list;
        }
    }

    private static final class Code {
        final String clientId;
        final String redirectUri;
        final String scope;
        final String nonce;
        final String accountId;
        final long expiresAt;

        Code(String clientId, String redirectUri, String scope, String nonce, String accountId, long expiresAt) {
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.scope = scope;
            this.nonce = nonce;
            this.accountId = accountId;
            this.expiresAt = expiresAt;
        }
    }

    /** An access token (expiresAt in seconds) or a refresh token (expiresAt 0: until revoked). */
    private static final class Token {
        final String value;
        final String clientId;
        final String accountId;
        final String scope;
        final long expiresAt;

        Token(String value, String clientId, String accountId, String scope, long expiresAt) {
            this.value = value;
            this.clientId = clientId;
            this.accountId = accountId;
            this.scope = scope;
            this.expiresAt = expiresAt;
        }
    }

    // ---- helpers

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The account API's envelope: {"status": "success", "data": ...}. */
    private static Backend.Response success(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.add("data", Backend.GSON.toJsonTree(data));
        return Backend.Response.json(o);
    }

    static Backend.Response error(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return Backend.Response.json(status, o);
    }

    static Backend.Response html(int status, String body) {
        return new Backend.Response(status, "text/html",
                "<!DOCTYPE html><html lang=\"de\"><head><meta charset=\"utf-8\"><title>Anmelden</title></head><body>"
                        + body + "</body></html>");
    }

    /**
     * Sends the browser on to uri with the given parameters (name, value pairs; null values left
     * out) in its query, or in its fragment when uri ends with "#". The Backend answers with a body
     * only, so the page moves on by itself.
     */
    static Backend.Response redirect(String uri, String... params) {
        StringBuilder target = new StringBuilder(uri);
        String sep = uri.endsWith("#") ? "" : uri.contains("?") ? "&" : "?";
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                target.append(sep).append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
                sep = "&";
            }
        }
        String url = escape(target.toString());
        return new Backend.Response(200, "text/html",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0;url=" + url
                        + "\"></head><body><a id=\"next\" href=\"" + url + "\">Weiter</a></body></html>");
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static JsonArray array(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static String emptyToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** RFC 7518 Base64urlUInt: the unsigned big-endian bytes, without a leading zero byte. */
    static String base64UrlUInt(BigInteger value) {
        byte[] bytes = value.toByteArray();
        if (bytes.length > 1 && bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return base64Url(bytes);
    }

    /** Left half of the SHA-256 of the access token, base64url (OpenID Connect at_hash). */
    private static String atHash(String accessToken) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(accessToken.getBytes(StandardCharsets.US_ASCII));
            return base64Url(Arrays.copyOf(hash, hash.length / 2));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmacHex(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaves out null values: the client's org.json would read a JSON null as the text "null". */
    private static void put(JsonObject o, String name, String value) {
        if (value != null) {
            o.addProperty(name, value);
        }
    }
}
