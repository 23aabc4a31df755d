// The working replacement of the app's backend (stubs/server): an in-memory HTTP server on this
// machine's loopback, with the endpoints the app calls at its base address. Each area of
// endpoints is a class of its own whose register(Backend) maps endpoint names to handlers;
// the handlers work on the stored records of the calling business. An area, e.g.:
//   final class Parts { static void register(Backend b) {
//       b.on("AddParts", q -> { Business biz = q.biz();   // token check, else respCode 1001
//           biz.table("parts", "partsId").add(Rec.of("partsName", q.need("partsName"),
//                   "moldId", q.num("moldId"), "moldName", b.mold(q.num("moldId")).str("moldName")));
//           return Backend.ok(); });                      // errors: throw new Fail("respMsg")
//   } }
// and one line "Parts.register(this);" in the constructor.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Backend {
    public static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** Answers one request: a Rec (or other object) written as JSON, or a String sent as it is. */
    public interface Handler {
        Object handle(Req q);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Handler> legacyHandlers = new HashMap<>();
    private final Random random = new Random();
    private HttpServer server;
    private int lastId;

    private final Map<Integer, Business> businesses = new LinkedHashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();      // "phone/status" -> code sent
    final Set<String> verified = new HashSet<>();           // "phone/status" whose code was checked
    final List<Rec> molds = new ArrayList<>();              // the platform's categories
    Rec version;                                            // the latest published app version
    private final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Rec> payOrders = new LinkedHashMap<>();  // unpaid: only test code marks one paid
    final Map<String, Runnable> onPaid = new HashMap<>();      // what each order grants once paid

    public Backend() {
        // one line per area file
        Accounts.register(this);
        Catalogue.register(this);
        Store.register(this);
        Home.register(this);
        WorkOrders.register(this);
        Parts.register(this);
        Projects.register(this);
        Customers.register(this);
        Admin.register(this);
    }

    // ---- running ----

    /** Serves on 127.0.0.1 at this port (0: a free one). */
    public synchronized Backend start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** The base address, "http://127.0.0.1:<port>/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs by itself on port 8089 (the app's default address) or on the port given. */
    public static void main(String[] args) {
        Backend b = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend replacement serving at " + b.url());
    }

    // ---- registering endpoints ----

    /** A qtyc endpoint: POST {base}name with a JSON body. */
    public void on(String name, Handler h) {
        if (handlers.put(name, h) != null) throw new IllegalStateException("registered twice: " + name);
    }

    /** A legacy endpoint: {base}index.php?controller=...&action=... with query or form fields. */
    public void legacy(String controller, String action, Handler h) {
        if (legacyHandlers.put(controller + "/" + action, h) != null) {
            throw new IllegalStateException("registered twice: " + controller + "/" + action);
        }
    }

    // ---- helpers for the handlers ----

    /** A success reply: respCode "0" and a message; add fields with set(...). */
    public static Rec ok() {
        return ok("操作成功");
    }

    public static Rec ok(String msg) {
        return Rec.of("respCode", "0", "respMsg", msg, "respMessage", msg);
    }

    static Rec error(String code, String msg) {
        return Rec.of("respCode", code, "respMsg", msg, "respMessage", msg);
    }

    /** A new id, unique in this server. */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** A new document number: prefix, date and time, and a unique id. */
    public String newNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String today() {
        return now().substring(0, 10);
    }

    /** MD5 in upper-case hex, as the app hashes passwords. */
    public static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02X", x));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized Business business(long businessId) {
        return businesses.get((int) businessId);
    }

    synchronized Business newBusiness() {
        Business b = new Business(this, nextId());
        businesses.put(b.businessId, b);
        return b;
    }

    synchronized List<Business> businesses() {
        return new ArrayList<>(businesses.values());
    }

    /** Whether an owner or a staff member of any shop logs in with this phone. */
    public synchronized boolean phoneTaken(String phone) {
        for (Business b : businesses.values()) {
            if (b.phone.equals(phone) || !b.staff().where(s -> s.str("staffPhone").equals(phone)).isEmpty()) return true;
        }
        return false;
    }

    /** The SMS gateway's stand-in: keeps the last text sent to each phone (and prints it). */
    synchronized void sms(String phone, String text) {
        sms.put(phone, text);
        System.out.println("SMS to " + phone + ": " + text);
    }

    /** Six random digits. */
    synchronized String digits() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** A first password for a new login: sent by SMS to the phone; returns its MD5 to store. */
    public String newPassword(String phone) {
        String pw = digits();
        sms(phone, pw);
        return md5(pw);
    }

    /** A category of the platform's catalogue, or a Fail. */
    public synchronized Rec mold(long moldId) {
        for (Rec m : molds) if (m.num("moldId") == moldId) return m;
        throw new Fail("类型不存在");
    }

    /** A payment order, unpaid: paying happens outside (Alipay, WeChat); once paid, it runs paid. */
    public synchronized String newPayOrder(Business b, long money, String subject, Runnable paid) {
        String no = newNo("P");
        payOrders.put(no, Rec.of("orderNo", no, "businessId", b.businessId, "money", money,
                "subject", subject, "paid", false, "createTime", now()));
        onPaid.put(no, paid);
        return no;
    }

    /** The payment order (orderNo, businessId, money, subject, paid, createTime), or null. */
    public synchronized Rec payOrder(String orderNo) {
        return payOrders.get(orderNo);
    }

    // ---- what the platform operator, the SMS receiver and the tests do ----

    /** The last text the SMS stand-in sent to this phone (a code or a first password). */
    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    /** Publishes a new app version; AndroidVersion offers it to older versionCodes. */
    public synchronized void publishVersion(int versionCode, String versionName, String apkUrl, String content, boolean force) {
        version = Rec.of("versionCode", versionCode, "versionName", versionName, "versionAddress", apkUrl,
                "versionContent", content, "updateMode", force ? "1" : "0");
    }

    /** The operator approves a shop's store application (businessAudit 1). */
    public synchronized void approveAudit(int businessId) {
        businesses.get(businessId).businessAudit = "1";
    }

    /** The operator rejects a shop's store application (businessAudit 2). */
    public synchronized void rejectAudit(int businessId) {
        businesses.get(businessId).businessAudit = "2";
    }

    /** The business that logs in with this phone as owner, or null. */
    public synchronized Business businessByPhone(String phone) {
        for (Business b : businesses.values()) if (b.phone.equals(phone)) return b;
        return null;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath().substring(1);
        String method = ex.getRequestMethod();
        Object out;
        int status = 200;
        synchronized (this) {
            if (path.startsWith("files/") && method.equals("GET")) {
                byte[] file = files.get(path.substring(6));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, file);
                }
                return;
            }
            Handler h;
            JsonObject params = new JsonObject();
            if (path.equals("image") && method.equals("POST")) {
                h = q -> upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (path.equals("index.php")) {
                addFields(params, ex.getRequestURI().getRawQuery());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    addFields(params, new String(body, StandardCharsets.UTF_8));
                }
                h = legacyHandlers.get(params.has("controller") && params.has("action")
                        ? params.get("controller").getAsString() + "/" + params.get("action").getAsString() : "");
            } else {
                h = method.equals("POST") ? handlers.get(path) : null;
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    if (!text.isEmpty()) params = JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    h = q -> error("1", "请求格式不正确");
                }
            }
            if (h == null) {
                status = 404;
                out = error("404", "接口不存在：" + path);
            } else {
                try {
                    out = h.handle(new Req(this, params));
                } catch (Fail f) {
                    out = error(f.code, f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    out = error("500", "服务器错误：" + e);
                }
            }
        }
        boolean text = out instanceof String;
        send(ex, status, text ? "text/plain;charset=utf-8" : "application/json;charset=utf-8",
                (text ? (String) out : gson.toJson(out)).getBytes(StandardCharsets.UTF_8));
    }

    private static void addFields(JsonObject to, String encoded) {
        if (encoded == null) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            to.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * POST {base}image, multipart/form-data: stores the first file part and answers
     * {"respCode":"0","image":"{base}files/<name>"}, which GET serves back; "400" without a file.
     */
    private Rec upload(String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return error("400", "图片上传失败");
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(next, 2, next.length), 0);
        while (pos >= 0) {
            int start = pos + next.length - 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String fileName = head.substring(f + 10, head.indexOf('"', f + 10));
                int dot = fileName.lastIndexOf('.');
                String name = nextId() + (dot < 0 ? ".png" : fileName.substring(dot).toLowerCase());
                files.put(name, Arrays.copyOfRange(body, headEnd + 4, end));
                return ok("上传成功").set("image", url() + "files/" + name);
            }
            pos = end + 2;
        }
        return error("400", "图片上传失败");
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
