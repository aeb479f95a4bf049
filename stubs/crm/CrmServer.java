/*
 * Stand-in for the company's CRM server. Its PHP pages can't be had, so this small JDK-only HTTP
 * server answers the /Android/... paths the Cold Point app calls; it was written for running and
 * testing the app. Records load from plain '|'-separated files (header line first, '#' lines are
 * comments) in the data folder; call note dates are day offsets from the day it starts. Writes
 * (service reports, new call notes) are kept in memory while it runs.
 *
 *   java stubs/crm/CrmServer.java PORT [DATA_DIR]      (DATA_DIR defaults to stubs/crm/data)
 *   CrmServer s = CrmServer.start(0, Path.of("stubs/crm/data")); ... s.url() ... s.stop();
 * Tests compile it with stubs/crm as a test source root and import crm.CrmServer.
 */
package crm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;

public class CrmServer {
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final String[] CALL_KEYS = {"ClnIntCmpId", "ClnIntSysId", "ClnIntId", "ClnIntEedId", "CstIntId",
            "CallNote No", "CallNote Date", "Customer Name", "Type", "EquipmentSerial No", "CustomerDetails",
            "CalledStatus", "CompanyName", "ClnIntEqhId", "Location"};
    static final Map<String, String> SEARCH_COLUMNS = Map.of("cstvarname", "Customer Name",
            "aravarname", "Area", "ClnIntNo", "CallNote No");

