// Stand-in for the maker's servers (update, feedback, ad stats, ad md5/conf/images, APK downloads),
// which can't be had here; serves them for real from what it holds.
// Tests and the start runner point the app's HTTP at it as a proxy.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServerStub {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> shows = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> clicks = new ConcurrentHashMap<>();
    private final List<String> feedback = new CopyOnWriteArrayList<>();
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private final List<String> ads = new CopyOnWriteArrayList<>();
    private volatile int showGap = 1;
    private int latestVersion = Integer.MIN_VALUE;
    private String downurl = "";
    private HttpServer server;
    private ExecutorService executor;

    public ServerStub() {
    }

    public synchronized ServerStub start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public synchronized void setLatestVersion(int version, String downurl) {
        this.downurl = downurl;
        this.latestVersion = version;
    }

    public void setShowGap(int showGap) {
        this.showGap = showGap;
    }

    public void addAd(int id, int adType, int showType, String url, String packageName, String img,
                      String title, String desc, long startTime, long endTime) {
        ads.add("{\"id\":" + id + ",\"adtype\":" + adType + ",\"showtype\":" + showType
                + ",\"url\":" + quote(url) + ",\"packagename\":" + quote(packageName) + ",\"ico\":\"\""
                + ",\"img\":" + quote(img) + ",\"title\":" + quote(title) + ",\"desc\":" + quote(desc)
                + ",\"starttime\":" + startTime + ",\"endtime\":" + endTime + "}");
    }

    public void clearAds() {
        ads.clear();
    }

    public void putFile(String path, byte[] data) {
        files.put(path, data.clone());
    }

    public List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    public int showCount(String id) {
        return count(shows, id);
    }

    public int clickCount(String id) {
        return count(clicks, id);
    }

    public int hits(String path) {
        return count(hits, path);
    }

    public List<String> ranges() {
        return new ArrayList<>(ranges);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null) {
                ranges.add(range);
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/show/apk/update.json" -> {
                    String v;
                    synchronized (this) {
                        v = latestVersion > parseInt(q.get("version"))
                                ? "{\"code\":1,\"downurl\":" + quote(downurl) + "}" : "{\"code\":0}";
                    }
                    send(ex, 200, v);
                }
                case "/wallpaper/feedback" -> {
                    feedback.add(q.getOrDefault("content", "") + "|" + q.getOrDefault("contact", ""));
                    send(ex, 200, "{\"code\":1}");
                }
                case "/ad/showstat", "/ad/clickstat" -> {
                    (path.equals("/ad/showstat") ? shows : clicks)
                            .computeIfAbsent(q.getOrDefault("id", ""), k -> new AtomicInteger()).incrementAndGet();
                    send(ex, 200, "{\"code\":1}");
                }
                case "/wallapp/config/wallad.conf" -> send(ex, 200, conf());
                case "/wallapp/config/wallad.md5" -> send(ex, 200, md5(conf()));
                default -> sendFile(ex, files.get(path), range);
            }
        }
    }

    private static void sendFile(HttpExchange ex, byte[] data, String range) throws IOException {
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches()) {
            send(ex, 200, data);
            return;
        }
        long from = Long.parseLong(m.group(1));
        long to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(data, (int) from, part, 0, part.length);
        send(ex, 206, part);
    }

    private String conf() {
        String json = "{\"showgap\":" + showGap + ",\"showed\":0,\"listad\":[" + String.join(",", ads) + "]}";
        return Base64.getEncoder().encodeToString(
                URLEncoder.encode(json, StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(ex, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    private static int count(Map<String, AtomicInteger> counts, String key) {
        AtomicInteger n = counts.get(key);
        return n == null ? 0 : n.get();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            switch (c) {
                case '"' -> b.append("\\\"");
                case '\\' -> b.append("\\\\");
                case '\n' -> b.append("\\n");
                case '\r' -> b.append("\\r");
                case '\t' -> b.append("\\t");
                default -> b.append(c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
        }
        return b.append('"').toString();
    }
}
