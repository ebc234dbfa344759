// Stand-in for the app's REST server, which can't be had: loopback HTTP, in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's REST server (the real one can't be had): a small HTTP server on a loopback
 * port with in-memory state. Every call is a form-encoded POST to {@code /api/v1/...}; the answer is
 * the envelope {@code {"result","errCode","errMsg","data"}}. {@code ctext} parameters are AES-CBC
 * encrypted with the key it hands out in v1/sysconfig. The endpoints live in the *Api classes.
 */
public class ApiServer {

    /** The AES key handed out in v1/sysconfig (16 chars). */
    public static final String PRIVATE_KEY = "jrjia-stub-key16";
    static final byte[] IV = "0102030405060708".getBytes(StandardCharsets.US_ASCII);
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Rows a page of every paged list. */
    static final int PAGE_SIZE = 10;

    /** An answered error: result "ERR" with this errCode and errMsg. */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Endpoint {
        /** Returns the data object of the answer, or null for none. */
        Object handle(Call call);
    }

    /** One POST: its form fields, the fields of its decrypted ctext, and the top-level extras of the answer. */
    public class Call {
        final Map<String, String> form;
        final Map<String, String> ctext;
        final Map<String, Object> extras = new LinkedHashMap<>();

        Call(Map<String, String> form) {
            this.form = form;
            String encrypted = form.get("ctext");
            ctext = encrypted == null ? new HashMap<String, String>() : decryptQuery(encrypted);
        }

        /** A field from ctext or else from the form; "" when absent. */
        public String param(String name) {
            String value = ctext.containsKey(name) ? ctext.get(name) : form.get(name);
            return value == null ? "" : value;
        }

        /** The user named by uid and tk; errCode 3102 when they don't make a valid session. */
        public Store.User user() {
            return store.session(param("uid"), param("tk"));
        }

        /** A top-level field of the answer beside result, errCode, errMsg and data. */
        public void extra(String name, Object value) {
            extras.put(name, value);
        }
    }

    public final Store store = new Store();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;

    public ApiServer() {
        HomeApi.register(this);
        AccountApi.register(this);
        CardApi.register(this);
        MoneyApi.register(this);
        MessageApi.register(this);
        RecordsApi.register(this);
        InviteApi.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** What the app's ApiConfig.apiBaseUrl must be set to. */
    public String apiBaseUrl() {
        return baseUrl() + "api/";
    }

    /** What the app's ApiConfig.webBaseUrl must be set to (web pages are not served). */
    public String webBaseUrl() {
        return baseUrl() + "web/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                byte[] file = store.files.get(path.substring("/files/".length()));
                send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            Endpoint endpoint = path.startsWith("/api/") ? endpoints.get(path.substring("/api/".length())) : null;
            if (endpoint == null || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "text/plain; charset=UTF-8", new byte[0]);
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Call call = new Call(parseQuery(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), true));
                Object data;
                synchronized (store) {
                    data = endpoint.handle(call);
                }
                answer.put("result", "OK");
                answer.put("errCode", "0000");
                answer.put("errMsg", "");
                if (data != null) {
                    answer.put("data", data);
                }
                answer.putAll(call.extras);
            } catch (ApiError e) {
                answer.put("result", "ERR");
                answer.put("errCode", e.code);
                answer.put("errMsg", e.getMessage());
            }
            send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** "k=v&k=v"; form bodies are URL-encoded, ctext plaintext is not. */
    static Map<String, String> parseQuery(String query, boolean urlEncoded) {
        Map<String, String> result = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (urlEncoded) {
                try {
                    key = URLDecoder.decode(key, "UTF-8");
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            result.put(key, value);
        }
        return result;
    }

    /** errCode 2003 when the text was not encrypted with the key handed out; an empty text never was. */
    static Map<String, String> decryptQuery(String ctext) {
        try {
            if (ctext.isEmpty()) {
                throw new IllegalArgumentException("empty ctext");
            }
            return parseQuery(new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(ctext)),
                    StandardCharsets.UTF_8), false);
        } catch (Exception e) {
            throw new ApiError("2003", "密钥无效");
        }
    }

    /** ctext of an order answer: the order JSON, encrypted as the app decrypts it. */
    static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(PRIVATE_KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /** A JSON object from alternating names and values. */
    static Map<String, Object> obj(Object... namesAndValues) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            result.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return result;
    }

    /**
     * The given fields, then the page of the rows the call asks for (page from 1) under this name, with
     * pageNum and pageCount (0 when there are no rows: the invite screens then hide their lists).
     */
    static Map<String, Object> page(Call call, List<?> rows, String name, Object... fields) {
        int page = call.param("page").matches("\\d{1,9}") ? Math.max(1, Integer.parseInt(call.param("page"))) : 1;
        Map<String, Object> answer = obj(fields);
        answer.put("pageCount", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.put("pageNum", page);
        answer.put(name, new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE),
                Math.min(rows.size(), page * PAGE_SIZE))));
        return answer;
    }
}
