/*
 * Part of the backend stand-in: the Auth0 tenant the app signs in with (AppAuthService through the Auth0 SDK), reached
 * over HTTPS (the Backend's second listener, which com_auth0_domain names).
 *
 * /authorize shows the hosted page: sign-in with e-mail and password, or sign-up (screen_hint=signup) with name,
 * e-mail and password; a refused entry shows its error on the page, a good one sends the browser to the client's
 * callback with a code and the state. /oauth/token exchanges the code (PKCE: the code_verifier must hash, S256, to the
 * code_challenge the page was opened with) and refresh tokens. ID and access tokens are RS256 JWTs signed with a key
 * pair made when the server starts, whose public half /.well-known/jwks.json lists; the ID token's audience is the
 * client. The tokens carry the account's e-mail (scope email) and name (scope profile), which the app's backend reads
 * from the access token at /api/v5/user/login; /userinfo answers them for the access token. /v2/logout sends the
 * browser to returnTo. Accounts, codes and refresh tokens live in memory.
 *
 * Client: one, the app's com_auth0_client_id (system property auth0.clientId), whose callback and logout URL is
 * de.zalvatra.app://<domain>/android/com.telvitix.akwizz/callback.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Auth0Api {
    static final String CLIENT_ID = System.getProperty("auth0.clientId", "zalvatra-android");
    static final String CALLBACK_SCHEME = "de.zalvatra.app";
    static final String CALLBACK_PATH = "/android/com.telvitix.akwizz/callback";
    static final long TOKEN_SECONDS = 86400;
    static final long CODE_SECONDS = 600;

    /** The parameters of the authorize request that the page's form carries on. */
    private static final String[] FLOW = {"client_id", "redirect_uri", "response_type", "state", "nonce", "scope",
            "code_challenge", "screen_hint"};

    private final KeyPair keys;
    private final String kid;
    private final SecureRandom random = new SecureRandom();
    /** By e-mail address, in lower case. */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();

    private Auth0Api() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        kid = randomString(8);
    }

    static void register(Backend backend) {
        Auth0Api tenant = new Auth0Api();
        backend.route("GET", "/authorize", r -> tenant.page(r, r.query, null));
        backend.route("POST", "/authorize", tenant::signIn);
        backend.route("POST", "/oauth/token", tenant::token);
        backend.route("GET", "/\\.well-known/jwks\\.json", r -> Backend.Response.json(Jwt.jwks(tenant.keys, tenant.kid)));
        backend.route("GET", "/userinfo", tenant::userinfo);
        backend.route("GET", "/v2/logout", tenant::logout);
    }

    // ---- the hosted page

    /** The sign-in or sign-up page with error (or none), or an error page when the request names no known client. */
    private Backend.Response page(Backend.Request r, Map<String, String> params, String error) {
        if (!CLIENT_ID.equals(params.get("client_id")) || !callback(r, params.get("redirect_uri"))) {
            return SsoApi.html(400, "<h1>Fehler</h1><p class=\"error\">Unbekannte Anwendung oder Callback-URL.</p>");
        }
        if (!"code".equals(params.get("response_type"))) {
            return SsoApi.redirect(params.get("redirect_uri"), "error", "unsupported_response_type",
                    "error_description", "Only response_type=code is supported.", "state", params.get("state"));
        }
        boolean signup = "signup".equals(params.get("screen_hint"));
        String title = signup ? "Registrieren" : "Anmelden";
        StringBuilder page = new StringBuilder("<h1>" + title + "</h1>");
        if (error != null) {
            page.append("<p class=\"error\">").append(SsoApi.escape(error)).append("</p>");
        }
        page.append("<form method=\"post\" action=\"/authorize\">");
        for (String name : FLOW) {
            if (params.get(name) != null) {
                page.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                        .append(SsoApi.escape(params.get(name))).append("\">");
            }
        }
        if (signup) {
            page.append(field("Vorname", "given_name", "text", params.get("given_name")))
                    .append(field("Nachname", "family_name", "text", params.get("family_name")));
        }
        page.append(field("E-Mail", "email", "email", params.get("email")))
                .append(field("Passwort", "password", "password", null))
                .append("<button>").append(title).append("</button></form>");
        return SsoApi.html(200, page.toString());
    }

    private static String field(String label, String name, String type, String value) {
        return "<label>" + label + " <input name=\"" + name + "\" type=\"" + type + "\" value=\""
                + SsoApi.escape(value == null ? "" : value) + "\"></label>";
    }

    /** Signs in or up with the posted form; then back to the client's callback with a code. */
    private synchronized Backend.Response signIn(Backend.Request r) {
        Map<String, String> f = SsoApi.form(r.body);
        if (!CLIENT_ID.equals(f.get("client_id")) || !callback(r, f.get("redirect_uri"))
                || !"code".equals(f.get("response_type"))) {
            return page(r, f, null);
        }
        String email = f.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
        String password = f.getOrDefault("password", "");
        Account account = accounts.get(email);
        if ("signup".equals(f.get("screen_hint"))) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return page(r, f, "Bitte eine gültige E-Mail-Adresse angeben.");
            }
            if (password.length() < 8) {
                return page(r, f, "Das Passwort braucht mindestens 8 Zeichen.");
            }
            if (account != null) {
                return page(r, f, "Diese E-Mail-Adresse ist schon registriert.");
            }
            account = new Account("auth0|" + randomString(12), email, password,
                    f.getOrDefault("given_name", "").trim(), f.getOrDefault("family_name", "").trim());
            accounts.put(email, account);
        } else if (account == null || !account.password.equals(password)) {
            return page(r, f, "Falsche E-Mail-Adresse oder falsches Passwort.");
        }
        String code = randomString(24);
        codes.put(code, new Code(account, f.get("redirect_uri"), f.getOrDefault("scope", "openid"), f.get("nonce"),
                f.get("code_challenge"), SsoApi.now() + CODE_SECONDS));
        return SsoApi.redirect(f.get("redirect_uri"), "code", code, "state", f.get("state"));
    }

    /** True when uri is the client's callback on this tenant's domain. */
    private static boolean callback(Backend.Request r, String uri) {
        try {
            URI u = URI.create(uri);
            return CALLBACK_SCHEME.equals(u.getScheme()) && URI.create("//" + r.host).getHost().equals(u.getHost())
                    && CALLBACK_PATH.equals(u.getPath());
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- tokens

    private synchronized Backend.Response token(Backend.Request r) {
        Map<String, String> f = r.body.trim().startsWith("{") ? json(r.body) : SsoApi.form(r.body);
        if (!CLIENT_ID.equals(f.get("client_id"))) {
            return SsoApi.error(401, "access_denied", "Unauthorized");
        }
        String grant = f.getOrDefault("grant_type", "");
        if (grant.equals("authorization_code")) {
            Code code = codes.remove(f.getOrDefault("code", ""));
            if (code == null || code.expiresAt < SsoApi.now()) {
                return SsoApi.error(403, "invalid_grant", "Invalid authorization code");
            }
            if (!code.redirectUri.equals(f.get("redirect_uri"))) {
                return SsoApi.error(403, "invalid_grant", "Invalid redirect_uri");
            }
            if (code.challenge == null || !code.challenge.equals(s256(f.getOrDefault("code_verifier", "")))) {
                return SsoApi.error(403, "invalid_grant", "Failed to verify code verifier");
            }
            String refresh = randomString(32);
            refreshTokens.put(refresh, new Grant(code.account, code.scope));
            return tokens(r, code.account, code.scope, code.nonce, refresh);
        }
        if (grant.equals("refresh_token")) {
            Grant granted = refreshTokens.get(f.getOrDefault("refresh_token", ""));
            if (granted == null) {
                return SsoApi.error(403, "invalid_grant", "Unknown or invalid refresh token.");
            }
            return tokens(r, granted.account, granted.scope, null, null);
        }
        return SsoApi.error(403, "unsupported_grant_type", "Unsupported grant type: " + grant);
    }

    private Backend.Response tokens(Backend.Request r, Account account, String scope, String nonce, String refresh) {
        List<String> scopes = Arrays.asList(scope.split(" "));
        JsonObject access = claims(r, account, scopes);
        JsonArray audience = new JsonArray();
        audience.add(issuer(r) + "userinfo");
        access.add("aud", audience);
        access.addProperty("azp", CLIENT_ID);
        access.addProperty("scope", scope);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", Jwt.signRs256(keys, kid, access));
        if (scopes.contains("openid")) {
            JsonObject id = claims(r, account, scopes);
            id.addProperty("aud", CLIENT_ID);
            if (nonce != null) {
                id.addProperty("nonce", nonce);
            }
            body.addProperty("id_token", Jwt.signRs256(keys, kid, id));
        }
        if (refresh != null) {
            body.addProperty("refresh_token", refresh);
        }
        body.addProperty("scope", scope);
        body.addProperty("expires_in", TOKEN_SECONDS);
        body.addProperty("token_type", "Bearer");
        return Backend.Response.json(body);
    }

    /** Issuer, subject, times and the account's claims that scopes grant. */
    private JsonObject claims(Backend.Request r, Account account, List<String> scopes) {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", issuer(r));
        claims.addProperty("sub", account.id);
        claims.addProperty("iat", SsoApi.now());
        claims.addProperty("exp", SsoApi.now() + TOKEN_SECONDS);
        if (scopes.contains("email")) {
            claims.addProperty("email", account.email);
            claims.addProperty("email_verified", false);
        }
        if (scopes.contains("profile")) {
            claims.addProperty("given_name", account.givenName);
            claims.addProperty("family_name", account.familyName);
            claims.addProperty("name", (account.givenName + " " + account.familyName).trim());
        }
        return claims;
    }

    private static String issuer(Backend.Request r) {
        return "https://" + r.host + "/";
    }

    // ---- userinfo and logout

    /** The claims of the Bearer access token's account, when this tenant signed the token and it has not expired. */
    private synchronized Backend.Response userinfo(Backend.Request r) {
        String authorization = r.header("Authorization");
        JsonObject claims = authorization != null && authorization.startsWith("Bearer ")
                ? Jwt.verifiedRs256(keys, authorization.substring(7).trim()) : null;
        if (claims == null || claims.get("exp").getAsLong() < SsoApi.now()) {
            return SsoApi.error(401, "invalid_token", "The access token is invalid or expired.");
        }
        claims.remove("aud");
        claims.remove("azp");
        claims.remove("scope");
        claims.remove("iss");
        claims.remove("iat");
        claims.remove("exp");
        return Backend.Response.json(claims);
    }

    /** Sends the browser to returnTo, which must be the client's logout URL. */
    private Backend.Response logout(Backend.Request r) {
        String back = r.query.get("returnTo");
        if (!CLIENT_ID.equals(r.query.get("client_id")) || !callback(r, back)) {
            return SsoApi.html(400, "<h1>Fehler</h1><p class=\"error\">returnTo ist für diese Anwendung nicht erlaubt.</p>");
        }
        return SsoApi.redirect(back);
    }

    // ---- state and helpers

    private static final class Account {
        final String id;
        final String email;
        final String password;
        final String givenName;
        final String familyName;

        Account(String id, String email, String password, String givenName, String familyName) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.givenName = givenName;
            this.familyName = familyName;
        }
    }

    /** What a code or a refresh token grants. */
    private static class Grant {
        final Account account;
        final String scope;

        Grant(Account account, String scope) {
            this.account = account;
            this.scope = scope;
        }
    }

    private static final class Code extends Grant {
        final String redirectUri;
        final String nonce;
        final String challenge;
        final long expiresAt;

        Code(Account account, String redirectUri, String scope, String nonce, String challenge, long expiresAt) {
            super(account, scope);
            this.redirectUri = redirectUri;
            this.nonce = nonce;
            this.challenge = challenge;
            this.expiresAt = expiresAt;
        }
    }

    private static Map<String, String> json(String body) {
        Map<String, String> values = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                values.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return values;
    }

    private static String s256(String verifier) {
        try {
            return SsoApi.base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomString(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return SsoApi.base64Url(b);
    }
}
