/*
 * Stands in for the app's back ends, all on one local HTTP server: the OAuth server (login page,
 * token, refresh, userinfo, logout), the service board, the IC CRM draft contacts, the offline
 * documents API, the banners API and the notification hub. Users, services, documents, files and
 * the banner come from the data folder; tokens, bookmarks, drafts, deletions and registrations are
 * kept in memory.
 *
 * Start: java stubs/server/src/stubserver/StubServer.java --port 8080 --data stubs/server/data
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final long EXPIRES_IN = 3600;
    private static final long CODE_LIFETIME_MS = 300_000;
    private static final String BOARD = "/services/insight/serviceboard/private/v2/";
    private static final String DRAFTS = "/services/ic/crm/private/v1/draftcontacts";
    private static final String DOCUMENTS = "/offline-documents-api/v1/document";
    private static final String REGISTRATIONS = "/insight-notification-hub/api/v1/Registrations";

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> codes = new HashMap<>(); // code -> {user, expiry}
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    private final Map<String, Access> accessTokens = new HashMap<>();
    private final Map<String, Map<String, Boolean>> bookmarks = new HashMap<>();
    private final Map<String, Object[]> drafts = new HashMap<>(); // id -> {user, contact}
    private final Set<String> deletedDocuments = new HashSet<>(); // user/producer/hash
    private final Map<String, Map<String, Object>> registrations = new HashMap<>();
    private HttpServer server;
    private Path data;

    /** One login: the user and its current refresh token. */
    private static final class Grant {
        final String user;
        String refreshToken;

        Grant(String user) {
            this.user = user;
        }
    }

    private static final class Access {
        final Grant grant;
        final long expiry;

        Access(Grant grant, long expiry) {
            this.grant = grant;
            this.expiry = expiry;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        String dataDir = "stubs/server/data";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            else if (args[i].equals("--data")) dataDir = args[i + 1];
        }
        int bound = new StubServer().start(port, Path.of(dataDir));
        System.out.println("Stub server on http://127.0.0.1:" + bound + " (data " + dataDir + ")");
    }

    /** Listens on the loopback address; port 0 takes any free port. Returns the bound port. */
    public int start(int port, Path dataDir) throws IOException {
        data = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private synchronized void handle(HttpExchange ex) {
        int status = 500;
        try {
            status = route(ex);
        } catch (Exception e) {
            boolean badRequest = e instanceof IllegalArgumentException;
            if (!badRequest) e.printStackTrace();
            try {
                status = send(ex, badRequest ? 400 : 500, TEXT, String.valueOf(e));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getProtocol() + " -> " + status);
            ex.close();
        }
    }

    private int route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());

        if (path.startsWith("/oauth/")) return oauth(ex, method, path, query);
        if (method.equals("GET") && path.startsWith("/crm/drafts/")) {
            // A capability URL opened by the WebView, which sends no Bearer header
            Object[] draft = drafts.get(path.substring("/crm/drafts/".length()));
            if (draft == null) return send(ex, 404, TEXT, "No such draft");
            return send(ex, 200, HTML, draftPage(cast(draft[1])));
        }

        String user = bearerUser(ex);
        if (user == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            return send(ex, 401, JSON, "{\"error\":\"invalid_token\"}");
        }

        if (method.equals("GET") && path.equals(BOARD + "services")) {
            List<Object> services = new ArrayList<>();
            List<Object> allowed = list(userRecord(user).get("services"));
            Map<String, Boolean> marks = bookmarks.computeIfAbsent(user, k -> new HashMap<>());
            for (Object o : list(cast(readJson("services.json")).get("Services"))) {
                Map<String, Object> service = new LinkedHashMap<>(cast(o));
                Object key = service.get("ServiceKey");
                if (!allowed.contains(key)) continue;
                service.put("IsBookmarked", marks.getOrDefault(key, Boolean.TRUE.equals(service.get("IsBookmarked"))));
                services.add(service);
            }
            return send(ex, 200, JSON, Json.write(Map.of("Services", services)));
        }
        if (method.equals("POST") && (path.equals(BOARD + "bookmark") || path.equals(BOARD + "clearbookmark"))) {
            Object key = cast(Json.parse(body(ex))).get("serviceKey");
            if (!list(userRecord(user).get("services")).contains(key)) return send(ex, 404, JSON, "{\"error\":\"unknown service\"}");
            boolean mark = path.endsWith("/bookmark");
            bookmarks.computeIfAbsent(user, k -> new HashMap<>()).put((String) key, mark);
            return send(ex, 200, JSON, Json.write(Map.of("ServiceKey", key, "IsBookmarked", mark)));
        }

        if (method.equals("POST") && path.equals(DRAFTS)) {
            Map<String, Object> contact = cast(Json.parse(body(ex)));
            String id = token();
            drafts.put(id, new Object[]{user, contact});
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("id", id);
            answer.put("url", base(ex) + "/crm/drafts/" + id);
            return send(ex, 200, JSON, Json.write(answer));
        }

        if (path.equals(DOCUMENTS) || path.startsWith(DOCUMENTS + "/")) return documents(ex, method, path, user);

        if (method.equals("GET") && path.equals("/banners-api/v1/banner")) {
            Path file = data.resolve("banner.json");
            Object banner = Files.exists(file) ? readJson("banner.json") : null;
            if (banner == null) return send(ex, 204, JSON, "");
            return send(ex, 200, JSON, Json.write(banner));
        }

        if (path.equals(REGISTRATIONS)) {
            String id = query.get("id");
            if (method.equals("POST") && query.get("handle") != null) {
                id = token();
                Map<String, Object> registration = new LinkedHashMap<>();
                registration.put("user", user);
                registration.put("handle", query.get("handle"));
                registrations.put(id, registration);
                return send(ex, 200, TEXT, id);
            }
            if (method.equals("PUT") && id != null) {
                Map<String, Object> registration = registrations.get(id);
                if (registration == null) return send(ex, 404, TEXT, "No such registration");
                Map<String, Object> update = cast(Json.parse(body(ex)));
                registration.put("user", user);
                for (String field : new String[]{"platform", "handle", "tags"}) registration.put(field, update.get(field));
                return send(ex, 204, TEXT, "");
            }
            if (method.equals("DELETE") && id != null) {
                registrations.remove(id);
                return send(ex, 204, TEXT, "");
            }
        }
        return send(ex, 404, TEXT, "Not found");
    }

    private int oauth(HttpExchange ex, String method, String path, Map<String, String> query) throws IOException {
        String redirectUri = query.getOrDefault("redirect_uri", "sgm://login");
        if (method.equals("GET") && path.equals("/oauth/authorize")) {
            return send(ex, 200, HTML, loginPage(redirectUri, "", null));
        }
        if (method.equals("GET") && path.equals("/oauth/login")) {
            String username = query.getOrDefault("username", "");
            Map<String, Object> record = userRecord(username);
            if (record == null || !record.get("password").equals(query.get("password"))) {
                return send(ex, 200, HTML, loginPage(redirectUri, username, "Wrong username or password."));
            }
            String code = token();
            codes.put(code, new String[]{username, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
            String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Location", location);
            return send(ex, 302, HTML, "<a href=\"" + esc(location) + "\">Continue</a>");
        }
        if (method.equals("POST") && path.equals("/oauth/token")) {
            Map<String, String> params = form(body(ex));
            Grant grant = null;
            if ("authorization_code".equals(params.get("grant_type"))) {
                // The code is used once and checked only for expiry. No redirect_uri, client id or
                // secret is checked, unlike an OAuth server, which matches them against the
                // authorization request.
                String[] code = codes.remove(String.valueOf(params.get("code")));
                if (code != null && Long.parseLong(code[1]) > System.currentTimeMillis()) grant = new Grant(code[0]);
            } else if ("refresh_token".equals(params.get("grant_type"))) {
                grant = refreshTokens.remove(String.valueOf(params.get("refresh_token")));
            } else {
                return send(ex, 400, JSON, "{\"error\":\"unsupported_grant_type\"}");
            }
            if (grant == null) return send(ex, 400, JSON, "{\"error\":\"invalid_grant\"}");
            String accessToken = token();
            grant.refreshToken = token();
            refreshTokens.put(grant.refreshToken, grant);
            accessTokens.put(accessToken, new Access(grant, System.currentTimeMillis() + EXPIRES_IN * 1000));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("access_token", accessToken);
            answer.put("refresh_token", grant.refreshToken);
            answer.put("expires_in", EXPIRES_IN);
            answer.put("token_type", "Bearer");
            return send(ex, 200, JSON, Json.write(answer));
        }
        if (method.equals("GET") && path.equals("/oauth/userinfo")) {
            String user = bearerUser(ex);
            // This 401 carries no WWW-Authenticate header. The other routes set one, and a
            // bearer-token server sends it with each such 401.
            if (user == null) return send(ex, 401, JSON, "{\"error\":\"invalid_token\"}");
            Map<String, Object> record = userRecord(user);
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("email", record.get("email"));
            profile.put("name", record.get("givenName") + " " + record.get("familyName"));
            profile.put("given_name", record.get("givenName"));
            profile.put("family_name", record.get("familyName"));
            return send(ex, 200, JSON, Json.write(profile));
        }
        if (method.equals("GET") && path.equals("/oauth/logout")) {
            // The app drops its tokens before calling, so a call without a known token also succeeds
            Access access = accessTokens.get(bearer(ex));
            if (access != null) {
                refreshTokens.remove(access.grant.refreshToken);
                accessTokens.values().removeIf(a -> a.grant == access.grant);
            }
            return send(ex, 200, TEXT, "Signed out");
        }
        return send(ex, 404, TEXT, "Not found");
    }

    private int documents(HttpExchange ex, String method, String path, String user) throws IOException {
        String[] parts = path.substring(DOCUMENTS.length()).split("/");
        if (method.equals("GET") && path.equals(DOCUMENTS)) {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> document : userDocuments(user)) {
                Map<String, Object> copy = new LinkedHashMap<>(document);
                copy.put("downloadUrl", base(ex) + DOCUMENTS + "/download/" + document.get("producerCode") + "/" + document.get("fileHash"));
                Path file = data.resolve("files").resolve(String.valueOf(document.get("fileName")));
                if (Files.exists(file)) copy.put("fileSize", Files.size(file));
                list.add(copy);
            }
            return send(ex, 200, JSON, Json.write(list));
        }
        if (method.equals("GET") && parts.length == 4 && parts[1].equals("download")) {
            Map<String, Object> document = userDocument(user, parts[2], parts[3]);
            Path file = document == null ? null : data.resolve("files").resolve(String.valueOf(document.get("fileName")));
            if (file == null || !Files.exists(file)) return send(ex, 404, TEXT, "No such document");
            String[] types = {"application/octet-stream", "application/pdf", "application/vnd.ms-excel", "video/mp4", HTML};
            Object type = document.get("fileType");
            int index = type instanceof Number && ((Number) type).intValue() >= 1 && ((Number) type).intValue() <= 4 ? ((Number) type).intValue() : 0;
            return send(ex, 200, types[index], Files.readAllBytes(file));
        }
        if (method.equals("POST") && path.equals(DOCUMENTS + "/delete")) {
            for (Object o : list(Json.parse(body(ex)))) {
                Map<String, Object> form = cast(o);
                Object producer = form.get("producerCode");
                Object hash = form.get("documentHash");
                if (userDocument(user, String.valueOf(producer), String.valueOf(hash)) != null) {
                    deletedDocuments.add(user + "/" + producer + "/" + hash);
                }
            }
            return send(ex, 204, TEXT, "");
        }
        if (method.equals("DELETE") && parts.length == 3) {
            // The path holds the hash first, then the producer code
            if (userDocument(user, parts[2], parts[1]) == null) return send(ex, 404, TEXT, "No such document");
            deletedDocuments.add(user + "/" + parts[2] + "/" + parts[1]);
            return send(ex, 204, TEXT, "");
        }
        return send(ex, 404, TEXT, "Not found");
    }

    /** The user's documents from documents.json (matched on userIcId), less the deleted ones. */
    private List<Map<String, Object>> userDocuments(String user) throws IOException {
        List<Map<String, Object>> documents = new ArrayList<>();
        for (Object o : list(readJson("documents.json"))) {
            Map<String, Object> document = cast(o);
            if (user.equals(document.get("userIcId"))
                    && !deletedDocuments.contains(user + "/" + document.get("producerCode") + "/" + document.get("fileHash"))) {
                documents.add(document);
            }
        }
        return documents;
    }

    private Map<String, Object> userDocument(String user, String producerCode, String hash) throws IOException {
        for (Map<String, Object> document : userDocuments(user)) {
            if (producerCode.equals(document.get("producerCode")) && hash.equals(document.get("fileHash"))) return document;
        }
        return null;
    }

    private Map<String, Object> userRecord(String username) throws IOException {
        for (Object o : list(readJson("users.json"))) {
            Map<String, Object> record = cast(o);
            if (username.equals(record.get("username"))) return record;
        }
        return null;
    }

    private String bearer(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    /** The user behind a valid, unexpired access token, else null. */
    private String bearerUser(HttpExchange ex) {
        String token = bearer(ex);
        Access access = token == null ? null : accessTokens.get(token);
        if (access == null) return null;
        if (access.expiry < System.currentTimeMillis()) {
            accessTokens.remove(token);
            return null;
        }
        return access.grant.user;
    }

    private String loginPage(String redirectUri, String username, String error) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Sign in</title></head><body>"
                + "<h1>Sign in</h1>" + (error == null ? "" : "<p style=\"color:#c00\">" + esc(error) + "</p>")
                + "<form method=\"get\" action=\"/oauth/login\">"
                + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + esc(redirectUri) + "\">"
                + "<p><label>Username <input name=\"username\" value=\"" + esc(username) + "\"></label></p>"
                + "<p><label>Password <input name=\"password\" type=\"password\"></label></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form></body></html>";
    }

    private String draftPage(Map<String, Object> contact) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>Draft contact</title></head>"
                + "<body><h1>Draft contact</h1><pre>" + esc(Json.write(contact)) + "</pre></body></html>";
    }

    private Object readJson(String name) throws IOException {
        return Json.parse(Files.readString(data.resolve(name)));
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
    }

    private static String body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static int send(HttpExchange ex, int status, String type, String body) throws IOException {
        return send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (status == 204) {
            ex.sendResponseHeaders(204, -1);
            return status;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        return status;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        if (!(value instanceof Map)) throw new IllegalArgumentException("JSON object expected");
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        if (value == null) return List.of();
        if (!(value instanceof List)) throw new IllegalArgumentException("JSON array expected");
        return (List<Object>) value;
    }

    /** A small JSON reader and writer: objects are maps, arrays lists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json json = new Json(text);
            Object value = json.value();
            json.space();
            if (json.i != text.length()) throw json.error();
            return value;
        }

        private Object value() {
            space();
            if (i >= s.length()) throw error();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> map = new LinkedHashMap<>();
                if (next('}')) return map;
                do {
                    space();
                    String key = string();
                    if (!next(':')) throw error();
                    map.put(key, value());
                } while (next(','));
                if (!next('}')) throw error();
                return map;
            }
            if (c == '[') {
                i++;
                List<Object> list = new ArrayList<>();
                if (next(']')) return list;
                do {
                    list.add(value());
                } while (next(','));
                if (!next(']')) throw error();
                return list;
            }
            if (c == '"') return string();
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String number = s.substring(start, i);
            if (number.isEmpty()) throw error();
            try {
                return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        private String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw error();
            StringBuilder out = new StringBuilder();
            for (i++; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"') {
                    i++;
                    return out.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(++i);
                    if (e == 'u') {
                        out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                    } else {
                        out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
                    }
                } else {
                    out.append(c);
                }
            }
            throw error();
        }

        private boolean next(char c) {
            space();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("Bad JSON at " + i);
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                String comma = "";
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(comma);
                    write(String.valueOf(entry.getKey()), out);
                    out.append(':');
                    write(entry.getValue(), out);
                    comma = ",";
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                String comma = "";
                for (Object item : (List<?>) value) {
                    out.append(comma);
                    write(item, out);
                    comma = ",";
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') out.append('\\').append(c);
                    else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
                    else out.append(c);
                }
                out.append('"');
            } else {
                out.append(value); // numbers, booleans and null
            }
        }
    }
}
