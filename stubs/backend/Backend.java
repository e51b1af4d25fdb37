/*
 * Stand-in for the app's backend (the PHP web services behind api.example, app.example, portal.example,
 * chat.example, backend.example, api.farmsuite.example and service.example), which can't be had.
 * Own process, no dependencies: java stubs/backend/Backend.java <seed.json> <workdir>
 * Serves http on 127.0.0.1:80 and https on 127.0.0.1:443 (key made with keytool into <workdir>/server.jks,
 * trust store <workdir>/truststore.jks, password changeit). Answers by the last path segment, whatever the host.
 * State: the seed file (employees, app version, earlier claims and expenses if any), then all the app sends, kept in memory; uploads are stored
 * under <workdir>/uploads and served at any .../uploads/<name>.
 * Test hooks: GET /__state (everything stored, as JSON), GET or POST /__reset[?seed=<file>] (reload the seed),
 * GET /__break?name=<service>[&code=<status>&body=<text>] (that service answers so, as a broken server does, until the next reset;
 * default 500 Internal Server Error).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final String OK = "~success`";

    static Path seed, work, uploads;
    static String version;
    static Map<String, Map<String, Object>> emps;
    static Map<String, TreeMap<String, Map<String, String>>> days; // uid -> yyyy-MM-dd -> shift, diary
    static List<Map<String, Object>> leaves, claims, expenses, files, messages, statuses, pushes, forgot;
    static Map<String, String> devices;
    static Map<String, String> lastSeen;
    static Map<String, String[]> broken;

    public static void main(String[] args) throws Exception {
        seed = Paths.get(args.length > 0 ? args[0] : "stubs/backend/seed.json");
        work = Paths.get(args.length > 1 ? args[1] : "target/backend");
        uploads = work.resolve("uploads");
        Files.createDirectories(uploads);
        load(seed);
        SSLContext ssl = tls();
        InetAddress lo = InetAddress.getByName(args.length > 2 ? args[2] : "127.0.0.1");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{https, HttpServer.create(new InetSocketAddress(lo, 80), 50)}) {
            s.createContext("/", Backend::handle);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        System.out.println("backend ready: http://127.0.0.1:80 https://127.0.0.1:443 seed " + seed);
    }

    // ---- state ----

    @SuppressWarnings("unchecked")
    static synchronized void load(Path file) throws IOException {
        Map<String, Object> s = (Map<String, Object>) new Json(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).value();
        version = String.valueOf(s.get("version"));
        emps = new LinkedHashMap<>();
        for (Object o : (List<Object>) s.get("employees")) {
            Map<String, Object> e = (Map<String, Object>) o;
            for (Map.Entry<String, Object> en : e.entrySet())
                if (en.getValue() instanceof Double) {
                    long v = ((Double) en.getValue()).longValue();
                    en.setValue(en.getKey().equals("balance") ? (Object) v : String.valueOf(v));
                }
            e.putIfAbsent("balance", 0L);
            e.putIfAbsent("image", "");
            e.putIfAbsent("privacy", privacy());
            emps.put(str(e.get("uid")), e);
        }
        days = new LinkedHashMap<>();
        leaves = new ArrayList<>(); claims = new ArrayList<>(); expenses = new ArrayList<>(); files = new ArrayList<>();
        messages = new ArrayList<>(); statuses = new ArrayList<>(); pushes = new ArrayList<>(); forgot = new ArrayList<>();
        devices = new LinkedHashMap<>();
        lastSeen = new LinkedHashMap<>();
        broken = new LinkedHashMap<>();
        if (s.get("claims") != null) for (Object o : (List<Object>) s.get("claims")) claims.add((Map<String, Object>) o); // earlier claims a seed may hold
        if (s.get("expenses") != null) for (Object o : (List<Object>) s.get("expenses")) expenses.add((Map<String, Object>) o); // earlier expenses a seed may hold
    }

    static Map<String, Object> privacy() {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("image", "Every One"); p.put("contact", "Every One"); p.put("sms", "1"); p.put("email", "1");
        return p;
    }

    static Map<String, Object> state() {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("version", version); s.put("employees", emps.values()); s.put("days", days); s.put("leaves", leaves);
        s.put("claims", claims); s.put("expenses", expenses); s.put("uploads", files); s.put("messages", messages);
        s.put("statuses", statuses); s.put("pushes", pushes); s.put("devices", devices); s.put("forgot", forgot);
        s.put("lastSeen", lastSeen);
        return s;
    }

    static String str(Object o) { return o == null ? null : String.valueOf(o); }

    static Map<String, Object> emp(String uid) { return uid == null ? null : emps.get(uid); }

    static Map<String, Object> byEmail(String email) {
        for (Map<String, Object> e : emps.values()) if (email != null && email.equalsIgnoreCase(str(e.get("email")))) return e;
        return null;
    }

    static boolean active(Map<String, Object> e) { return e.get("password") != null && !"pending".equals(e.get("status")); }

    static void seen(String uid) {
        LocalDateTime t = LocalDateTime.now();
        if (emps.containsKey(uid)) lastSeen.put(uid, t.format(DMY) + " " + t.format(DateTimeFormatter.ofPattern("HH:mm")));
    }

    static Map<String, String> day(String uid, LocalDate d, boolean create) {
        TreeMap<String, Map<String, String>> m = days.get(uid);
        if (m == null && create) days.put(uid, m = new TreeMap<>());
        if (m == null) return null;
        Map<String, String> r = m.get(d.toString());
        if (r == null && create) { m.put(d.toString(), r = new LinkedHashMap<>()); r.put("date", d.format(DMY)); }
        return r;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String store(Object[] file) throws IOException {
        String safe = String.valueOf(file[0]).replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        String name;
        int n = files.size();
        do name = (++n) + "_" + safe; while (Files.exists(uploads.resolve(name)));
        Files.write(uploads.resolve(name), (byte[]) file[1]);
        files.add(map("name", name, "original", file[0], "size", ((byte[]) file[1]).length));
        return name;
    }

    static int cmpVersion(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    static LocalDate date(String s) {
        try { return LocalDate.parse(s, DMY); } catch (Exception e) { return null; }
    }

    // ---- web services ----

    @SuppressWarnings("unchecked")
    static synchronized Object route(String name, Map<String, String> p, Map<String, Object[]> f) throws IOException {
        String uid = p.get("uid");
        Map<String, Object> e = emp(uid);
        LocalDate today = LocalDate.now();
        String now = LocalDateTime.now().format(HMS);
        switch (name) {
            case "__state": return state();
            case "__reset": load(p.containsKey("seed") ? Paths.get(p.get("seed")) : seed); return "reset";
            case "__break": broken.put(p.get("name"), new String[]{p.getOrDefault("code", "500"), p.getOrDefault("body", "Internal Server Error")}); return "broken";

            case "getEmail.php": {
                String imei = p.get("imei");
                for (Map<String, Object> x : emps.values())
                    if (imei != null && !imei.isEmpty() && imei.equals(x.get("imei"))) return str(x.get("email"));
                return "not_reg";
            }
            case "loginUser.php": {
                Map<String, Object> x = byEmail(p.get("email"));
                if (x == null || !active(x) || !str(x.get("password")).equals(p.get("pass"))) return "~fail`";
                if (!Objects.equals(str(x.get("imei")), p.get("imei"))) return "wrong_imei";
                seen(str(x.get("uid")));
                return (Boolean.TRUE.equals(x.get("mustChangePass")) ? "~changepass`," : "~success`,") + x.get("uid") + "," + x.get("firstName");
            }
            case "addnewuser.php": {
                String email = p.getOrDefault("email", "").trim();
                if (email.isEmpty()) return "Please Enter Email Address";
                if (byEmail(email) != null) return "Email Address Already Registered";
                long max = 100;
                for (String k : emps.keySet()) try { max = Math.max(max, Long.parseLong(k)); } catch (NumberFormatException ignore) { }
                String id = String.valueOf(max + 1);
                emps.put(id, map("uid", id, "email", email, "password", null, "imei", null, "role", "user", "status", "pending",
                        "mustChangePass", true, "empCode", "", "department", "", "designation", "",
                        "firstName", p.get("fname"), "lastName", p.get("lname"), "contact", p.get("mobile"), "dob", p.get("dob"),
                        "location", p.get("location"), "address", p.get("address"), "gender", p.get("gender"), "image", "",
                        "balance", 0L, "privacy", privacy()));
                return OK;
            }
            case "forgotpassword.php": {
                Map<String, Object> x = byEmail(p.get("ver"));
                if (x == null) return "not_reg";
                forgot.add(map("uid", x.get("uid"), "email", x.get("email"), "time", today.format(DMY) + " " + now));
                return OK;
            }
            case "changePass.php": {
                if (e == null) return "Invalid User";
                String pass = p.getOrDefault("pass", "");
                if (pass.isEmpty()) return "Please Enter Password";
                e.put("password", pass);
                e.put("mustChangePass", false);
                return OK;
            }
            case "checkUpdate.php": {
                String ver = p.get("ver");
                if (ver == null) return "Version Missing";
                return cmpVersion(version, ver) > 0 ? "New Version " + version + " Available" : "Up To Date";
            }

            case "startShift.php": {
                if (e == null) return "Invalid User";
                Map<String, String> r = day(uid, today, false);
                if (r != null && "A".equals(r.get("status"))) return "~Ubsent`";
                if (r != null && r.get("start") != null) return "~Started`";
                r = day(uid, today, true);
                r.put("start", now); r.put("lati", p.get("lati")); r.put("long", p.get("long"));
                seen(uid);
                return OK;
            }
            case "endShift.php": {
                if (e == null) return "Invalid User";
                Map<String, String> r = day(uid, today, false);
                if (r != null && "A".equals(r.get("status"))) return "~Ubsent`";
                if (r == null || r.get("start") == null) return "~notStarted`";
                if (r.get("end") != null) return "~ended`";
                if (r.get("dairy") == null) return "~dairy_fill`";
                r.put("end", now); r.put("end_lati", p.get("lati")); r.put("end_long", p.get("long"));
                seen(uid);
                return OK;
            }
            case "update_shift.php": {
                if (e == null) return "Invalid User";
                String st = p.get("status");
                if (!"L".equals(st) && !"A".equals(st)) return "Please Select Late Or Absent";
                Map<String, String> r = day(uid, today, false);
                if (r != null && (r.get("end") != null || r.get("status") != null || ("A".equals(st) && r.get("start") != null)))
                    return "~YOU_NOT`";
                r = day(uid, today, true);
                r.put("status", st); r.put("disc", p.get("disc"));
                return OK;
            }
            case "daily_dairy.php": {
                if (e == null) return "Invalid User";
                Map<String, String> r = day(uid, today, false);
                if (r != null && r.get("dairy") != null) return "~YOU_NOT`";
                if (p.getOrDefault("dairy", "").trim().isEmpty()) return "Please Fill Your Dairy";
                day(uid, today, true).put("dairy", p.get("dairy"));
                return OK;
            }
            case "monthAttendance.php": {
                // "M-yyyy-presentDays" per month, current month first, back to the first recorded one;
                // MyAttendanceCallback flattens it into {month, year, days}.
                List<Object> out = new ArrayList<>();
                if (e == null) return out;
                TreeMap<String, Map<String, String>> m = days.getOrDefault(uid, new TreeMap<>());
                LocalDate first = m.isEmpty() ? today : LocalDate.parse(m.firstKey());
                for (LocalDate d = today.withDayOfMonth(1); !d.isBefore(first.withDayOfMonth(1)); d = d.minusMonths(1)) {
                    int n = 0;
                    for (Map.Entry<String, Map<String, String>> r : m.entrySet())
                        if (r.getKey().startsWith(d.toString().substring(0, 8)) && r.getValue().get("start") != null) n++;
                    out.add(d.getMonthValue() + "-" + d.getYear() + "-" + n);
                }
                return out;
            }
            case "dayAttendance.php": {
                List<Object> out = new ArrayList<>();
                String[] my = p.getOrDefault("month", "").split("-");
                if (e == null || my.length != 2) return out;
                String prefix = String.format("%s-%02d-", my[1].trim(), Integer.parseInt(my[0].trim()));
                for (Map.Entry<String, Map<String, String>> en : days.getOrDefault(uid, new TreeMap<>()).entrySet()) {
                    if (!en.getKey().startsWith(prefix)) continue;
                    Map<String, String> r = en.getValue();
                    String st = "A".equals(r.get("status")) ? "Absent" : "L".equals(r.get("status")) ? "Late" : r.get("start") != null ? "Present" : "--";
                    out.add(map("date", r.get("date"), "reporttime", r.getOrDefault("start", "--"), "offtime", r.getOrDefault("end", "--"), "status", st));
                }
                return out;
            }

            case "getpermission.php": return e == null ? "not_found" : str(e.get("role"));
            case "getleave.php": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> l : leaves) if (l.get("uid").equals(uid)) out.add(l);
                return out;
            }
            case "applyforleave.php": {
                if (e == null) return "Invalid User";
                LocalDate from = date(p.get("dfrom")), to = date(p.get("dto"));
                if (from == null || to == null) return "Please Select Valid Dates";
                if (to.isBefore(from)) return "To Date Must Not Be Before From Date";
                for (Map<String, Object> l : leaves)
                    if (l.get("uid").equals(uid) && !to.isBefore(date(str(l.get("dfrom")))) && !from.isAfter(date(str(l.get("dto")))))
                        return "Leave Already Applied For These Dates";
                leaves.add(map("uid", uid, "dfrom", p.get("dfrom"), "dto", p.get("dto"), "rsn", p.get("rsn"), "type", p.get("type"),
                        "disc", p.get("disc"), "status", "Pending", "applied", today.format(DMY)));
                return OK;
            }

            case "uploadFile.php": {
                Object[] file = f.containsKey("file") ? f.get("file") : f.isEmpty() ? null : f.values().iterator().next();
                return file == null || ((byte[]) file[1]).length == 0 ? "no file" : store(file);
            }
            case "rembersmentAdd.php": {
                if (e == null) return "Invalid User";
                String type = p.getOrDefault("rem_type", "");
                if (!type.matches("[1-4]")) return "Invalid Reimbursement Type";
                String column = p.getOrDefault("column", "");
                if (column.trim().isEmpty()) return "Please Fill All Values";
                Map<String, Object> c = map("id", String.valueOf(claims.size() + 1), "uid", uid, "type", type, "rem_type", type,
                        "column", column, "file", p.get("file"), "status", "Pending", "cdate", today.format(DMY), "date", today.format(DMY));
                String[] cols = column.split("`~", -1);
                for (int i = 0; i < cols.length; i++) c.put("col" + (i + 1), cols[i]);
                c.put("amount", c.getOrDefault(type.matches("[12]") ? "col4" : "col2", "")); // Amount/Total column (ChatUtils.getColumnHeaders)
                claims.add(c);
                return OK;
            }
            case "getoldrembersment.php": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> c : claims) if (c.get("uid").equals(uid)) out.add(c);
                return out;
            }
            case "getoldexpense.php": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> x : expenses) if (x.get("uid").equals(uid)) out.add(x);
                return Json.write(out) + "`~" + (e == null ? 0 : e.get("balance"));
            }
            case "addnewexpence.php": {
                if (e == null) return "fail";
                if (!"admin".equalsIgnoreCase(str(e.get("role"))) && !"expence".equalsIgnoreCase(str(e.get("role")))) return "permission_denind";
                long amount;
                try { amount = Long.parseLong(p.getOrDefault("amount", "").trim()); } catch (NumberFormatException x) { return "fail"; }
                long balance = (Long) e.get("balance");
                if (amount <= 0) return "fail";
                if (amount > balance) return "balance_low";
                e.put("balance", balance - amount);
                LocalDate d = "yesterday".equals(p.get("day")) ? today.minusDays(1) : today;
                expenses.add(map("id", String.valueOf(expenses.size() + 1), "uid", uid, "type", p.get("type"), "amount", String.valueOf(amount),
                        "count", p.get("count"), "disc", p.get("disc"), "file", p.get("file"), "date", d.format(DMY),
                        "location", e.get("location"), "status", "Pending", "passby", ""));
                return "success";
            }

            case "getprivicy.php": {
                List<Object> out = new ArrayList<>();
                if (e != null) out.add(e.get("privacy"));
                return out;
            }
            case "changePrivecy.php": {
                Map<String, Object> pr = e == null ? null : (Map<String, Object>) e.get("privacy");
                String key = p.get("key");
                if (pr == null || key == null || !pr.containsKey(key) || p.get("value") == null) return "~fail`";
                pr.put(key, p.get("value"));
                return OK;
            }
            case "getProfile.php": {
                // ProfileLoadHandler (a JSON array handler) reads the first element under these keys.
                List<Object> out = new ArrayList<>();
                if (e != null) out.add(map("employcode", e.get("empCode"), "department", e.get("department"), "degis", e.get("designation"),
                        "firstName", e.get("firstName"), "lastName", e.get("lastName"), "email", e.get("email"),
                        "contactno", e.get("contact"), "dob", e.get("dob"), "currentLocation", e.get("location"),
                        "address", e.get("address"), "image", e.get("image"), "gender", e.get("gender")));
                return out;
            }
            case "prof.php": {
                if (e == null) return "~fail`";
                String[][] keys = {{"fname", "firstName"}, {"lname", "lastName"}, {"dob", "dob"}, {"cl", "location"}, {"add", "address"}, {"sex", "gender"}};
                for (String[] k : keys) if (p.get(k[0]) != null) e.put(k[1], p.get(k[0]));
                return OK;
            }
            case "uploadProfileImg.php": {
                Object[] file = f.containsKey("file") ? f.get("file") : f.isEmpty() ? null : f.values().iterator().next();
                if (e == null) return map("stts", "~fail`");
                if (file == null || ((byte[]) file[1]).length == 0) return map("stts", "no file");
                String stored = store(file);
                e.put("image", stored);
                return map("stts", OK, "file", stored);
            }
            case "removeProfileImg.php": {
                if (e == null) return "~fail`";
                e.put("image", "");
                return OK;
            }

            case "chatEmployList.php": {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> x : emps.values()) {
                    if (!active(x)) continue;
                    String[] ls = lastSeen.getOrDefault(str(x.get("uid")), " ").split(" ", -1);
                    boolean hide = "Only Me".equals(((Map<String, Object>) x.get("privacy")).get("image"));
                    out.add(map("uid", x.get("uid"), "firstName", x.get("firstName"), "lastName", x.get("lastName"), "gender", x.get("gender"),
                            "degis", x.get("designation"), "image", hide ? "" : x.get("image"), "lastseen_date", ls[0], "lastseen_time", ls[1]));
                }
                return out;
            }
            case "loginChatDevice.php": {
                if (e == null) return "~fail`";
                devices.put(uid, p.getOrDefault("regid", ""));
                seen(uid);
                return OK;
            }
            case "sendMessage.php": {
                String sid = p.get("sid");
                if (e == null || emp(sid) == null) return "~fail`";
                messages.add(map("mid", p.get("mid"), "from", sid, "to", uid, "msg", p.get("msg"), "mtype", p.get("mtype"),
                        "timestamp", p.get("timestamp"), "status", "1"));
                // What a push to the receiver's device would carry (GcmBroadcastReceiver, subject new_message).
                pushes.add(map("to", uid, "regid", devices.get(uid), "subject", "new_message", "msg_id", p.get("mid"),
                        "mtype", p.get("mtype"), "from_user", sid, "Notice", p.get("msg"), "time", p.get("timestamp")));
                seen(sid);
                return OK;
            }
            case "update_message_status.php": {
                String mid = p.get("msgid");
                statuses.add(map("uid", uid, "msgid", mid, "status", p.get("status")));
                for (Map<String, Object> m : messages)
                    if (m.get("mid") != null && m.get("mid").equals(mid)) {
                        m.put("status", p.get("status"));
                        pushes.add(map("to", m.get("from"), "regid", devices.get(str(m.get("from"))), "subject", "update_status",
                                "uid", m.get("to"), "msgid", mid, "status", p.get("status")));
                        return OK;
                    }
                return "~fail`";
            }
        }
        return null;
    }

    // ---- http ----

    static void handle(HttpExchange x) throws IOException {
        try {
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, Object[]> f = new LinkedHashMap<>();
            form(x.getRequestURI().getRawQuery(), p);
            byte[] body;
            try (InputStream in = x.getRequestBody()) { body = in.readAllBytes(); }
            String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(ct);
            if (ct.toLowerCase().startsWith("multipart/") && b.find()) multipart(body, b.group(1), p, f);
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), p);
            String path = x.getRequestURI().getPath();
            System.out.println(x.getRequestMethod() + " " + path + " " + p + (f.isEmpty() ? "" : " files " + f.keySet()));
            int u = path.indexOf("/uploads/");
            if (u >= 0) {
                String n = path.substring(u + 9);
                Path file = uploads.resolve(n);
                if (n.isEmpty() || n.contains("/") || n.contains("..") || !Files.isRegularFile(file)) send(x, 404, "not found", "text/plain");
                else send(x, 200, Files.readAllBytes(file), Optional.ofNullable(Files.probeContentType(file)).orElse("application/octet-stream"));
                return;
            }
            String[] br = broken.get(path.substring(path.lastIndexOf('/') + 1));
            if (br != null) { send(x, Integer.parseInt(br[0]), br[1], "text/html; charset=UTF-8"); return; }
            Object r = route(path.substring(path.lastIndexOf('/') + 1), p, f);
            if (r == null) send(x, 404, "not found", "text/plain");
            else if (r instanceof String) send(x, 200, (String) r, "text/html; charset=UTF-8");
            else send(x, 200, Json.write(r), "application/json; charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, String.valueOf(e), "text/plain");
        }
    }

    static void send(HttpExchange x, int code, String s, String type) throws IOException {
        send(x, code, s.getBytes(StandardCharsets.UTF_8), type);
    }

    static void send(HttpExchange x, int code, byte[] b, String type) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = x.getResponseBody()) { o.write(b); }
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, Object[]> f) {
        byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, d, 0);
        while (i >= 0) {
            int s = i + d.length;
            if (s + 1 >= b.length || (b[s] == '-' && b[s + 1] == '-')) break;
            int h = indexOf(b, crlf2, s);
            if (h < 0) break;
            int n = indexOf(b, d, h + 4);
            if (n < 0) break;
            String head = new String(b, s, h - s, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, h + 4, Math.max(h + 4, n - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null) {
                if (file != null) f.put(name, new Object[]{file, data});
                else p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            i = n;
        }
    }

    static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] b, byte[] t, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - t.length; i++) {
            for (int j = 0; j < t.length; j++) if (b[i + j] != t[j]) continue outer;
            return i;
        }
        return -1;
    }

    static SSLContext tls() throws Exception {
        Path ks = work.resolve("server.jks"), ts = work.resolve("truststore.jks"), cer = work.resolve("backend.cer");
        if (!Files.exists(ks) || !Files.exists(ts)) {
            Files.deleteIfExists(ks); Files.deleteIfExists(ts);
            String kt = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            keytool(kt, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=backend.example", "-ext", "SAN=dns:backend.example,dns:chat.example,dns:service.example,dns:api.farmsuite.example", "-storetype", "PKCS12",
                    "-keystore", ks.toString(), "-storepass", "changeit", "-keypass", "changeit");
            keytool(kt, "-exportcert", "-alias", "backend", "-keystore", ks.toString(), "-storepass", "changeit", "-rfc", "-file", cer.toString());
            keytool(kt, "-importcert", "-noprompt", "-alias", "backend", "-file", cer.toString(), "-storetype", "PKCS12",
                    "-keystore", ts.toString(), "-storepass", "changeit");
        }
        KeyStore k = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks.toFile())) { k.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(k, "changeit".toCharArray());
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    static void keytool(String... cmd) throws Exception {
        Process pr = new ProcessBuilder(cmd).inheritIO().start();
        if (pr.waitFor() != 0) throw new IOException("keytool failed: " + String.join(" ", cmd));
    }

    // ---- a tiny JSON reader and writer ----

    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++; ws();
                if (s.charAt(i) == '}') { i++; return m; }
                do { ws(); String k = (String) value(); ws(); i++; m.put(k, value()); ws(); } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++; ws();
                if (s.charAt(i) == ']') { i++; return l; }
                do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                i++;
                for (char ch; (ch = s.charAt(i++)) != '"'; b.append(ch))
                    if (ch == '\\') {
                        ch = s.charAt(i++);
                        if (ch == 'n') ch = '\n'; else if (ch == 't') ch = '\t'; else if (ch == 'r') ch = '\r';
                        else if (ch == 'b') ch = '\b'; else if (ch == 'f') ch = '\f';
                        else if (ch == 'u') { ch = (char) Integer.parseInt(s.substring(i, i + 4), 16); i += 4; }
                    }
                return b.toString();
            }
            int st = i;
            while (i < s.length() && ",]}".indexOf(s.charAt(i)) < 0 && !Character.isWhitespace(s.charAt(i))) i++;
            String t = s.substring(st, i);
            return t.equals("true") ? Boolean.TRUE : t.equals("false") ? Boolean.FALSE : t.equals("null") ? null : (Object) Double.valueOf(t);
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(b, o);
            return b.toString();
        }

        static void write(StringBuilder b, Object o) {
            if (o instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    b.append(sep); sep = ",";
                    write(b, String.valueOf(e.getKey()));
                    b.append(':');
                    write(b, e.getValue());
                }
                b.append('}');
            } else if (o instanceof Collection) {
                b.append('[');
                String sep = "";
                for (Object v : (Collection<?>) o) { b.append(sep); sep = ","; write(b, v); }
                b.append(']');
            } else if (o == null) b.append("null");
            else if (o instanceof Number || o instanceof Boolean) b.append(o);
            else {
                b.append('"');
                for (char c : o.toString().toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c == '\n') b.append("\\n");
                    else if (c == '\r') b.append("\\r");
                    else if (c == '\t') b.append("\\t");
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
