// Stand-in for the app's backend (ApiConfig.baseUrl, which does not exist here): a small HTTP
// server on this machine answering POST <any prefix>/api/getPolicyInfo with the form fields
// umengid and channelId. It answers {"code":200,"msg":"ok","obj":{"pageUrl":...}} for a umengid
// whose document it holds, and {"code":404,"msg":"no document","obj":null} otherwise. Point the
// app at it with the system property api.baseUrl (see rxhttp.wrapper.param.RxHttp).
// Run: java backend.PolicyServer <port> [umengid=pageUrl ...]
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PolicyServer {
    private final HttpServer server;
    private final Map<String, String> documents;

    /** documents: umengid -> pageUrl of the document held for it. Port 0 picks a free port. */
    public PolicyServer(int port, Map<String, String> documents) throws IOException {
        this.documents = new HashMap<>(documents);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base url to give the app (value of the api.baseUrl property). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m/";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String json;
        if (!exchange.getRequestURI().getPath().endsWith("/api/getPolicyInfo")) {
            status = 404;
            json = "{\"code\":404,\"msg\":\"unknown path\",\"obj\":null}";
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            json = "{\"code\":405,\"msg\":\"POST only\",\"obj\":null}";
        } else {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(buffer);
            }
            Map<String, String> form = parseForm(buffer.toString(StandardCharsets.UTF_8));
            String pageUrl = documents.get(form.get("umengid"));
            Map<String, Object> answer = new LinkedHashMap<>();
            if (pageUrl != null) {
                Map<String, String> obj = new LinkedHashMap<>();
                obj.put("pageUrl", pageUrl);
                answer.put("code", 200);
                answer.put("msg", "ok");
                answer.put("obj", obj);
            } else {
                answer.put("code", 404);
                answer.put("msg", "no document");
                answer.put("obj", null);
            }
            status = 200;
            json = new Gson().newBuilder().serializeNulls().create().toJson(answer);
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Map<String, String> documents = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            documents.put(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        PolicyServer server = new PolicyServer(port, documents);
        server.start();
        System.out.println("api.baseUrl=" + server.baseUrl());
    }
}
