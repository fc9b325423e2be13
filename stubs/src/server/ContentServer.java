/*
 * Stand-in for the game's content hosts (mirror.example, bucket.example, cdn.artwork.example,
 * mirror.artwork.example) and its API server (api.example:9643), on 127.0.0.1. It serves the files
 * under a content folder (stubs/content) and answers register and addFinishedLevels from what it
 * was sent. Point the app at it with the system property relax.color.server=getBaseUrl().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.GZIPOutputStream;

public final class ContentServer {

    public static final String DEFAULT_CONTENT = "stubs/content";

    /** What the server keeps for one device or, after a login, one account (several tokens). */
    private static final class Account {
        final String token;
        Integer hints, keys, buckets;
        Long transactionCount;
        final Map<String, Long> finishedLevels = new LinkedHashMap<>();
        final Set<String> unlockedLevels = new LinkedHashSet<>(), unlockedEvents = new LinkedHashSet<>();

        Account(String token) { this.token = token; }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Path content;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>(); // token -> account
    private final Map<String, Account> logins = new ConcurrentHashMap<>(); // facebook:/playGames: id
    private final Map<String, List<String>> bodies = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public ContentServer(int port, Path contentDir) throws IOException {
        content = contentDir.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        ContentServer server = new ContentServer(port, Paths.get(args.length > 1 ? args[1] : DEFAULT_CONTENT));
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Serving " + server.content + " at " + server.getBaseUrl());
    }

    public void start() { http.start(); }

    public void stop() { http.stop(0); executor.shutdownNow(); }

    public int getPort() { return http.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort(); }

    /** Every request seen so far, as "METHOD /path". */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The bodies POSTed to a path such as "/addFinishedLevels", oldest first. */
    public List<String> getReceivedBodies(String path) {
        return new ArrayList<>(bodies.getOrDefault(path, new ArrayList<>()));
    }

    public String lastBody(String path) {
        List<String> list = getReceivedBodies(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** What the server holds for a token it issued (as addFinishedLevels answers it), or null. */
    public synchronized String getState(String token) {
        Account account = accounts.get(token);
        return account == null ? null : gson.toJson(state(account));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            requests.add(method + " " + path);
            if (method.equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                bodies.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>()).add(body);
                JsonObject json = parse(body);
                if (path.equals("/register")) {
                    send(exchange, 200, "application/json", json(register(json)));
                } else if (path.equals("/addFinishedLevels")) {
                    Account account = accounts.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-Auth-Token")));
                    if (account == null) {
                        send(exchange, 401, "application/json", json(new JsonObject()));
                    } else {
                        send(exchange, 200, "application/json", json(addFinishedLevels(account, json)));
                    }
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else if (method.equals("GET")) {
                byte[] file = file(path);
                send(exchange, file == null ? 404 : 200, file == null ? "text/plain" : type(path),
                        file == null ? new byte[0] : file);
            } else {
                send(exchange, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** A file under the content folder; "x.json.gz" is "x.json" gzipped now (files_v6 falls back to files_v5). */
    private byte[] file(String path) throws IOException {
        Path file = content.resolve(path.substring(1)).normalize();
        if (!file.startsWith(content)) {
            return null;
        }
        if (Files.isRegularFile(file)) {
            return Files.readAllBytes(file);
        }
        if (!path.endsWith(".gz")) {
            return null;
        }
        Path plain = content.resolve(path.substring(1, path.length() - 3)).normalize();
        if (path.equals("/files_v6.json.gz") && !Files.isRegularFile(plain)) {
            plain = content.resolve("files_v5.json");
        }
        if (!plain.startsWith(content) || !Files.isRegularFile(plain)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(Files.readAllBytes(plain));
        }
        return out.toByteArray();
    }

    private JsonObject register(JsonObject body) {
        Account account = new Account(new java.math.BigInteger(128, random).toString(36));
        takeBalances(account, body);
        accounts.put(account.token, account);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", account.token);
        return reply;
    }

    private synchronized JsonObject addFinishedLevels(Account sender, JsonObject body) {
        String login = has(body, "facebookId") ? "facebook:" + body.get("facebookId").getAsString()
                : has(body, "playGamesId") ? "playGames:" + body.get("playGamesId").getAsString() : null;
        Account owner = login == null ? sender : logins.computeIfAbsent(login, l -> sender);
        if (owner != sender) { // a login known from another device: its account takes this one in
            merge(owner, sender);
            accounts.replaceAll((token, a) -> a == sender ? owner : a);
        }
        takeBalances(owner, body);
        for (JsonElement level : array(body, "finishedLevels")) {
            JsonObject finished = level.getAsJsonObject();
            owner.finishedLevels.put(finished.get("filename").getAsString(),
                    has(finished, "finishTime") ? finished.get("finishTime").getAsLong() : 0L);
        }
        array(body, "unlockedLevels").forEach(e -> owner.unlockedLevels.add(e.getAsString()));
        array(body, "unlockedEvents").forEach(e -> owner.unlockedEvents.add(e.getAsString()));
        JsonObject reply = state(owner);
        if (login != null) {
            reply.addProperty("token", owner.token);
        }
        return reply;
    }

    /** Balances sent with a transaction count at least the stored one replace the stored ones. */
    private static void takeBalances(Account account, JsonObject body) {
        long sent = has(body, "transactionCount") ? body.get("transactionCount").getAsLong() : 0L;
        if (account.transactionCount != null && sent < account.transactionCount) {
            return;
        }
        account.transactionCount = sent;
        if (has(body, "hints")) account.hints = body.get("hints").getAsInt();
        if (has(body, "keys")) account.keys = body.get("keys").getAsInt();
        if (has(body, "buckets")) account.buckets = body.get("buckets").getAsInt();
    }

    private static void merge(Account into, Account from) {
        if (from.transactionCount != null && (into.transactionCount == null || from.transactionCount > into.transactionCount)) {
            into.transactionCount = from.transactionCount;
            into.hints = from.hints;
            into.keys = from.keys;
            into.buckets = from.buckets;
        }
        from.finishedLevels.forEach(into.finishedLevels::putIfAbsent);
        into.unlockedLevels.addAll(from.unlockedLevels);
        into.unlockedEvents.addAll(from.unlockedEvents);
    }

    /** SynchronizationResult: the app unlocks unlockedLevels and starts startedLevels (its unlocked events). */
    private JsonObject state(Account account) {
        JsonObject state = new JsonObject();
        state.addProperty("hints", account.hints);
        state.addProperty("keys", account.keys);
        state.addProperty("buckets", account.buckets);
        state.addProperty("transactionCount", account.transactionCount);
        state.add("unlockedLevels", gson.toJsonTree(account.unlockedLevels));
        state.add("startedLevels", gson.toJsonTree(account.unlockedEvents));
        JsonArray finished = new JsonArray();
        account.finishedLevels.forEach((name, time) -> {
            JsonObject level = new JsonObject();
            level.addProperty("filename", name);
            level.addProperty("finishTime", time);
            finished.add(level);
        });
        state.add("finishedLevels", finished);
        return state;
    }

    private JsonObject parse(String body) {
        try {
            JsonObject json = gson.fromJson(body, JsonObject.class);
            return json == null ? new JsonObject() : json;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static boolean has(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull();
    }

    private static JsonArray array(JsonObject body, String key) {
        return has(body, key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
    }

    private byte[] json(JsonObject json) {
        return gson.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    private static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1);
        return Map.of("png", "image/png", "webp", "image/webp", "jpg", "image/jpeg", "mp3", "audio/mpeg",
                "json", "application/json").getOrDefault(ext, "application/octet-stream");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
