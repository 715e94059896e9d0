// Stand-in for the mediation server: serves the ad strategy per app key on /v1/open/app and keeps
// the tracking events (/v1/open/mm/tk) and report items (/v1/open/da) the SDK posts to it.
package stub.mediation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves on a loopback port the system picks; strategies load once, with each {{server}} mark
 * replaced by this server's base url. A body's app_key picks a strategy, answered with code 0, or
 * code 1001 when unknown or not JSON; the other two paths append every object in the body's data
 * array to their own list, which a run reads back as copies.
 */
public class MediationServer {

    private static final String STRATEGIES = "/mediation-server/strategies.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final JSONObject strategies;
    private final List<JSONObject> trackingEvents = new CopyOnWriteArrayList<>();
    private final List<JSONObject> reportItems = new CopyOnWriteArrayList<>();

    private MediationServer(HttpServer server, ExecutorService executor) throws IOException {
        this.server = server;
        this.executor = executor;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        this.strategies = loadStrategies(baseUrl);
        server.createContext("/v1/open/app", this::handleApp);
        server.createContext("/v1/open/mm/tk", exchange -> handleList(exchange, trackingEvents));
        server.createContext("/v1/open/da", exchange -> handleList(exchange, reportItems));
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static MediationServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        MediationServer mediationServer;
        try {
            mediationServer = new MediationServer(server, executor);
        } catch (IOException e) {
            executor.shutdownNow();
            throw e;
        }
        server.start();
        return mediationServer;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public String appUrl() {
        return baseUrl + "/v1/open/app";
    }

    public List<JSONObject> trackingEvents() {
        return new ArrayList<>(trackingEvents);
    }

    public List<JSONObject> reportItems() {
        return new ArrayList<>(reportItems);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Reads the strategies resource with every "{{server}}" replaced by the base url. */
    private static JSONObject loadStrategies(String baseUrl) throws IOException {
        try (InputStream in = MediationServer.class.getResourceAsStream(STRATEGIES)) {
            if (in == null) {
                throw new IOException("missing classpath resource " + STRATEGIES);
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new JSONObject(text.replace("{{server}}", baseUrl));
        } catch (JSONException e) {
            throw new IOException("bad " + STRATEGIES + ": " + e.getMessage(), e);
        }
    }

    private void handleApp(HttpExchange exchange) throws IOException {
        JSONObject strategy = null;
        try {
            JSONObject request = new JSONObject(readBody(exchange));
            strategy = strategies.optJSONObject(request.optString("app_key"));
        } catch (JSONException ignored) {
            // not JSON: answered as an unknown app key below
        }
        try {
            JSONObject reply = strategy != null
                    ? new JSONObject().put("code", 0).put("data", strategy)
                    : new JSONObject().put("code", 1001).put("msg", "unknown app key");
            respond(exchange, reply.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void handleList(HttpExchange exchange, List<JSONObject> target) throws IOException {
        List<JSONObject> items = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(readBody(exchange)).optJSONArray("data");
            if (data == null) {
                items = null;
            } else {
                for (int i = 0; i < data.length(); i++) {
                    Object item = data.get(i);
                    if (!(item instanceof JSONObject)) {
                        items = null;
                        break;
                    }
                    items.add((JSONObject) item);
                }
            }
        } catch (JSONException e) {
            items = null;
        }
        // A missing data array or any non-object item rejects the whole batch with 1002, so no
        // list ever keeps part of a post.
        if (items == null) {
            respond(exchange, "{\"code\":1002,\"msg\":\"bad body\"}");
        } else {
            target.addAll(items);
            respond(exchange, "{\"code\":0}");
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void respond(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