    private final HttpServer http;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, Function<Map<String, String>, String>> routes = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final List<String> reportNos = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/crm/data");
        CrmServer s = start(port, data);
        System.out.println("CRM stand-in at " + s.url() + " (data " + data + ")");
    }

    /** Loads the records from dataDir and starts serving on 127.0.0.1:port (0 = a free port). */
    public static CrmServer start(int port, Path dataDir) throws IOException {
        return new CrmServer(port, dataDir);
    }

    private CrmServer(int port, Path dataDir) throws IOException {
        for (String t : List.of("engineers", "customers", "equipment", "callnotes", "phrases", "bdc",
                "components", "contracts", "schedules", "history"))
            tables.put(t, load(dataDir.resolve(t + ".txt")));
        LocalDate base = LocalDate.now();
        for (Map<String, String> n : tables.get("callnotes"))
            n.put("Date", base.plusDays(Integer.parseInt(n.remove("DayOffset").trim())).toString());
        String a = "/Android/", f = a + "fieldcrm/", c = a + "crm/", s = a + "servicecrm/", p = a + "coldpointcrm/";
        routes.put(p + "user.php", this::login);
        routes.put(f + "Todaycallsnew.php", q -> calls(q, true));
        routes.put(c + "Pendingcallsnew.php", q -> calls(q, false));
        routes.put(f + "callnoteview_new.php", q -> search(q, true));
        routes.put(c + "callnoteview_new.php", q -> search(q, false));
        routes.put(f + "CP_Onsite_ServiceReport.php", this::report);
        routes.put(c + "CP_Onsite_ServiceReport.php", this::report);
        routes.put(s + "Cp_BDC.php", q -> json(tables.get("bdc")));
        routes.put(s + "abbreviations.php", q -> json(tables.get("phrases")));
        routes.put(s + "ComponentDetails.php", q -> json(project(where("components", "EqhIntId", q.get("ClnIntEqhId")),
                "SecVarItmCode", "SerVarItmDesc", "SecVarItmSpec", "SecSmoQty")));
        routes.put(s + "ContactDetails.php", q -> json(where("contracts", "AwdIntEqhId", q.get("SrdIntEqhId"))));
        routes.put(s + "Schdule.php", this::schedule);
        routes.put(p + "Equipment_His_Rpt.php", this::history);
        routes.put(p + "EquipmentRpt.php", q -> json(where("equipment", "eqhintcstid", q.get("Cus_Eqp_ID"))));
        routes.put(p + "callnotefilter.php", this::filter);
        routes.put(p + "CP_TAB_CallNote.php", this::raise);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); }

    // ---- inspection, for tests ----

    /** Every parameter of the last stored service report, as received; null if none yet. */
    public synchronized Map<String, String> lastReport() {
        return reports.isEmpty() ? null : new LinkedHashMap<>(reports.get(reports.size() - 1));
    }

    /** A call note as the lists show it, plus "Open" ("true"/"false") and "ServiceNos" (its reports' numbers, comma-joined); null if unknown. */
    public synchronized Map<String, String> callNote(String clnIntId) {
        Map<String, String> n = find("callnotes", "ClnIntId", clnIntId);
        if (n == null) return null;
        Map<String, String> m = callRow(n);
        m.put("Open", String.valueOf("Y".equals(n.get("Open"))));
        StringJoiner nos = new StringJoiner(",");
        for (int i = 0; i < reports.size(); i++) if (clnIntId.equals(reports.get(i).get("SerClnId"))) nos.add(reportNos.get(i));
        m.put("ServiceNos", nos.toString());
        return m;
    }

    /** Parameters of the last request whose path ends with pathEnd (e.g. "user.php"); null if none. */
    public synchronized Map<String, String> lastParams(String pathEnd) {
        for (Map.Entry<String, Map<String, String>> e : lastParams.entrySet())
            if (e.getKey().endsWith(pathEnd)) return new LinkedHashMap<>(e.getValue());
        return null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Function<Map<String, String>, String> route = routes.get(path);
            if (route == null) { send(ex, 404, "{\"error\":\"not found\"}"); return; }
            Map<String, String> q = new LinkedHashMap<>();
            String body;
            try {
                parse(ex.getRequestURI().getRawQuery(), q);
                if ("POST".equals(ex.getRequestMethod()))
                    parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
                synchronized (this) {
                    lastParams.put(path, new LinkedHashMap<>(q));
                    body = route.apply(q);
                }
            } catch (RuntimeException e) {
                send(ex, 500, json(Map.of("error", String.valueOf(e))));
                return;
            }
            send(ex, 200, body);
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---- pages ----

    private String login(Map<String, String> q) {
        for (Map<String, String> e : tables.get("engineers"))
            if (e.get("Login").equals(q.get("UsrVarLogin")) && e.get("Password").equals(q.get("UsrVarPwd")))
                return json(Map.of("username", e.get("Key")));
        return json(Map.of("error", "Invalid login"));
    }

    /** The open call notes of the engineer whose key is UsrVarLogin (none for an unknown key). */
    private List<Map<String, String>> openNotes(Map<String, String> q) {
        Map<String, String> eng = find("engineers", "Key", q.get("UsrVarLogin"));
        List<Map<String, String>> out = new ArrayList<>();
        if (eng != null)
            for (Map<String, String> n : tables.get("callnotes"))
                if ("Y".equals(n.get("Open")) && eng.get("Id").equals(n.get("ClnIntEedId"))) out.add(n);
        return out;
    }

    /** Open call notes of today's list, or of the pending list (earlier dates). */
    private List<Map<String, String>> listed(Map<String, String> q, boolean today) {
        LocalDate now = LocalDate.now();
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> n : openNotes(q)) {
            LocalDate d = LocalDate.parse(n.get("Date"));
            if (today ? d.equals(now) : d.isBefore(now)) out.add(n);
        }
        return out;
    }

    private String calls(Map<String, String> q, boolean today) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> n : listed(q, today)) out.add(callRow(n));
        return json(out);
    }

    private String search(Map<String, String> q, boolean today) {
        String col = SEARCH_COLUMNS.get(q.getOrDefault("searchclmn", ""));
        String val = q.getOrDefault("searchval", "").toLowerCase(Locale.ROOT);
        List<Map<String, String>> out = new ArrayList<>();
        if (col != null)
            for (Map<String, String> n : listed(q, today)) {
                Map<String, String> row = callRow(n);
                String hay = col.equals("Area") ? customer(n).getOrDefault("Area", "") : row.get(col);
                if (hay.toLowerCase(Locale.ROOT).contains(val)) out.add(row);
            }
        return json(out);
    }

    private String report(Map<String, String> q) {
        String cln = q.getOrDefault("SerClnId", "");
        Map<String, String> n = find("callnotes", "ClnIntId", cln);
        if (n == null) return json(Map.of("result", "Call note " + cln + " not found"));
        String serId = nextId("history", "SerIntId", 700), serNo = "SR" + nextNo();
        reports.add(new LinkedHashMap<>(q));
        reportNos.add(serNo);
        tables.get("history").add(row("SerIntId", serId, "EqhIntId", n.get("ClnIntEqhId"), "SerIntCstId", n.get("CstIntId"),
                "ServiceNo", serNo, "ServiceDate", LocalDate.now().format(MDY),
                "ServiceRendered", q.getOrDefault("SerRendered", ""), "ServiceRemarks", q.getOrDefault("SerRemarks", "")));
        if (!"255".equals(q.get("SerTinPending"))) n.put("Open", "N");
        Map<String, String> sch = find("schedules", "EqsIntid", q.get("EqsIntid"));
        if (sch != null) {
            sch.put("EqsDteDoneDt", LocalDate.now().format(DMY));
            sch.put("EqsIntEedId", n.get("ClnIntEedId"));
            sch.put("EqsIntSerId", serId);
            sch.put("SerVarNo", serNo);
            String rm = q.get("schdul_csd_up_nxt_srv_rm"), oh = q.get("schdul_y");
            if (rm != null && !rm.isEmpty()) sch.put("Eqsvarnextremarks", rm);
            if ("Yes".equals(oh) || "No".equals(oh)) sch.put("EqsVarOHYesNO", oh);
        }
        return json(Map.of("result", "Service report " + serNo + " saved for call note " + n.get("ClnIntNo")));
    }

    private String schedule(Map<String, String> q) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : tables.get("schedules"))
            if (r.get("EqsIntEqhId").equals(q.get("eqsInteqhid")) && r.get("EqsIntAwhId").equals(q.get("SrdIntEqhId")))
                out.add(scheduleJson(r));
        return json(out);
    }

    private String history(Map<String, String> q) {
        List<Map<String, String>> out = new ArrayList<>();
        String cst = q.getOrDefault("SerIntCstId", "");
        for (Map<String, String> r : where("history", "EqhIntId", q.get("Cus_Eqp_ID")))
            if (cst.isEmpty() || cst.equals(r.get("SerIntCstId"))) out.add(r);
        return json(project(out, "SerIntId", "ServiceNo", "ServiceDate", "ServiceRendered", "ServiceRemarks"));
    }

    private String filter(Map<String, String> q) {
        String cmp = q.getOrDefault("Cstintcmpid", "");
        Set<String> eqs = new LinkedHashSet<>();
        for (Map<String, String> n : tables.get("callnotes"))
            if ("Y".equals(n.get("Open")) && n.get("CstIntId").equals(q.get("CstIntId"))
                    && (cmp.isEmpty() || cmp.equals(n.get("ClnIntCmpId")))) eqs.add(n.get("ClnIntEqhId"));
        List<Map<String, String>> out = new ArrayList<>();
        for (String e : eqs) out.add(row("EqhIntId", e));
        return json(out);
    }

    private String raise(Map<String, String> q) {
        String cst = q.getOrDefault("ClnIntCstId", ""), eqh = q.getOrDefault("ClnIntEqhId", ""), eed = q.getOrDefault("ClnIntEedId", "");
        Map<String, String> eq = find("equipment", "eqhintid", eqh);
        if (find("engineers", "Id", eed) == null) return json(Map.of("Palert", "Engineer " + eed + " not found"));
        if (eq == null || !eq.get("eqhintcstid").equals(cst))
            return json(Map.of("Palert", "Equipment " + eqh + " not found for customer " + cst));
        for (Map<String, String> n : tables.get("callnotes"))
            if ("Y".equals(n.get("Open")) && eqh.equals(n.get("ClnIntEqhId")))
                return json(Map.of("Palert", "Call note " + n.get("ClnIntNo") + " is already open for this equipment"));
        String no = nextId("callnotes", "ClnIntNo", 1000), cmp = q.getOrDefault("ClnIntCmpId", "");
        Map<String, String> same = find("callnotes", "ClnIntCmpId", cmp);
        String nature = q.getOrDefault("ClnVarNature", "");
        tables.get("callnotes").add(row("ClnIntId", nextId("callnotes", "ClnIntId", 400), "ClnIntNo", no, "ClnIntEedId", eed,
                "CstIntId", cst, "ClnIntEqhId", eqh, "Type", find("contracts", "AwdIntEqhId", eqh) != null ? "AMC" : "Chargeable",
                "CalledStatus", nature.isEmpty() ? "Pre-PMS" : nature, "CompanyName", same != null ? same.get("CompanyName") : "Cold Point",
                "Open", "Y", "ClnIntCmpId", cmp, "ClnIntSysId", q.getOrDefault("ClnIntSysId", ""), "Date", LocalDate.now().toString()));
        return json(Map.of("Palert", "Call note " + no + " raised"));
    }

    // ---- records ----

    private Map<String, String> customer(Map<String, String> n) {
        Map<String, String> c = find("customers", "CstIntId", n.get("CstIntId"));
        return c == null ? Map.of() : c;
    }

    private Map<String, String> callRow(Map<String, String> n) {
        Map<String, String> c = customer(n), e = find("equipment", "eqhintid", n.get("ClnIntEqhId"));
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : CALL_KEYS) m.put(k, n.getOrDefault(k, ""));
        m.put("CallNote No", n.get("ClnIntNo"));
        m.put("CallNote Date", LocalDate.parse(n.get("Date")).format(MDY));
        m.put("Customer Name", c.getOrDefault("Name", ""));
        m.put("EquipmentSerial No", e == null ? "" : e.get("EquipmentS.No"));
        m.put("CustomerDetails", c.getOrDefault("Address", ""));
        m.put("Location", c.getOrDefault("Location", "null"));
        return m;
    }

    private static Map<String, String> scheduleJson(Map<String, String> r) {
        Map<String, String> m = new LinkedHashMap<>(r);
        m.put("schdteschdt1", LocalDate.parse(r.get("schdteschdt"), DMY).toString());
        return m;
    }

    private String nextNo() {
        int max = 1000;
        for (Map<String, String> h : tables.get("history"))
            max = Math.max(max, Integer.parseInt(h.get("ServiceNo").replaceAll("\\D", "")));
        return String.valueOf(max + 1);
    }

    private String nextId(String table, String col, int floor) {
        int max = floor;
        for (Map<String, String> r : tables.get(table)) max = Math.max(max, Integer.parseInt(r.get(col)));
        return String.valueOf(max + 1);
    }

    private Map<String, String> find(String table, String col, String val) {
        for (Map<String, String> r : tables.get(table)) if (r.get(col).equals(val)) return r;
        return null;
    }

    private List<Map<String, String>> where(String table, String col, String val) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : tables.get(table)) if (r.get(col).equals(val)) out.add(r);
        return out;
    }

    private static List<Map<String, String>> project(List<Map<String, String>> rows, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, String> m = new LinkedHashMap<>();
            for (String k : keys) m.put(k, r.getOrDefault(k, ""));
            out.add(m);
        }
        return out;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static List<Map<String, String>> load(Path file) throws IOException {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] head = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] cells = line.split("\\|", -1);
            if (head == null) { head = cells; continue; }
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 0; i < head.length; i++) r.put(head[i].trim(), i < cells.length ? cells[i].trim() : "");
            rows.add(r);
        }
        return rows;
    }

    // ---- JSON (every value a string) ----

    static String json(Map<String, String> m) {
        StringBuilder b = new StringBuilder("{");
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (b.length() > 1) b.append(',');
            quote(b, e.getKey()).append(':');
            quote(b, e.getValue());
        }
        return b.append('}').toString();
    }

    static String json(List<Map<String, String>> rows) {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (Map<String, String> r : rows) j.add(json(r));
        return j.toString();
    }

    static StringBuilder quote(StringBuilder b, String s) {
        b.append('"');
        for (char ch : (s == null ? "" : s).toCharArray()) {
            switch (ch) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') b.append(String.format("\\u%04x", (int) ch));
                    else b.append(ch);
            }
        }
        return b.append('"');
    }
}
