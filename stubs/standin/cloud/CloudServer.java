/*
 * Stand-in for every backend the app calls (the device cloud's API names and, as parts add them,
 * the native app's REST paths): one HTTP server on loopback, in memory. It keeps what clients send
 * in CloudStore and answers from it. Its address is a setting: the system property "cloud.url"
 * points clients at a running stand-in; otherwise start() serves on 127.0.0.1 at the port of the
 * property "cloud.port" (0, the default, takes a free one).
 *
 * A device-cloud call is POST /api with {"a": name, "v": version, "gid": homeId, "postData": {...}}
 * and is answered {"success": true, "result": ...} or {"success": false, "errorCode", "errorMsg"}.
 * A REST call is answered with the handler's result as the JSON body (a Response as it is; a PUT's
 * body is in the request's "content", the path of its temporary file). Handlers are registered by
 * name (api) or by "METHOD /path" (rest); CloudApis holds the rows.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

public final class CloudServer extends NanoHTTPD {
    /** One API or REST path: it reads the request and answers from the store. */
    public interface Handler {
        Object handle(CloudStore store, JSONObject request) throws CloudError;
    }

    /** A failed call: its code and message reach the client's onFailure. */
    public static final class CloudError extends Exception {
        public final String code;

        public CloudError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    private static final CloudStore STORE = new CloudStore();
    private static CloudServer running;

    private CloudServer(int port) {
        super("127.0.0.1", port);
    }

    /** Registers a device-cloud API by its name (e.g. "thing.m.location.add"). */
    public static void api(String name, Handler handler) {
        HANDLERS.put(name, handler);
    }

    /** Registers a REST path, e.g. rest("POST", "/user/login", handler). */
    public static void rest(String method, String path, Handler handler) {
        HANDLERS.put(method + " " + path, handler);
    }

    /** Starts the stand-in once; later calls return the running one. */
    public static synchronized CloudServer startOnce() {
        if (running != null) return running;
        CloudApis.register();
        CloudServer server = new CloudServer(Integer.getInteger("cloud.port", 0));
        try {
            server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        } catch (IOException e) {
            throw new IllegalStateException("Cloud stand-in could not start", e);
        }
        running = server;
        return server;
    }

    /** The address clients call: the "cloud.url" setting, or the running stand-in on loopback. */
    public static synchronized String url() {
        String url = System.getProperty("cloud.url");
        if (url != null) return url;
        return "http://127.0.0.1:" + (running == null ? Integer.getInteger("cloud.port", 0) : running.getListeningPort());
    }

    public static CloudStore store() {
        return STORE;
    }

    /**
     * Each answer leaves in several small writes (the headers, then the body's chunks); with Nagle's
     * algorithm on, a write waits for the client's (delayed) ack of the last, about 40 ms a call.
     */
    @Override
    protected ClientHandler createClientHandler(java.net.Socket socket, java.io.InputStream input) {
        try {
            socket.setTcpNoDelay(true);
        } catch (java.net.SocketException e) {
            throw new IllegalStateException(e);
        }
        return super.createClientHandler(socket, input);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        String text = files.get("postData");
        // A PUT's body is kept in a file (such as an upload's bytes); a JSON one is read as a POST's.
        if (text == null && files.get("content") != null && String.valueOf(session.getHeaders().get("content-type")).contains("json")) {
            try {
                text = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(files.get("content"))), java.nio.charset.StandardCharsets.UTF_8);
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
            }
        }
        Object parsed;
        try {
            parsed = text == null || text.isEmpty() ? new JSONObject() : JSON.parse(text);
        } catch (RuntimeException e) {
            parsed = text;
        }
        JSONObject body = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject().fluentPut("body", parsed);
        if ("/api".equals(session.getUri())) {
            JSONObject answer = new JSONObject();
            Handler handler = HANDLERS.get(body.getString("a"));
            try {
                if (handler == null) throw new CloudError("API_NOT_FOUND", "No such API: " + body.getString("a"));
                JSONObject request = body.getJSONObject("postData");
                if (request == null) request = new JSONObject();
                request.put("gid", body.get("gid"));
                Object result = handler.handle(STORE, request);
                answer.put("success", true);
                answer.put("result", result);
            } catch (CloudError e) {
                answer.put("success", false);
                answer.put("errorCode", e.code);
                answer.put("errorMsg", e.getMessage());
            }
            answer.put("t", System.currentTimeMillis());
            // Plain JSON, as a server writes it: a row kept in two places is written twice, not as a "$ref"
            return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect));
        }
        Handler handler = restHandler(session.getMethod().name() + " " + session.getUri(), body);
        if (handler == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, session.getUri());
        body.put("headers", session.getHeaders());
        if (files.get("content") != null) body.put("content", files.get("content"));
        for (Map.Entry<String, String> parameter : session.getParms().entrySet()) {
            body.put(parameter.getKey(), parameter.getValue());
        }
        try {
            Object result = handler.handle(STORE, body);
            if (result instanceof Response) return (Response) result;
            return newFixedLengthResponse(Response.Status.OK, "application/json", JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect));
        } catch (CloudError e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json",
                    new JSONObject().fluentPut("code", e.code).fluentPut("msg", e.getMessage()).toJSONString());
        }
    }

    /** The REST path's handler; a {name} segment of a registered path matches any value, kept in the request. */
    private static Handler restHandler(String call, JSONObject request) {
        Handler exact = HANDLERS.get(call);
        if (exact != null) return exact;
        String[] segments = call.split("/");
        for (Map.Entry<String, Handler> row : HANDLERS.entrySet()) {
            String[] pattern = row.getKey().split("/");
            if (pattern.length != segments.length || !row.getKey().contains("{")) continue;
            JSONObject values = new JSONObject();
            for (int i = 0; i < pattern.length && values != null; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    values.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else if (!pattern[i].equals(segments[i])) {
                    values = null;
                }
            }
            if (values != null) {
                request.putAll(values);
                return row.getValue();
            }
        }
        return null;
    }
}
