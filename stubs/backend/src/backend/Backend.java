/*
 * Stand-in for the servers the app talks to, on one port of this machine: the app's own backend
 * (AppApi), the ad-mediation config and reporting servers (AdsApi), the sign-in servers (SsoApi), the
 * older version's API (OldApi) and the analytics and remote-config services (ServicesApi); the same over
 * HTTPS on the port 1000 above, where the app's Auth0 tenant (Auth0Api) is reached, with the key that
 * javax.net.ssl.keyStore names (target/tls/localhost.p12, made by the build).
 * It keeps all state in memory and computes each answer from the request and that state.
 * Start: stubs/backend/run.sh [port]; tests: Backend.start(0) (HTTPS then on a free port too).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public final class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private HttpServer server;
    private HttpsServer tls;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> received = new ArrayList<>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        try {
            tls = https(new InetSocketAddress("localhost", port == 0 ? 0 : port + 1000));
        } catch (IOException e) {
            server.stop(0);
            throw e;
        }
        server.createContext("/", this::dispatch);
        AppApi.register(this);
        AdsApi.register(this);
        SsoApi.register(this);
        Auth0Api.register(this);
        OldApi.register(this);
        ServicesApi.register(this);
        ChallengePagesApi.register(this);
    }

    /** Starts the stand-in on port (0: a free one). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        backend.tls.start();
        return backend;
    }

    private HttpsServer https(InetSocketAddress address) throws IOException {
        HttpsServer https = HttpsServer.create(address, 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        https.createContext("/", this::dispatch);
        return https;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL, ending with a slash. */
    public String url() {
        return "http://localhost:" + port() + "/";
    }

    /** The base URL over HTTPS, ending with a slash. */
    public String tlsUrl() {
        return "https://localhost:" + tls.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
    }

    /** Listens again on the same port after stop(), with the same state (this machine is reachable again). */
    public void listen() throws IOException {
        InetSocketAddress address = server.getAddress();
        server = HttpServer.create(address, 0);
        server.createContext("/", this::dispatch);
        server.start();
        tls = https(tls.getAddress());
        tls.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in at " + backend.url() + " and " + backend.tlsUrl());
    }

    /** The requests this server received, oldest first, each as "METHOD path body". */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Answers method requests whose path matches the regular expression pathPattern. */
    void route(String method, String pathPattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathPattern), handler));
    }

    interface Handler {
        Response handle(Request request) throws Exception;
    }

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, List<String>> headers;
        final String body;
        final Matcher match;
        final String host;

        Request(String method, String path, Map<String, String> query, Map<String, List<String>> headers,
                String body, Matcher match, String host) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.match = match;
            this.host = host;
        }

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The URL this server was reached at, ending with a slash (from the Host header). */
        String baseUrl() {
            return "http://" + host + "/";
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final String body;
        final byte[] bytes;
        /** Further headers of the answer (e.g. an authentication challenge). */
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.bytes = null;
        }

        /** A binary answer (an image), sent as it is. */
        Response(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.body = null;
            this.bytes = bytes;
        }

        static Response json(int status, Object value) {
            return new Response(status, "application/json", value instanceof String ? (String) value : GSON.toJson(value));
        }

        static Response json(Object value) {
            return json(200, value);
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath();
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            synchronized (received) {
                received.add(exchange.getRequestMethod() + " " + path + " " + body);
            }
            response = new Response(404, "text/plain", "no route for " + exchange.getRequestMethod() + " " + path);
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    String host = exchange.getRequestHeaders().getFirst("Host");
                    response = route.handler.handle(new Request(exchange.getRequestMethod(), path,
                            query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders(), body, m,
                            host != null ? host : "localhost:" + port()));
                    break;
                }
            }
        } catch (Exception e) {
            response = new Response(500, "text/plain", String.valueOf(e));
        }
        byte[] bytes = response.bytes != null ? response.bytes
                : response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType + (response.bytes != null ? "" : "; charset=utf-8"));
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.merge(key, value, (a, b) -> a + "," + b);
        }
        return query;
    }
}
