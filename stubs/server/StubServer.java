// Stand-in for the church youth club's server (NOT the real service): a small HTTPS server, JDK
// only, that answers the app's requests (authorization.php, polycommand.php, checkinupdate.php,
// sectionupdate.php, checkinlist.php under /_ML/ or /service/) from the invented sample data in
// stubs/server/data.txt. Changes are kept in memory only and lost when it stops.
//
// Run from the project root:  java stubs/server/StubServer.java <outdir> [datafile]
// It writes <outdir>/server.p12 (its key), server.pem (its certificate) and truststore.p12
// (PKCS12, password changeit, holding that certificate), then listens on 127.0.0.1:443 and prints
// "stub server listening".

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class StubServer {
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("M/d/yyyy");
    static final DateTimeFormatter MMDDYYYY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final String TEXT = "text/plain; charset=utf-8", XML = "text/xml; charset=utf-8";
    static final String PASSWORD = "changeit";
    // Member attributes in <ac> order; the first ten are numbers (0 = none) for a new member.
    static final String[] MEMBER_KEYS = "i b c gr t co gp d fn ln a1 a2 a3 a4 a5 a6 bd p ce e f ff fl ch bb al no".split(" ");
    // Report option names that select members, and the member attribute each one compares.
    static final Map<String, String> FILTERS = Map.of("ClubID", "c", "BookID", "b", "GradeID", "gr",
            "GroupID", "gp", "ArkGroupID", "gp", "TeamID", "t", "TeamGroupID", "t", "TeamColorID", "co",
            "ArkContactID", "i");

    // table name -> rows (each row: key -> value, in file order)
    static final Map<String, List<Map<String, String>>> data = new HashMap<>();
    // org id -> {check-in stamp, section stamp}
    static final Map<String, long[]> stamps = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args.length > 0 ? args[0] : "target/stub");
        load(Paths.get(args.length > 1 ? args[1] : "stubs/server/data.txt"));
        KeyStore keys = makeKeys(out);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("stub server listening");
    }

    // ---- start-up: data and keys ----

    static void load(Path file) throws Exception {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int k = 1; k < parts.length; k++) {
                int e = parts[k].indexOf('=');
                row.put(parts[k].substring(0, e).trim(), parts[k].substring(e + 1));
            }
            if (row.containsKey("dt")) row.put("dt", dataDate(row.get("dt")).toString());
            String table = parts[0].trim();
            // prompt and promptoption rows share one list so that their order is kept
            if (table.equals("prompt") || table.equals("promptoption")) row.put("_el", table);
            rows(table.equals("promptoption") ? "prompt" : table).add(row);
        }
        for (Map<String, String> org : rows("org"))
            stamps.put(org.get("id"), new long[]{Long.parseLong(org.get("dtsess")), Long.parseLong(org.get("dtsect"))});
    }

    static LocalDate dataDate(String s) {
        if (s.startsWith("today")) return LocalDate.now().minusDays(s.length() > 5 ? Long.parseLong(s.substring(6)) : 0);
        return LocalDate.parse(s, MDY);
    }

    static KeyStore makeKeys(Path out) throws Exception {
        Files.createDirectories(out);
        Path ks = out.resolve("server.p12"), pem = out.resolve("server.pem"), ts = out.resolve("truststore.p12");
        for (Path p : List.of(ks, pem, ts)) Files.deleteIfExists(p);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        run(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=server.example", "-ext", "SAN=dns:server.example,dns:app-server.example",
                "-validity", "3650", "-storetype", "PKCS12", "-keystore", ks.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        run(keytool, "-exportcert", "-rfc", "-alias", "server", "-keystore", ks.toString(),
                "-storepass", PASSWORD, "-file", pem.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "server", "-file", pem.toString(),
                "-storetype", "PKCS12", "-keystore", ts.toString(), "-storepass", PASSWORD);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        return keys;
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd) + " failed:\n" + output);
    }

    // ---- requests ----

    static synchronized void handle(HttpExchange ex) {
        int code = 200;
        String type = XML, text, path = ex.getRequestURI().getPath();
        try {
            Map<String, String> form = parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), true);
            // LoginID arrives url-encoded once; its decoded value is the plain "OrgID=..&User=..&Password=..&Package=ARK"
            Map<String, String> login = parseQuery(form.getOrDefault("LoginID", ""), false);
            String org = login.getOrDefault("OrgID", "");
            Map<String, String> account = find("account", a -> a.get("org").equals(org)
                    && a.get("user").equals(login.get("User")) && a.get("password").equals(login.get("Password")));
            String page = path.startsWith("/_ML/") ? path.substring(5) : path.startsWith("/service/") ? path.substring(9) : path;
            String cmd = form.getOrDefault("cmd", "");
            if (account == null) {
                type = TEXT;
                text = "Error: Invalid login";
            } else if (page.equals("authorization.php")) {
                text = "<response pa=\"https://server.example/\" pr=\"https://server.example/\"/>";
            } else if (page.equals("polycommand.php") && cmd.equalsIgnoreCase("query")) {
                text = query(org, account, form);
            } else if (page.equals("polycommand.php") && cmd.equalsIgnoreCase("UpdateIndividual")) {
                type = TEXT;
                text = addMember(org, form);
            } else if (page.equals("polycommand.php") && cmd.equalsIgnoreCase("buildreport")) {
                type = "application/pdf";
                text = report(org, form);
            } else if (page.equals("polycommand.php")) {
                type = TEXT;
                text = "Error: Unknown command " + cmd;
            } else if (page.equals("checkinupdate.php")) {
                text = update(org, form, 0, "Session", "checkin");
            } else if (page.equals("sectionupdate.php")) {
                text = update(org, form, 1, "Section", "signed");
            } else if (page.equals("checkinlist.php")) {
                text = checkinList(org);
            } else {
                code = 404;
                type = TEXT;
                text = "Error: Unknown page " + path;
            }
        } catch (Exception e) {
            type = TEXT;
            text = "Error: " + e;
        }
        System.err.println(ex.getRequestMethod() + " " + path + " -> " + code + " " + text.length() + " chars");
        try (OutputStream os = ex.getResponseBody()) {
            byte[] body = text.getBytes(type.equals("application/pdf") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            os.write(body);
        } catch (Exception e) {
            System.err.println("stub server: " + e);
        }
    }

    // cmd=query&tables=A,B,..[&dt=M/d/yyyy]: the rows of the asked tables, members before the rows that update them
    static String query(String org, Map<String, String> account, Map<String, String> form) {
        Set<String> tables = new HashSet<>(Arrays.asList(form.getOrDefault("tables", "").split(",")));
        String dt = form.getOrDefault("dt", "").trim();
        String day = (dt.isEmpty() ? LocalDate.now() : LocalDate.parse(dt, MDY)).toString();
        long[] st = stamps.get(org);
        StringBuilder x = new StringBuilder("<Ark><ark dtsect=\"" + st[1] + "\" dtsess=\"" + st[0] + "\"/>");
        String[][] simple = {{"Club", "club"}, {"Grade", "grade"}, {"Book", "book"}, {"GroupType", "grouptype"},
                {"Groups", "group"}, {"TeamColor", "teamcolor"}, {"CustomField", "customfield"},
                {"BookUnit", "bu"}, {"SectionDefinition", "sec"}};
        for (String[] s : simple)
            if (tables.contains(s[0])) for (Map<String, String> r : rows(s[1])) x.append(element(s[1], r));
        List<Map<String, String>> members = members(org);
        Set<String> ids = new HashSet<>();
        for (Map<String, String> m : members) ids.add(m.get("i"));
        if (tables.contains("ArkContact"))
            for (Map<String, String> m : members)
                x.append("<ac n=\"").append(esc(m.get("ln") + ", " + m.get("fn"))).append('"').append(attrs(m, "org", "n")).append("/>");
        if (tables.contains("IndividualCustom"))
            for (Map<String, String> cu : rows("cu")) if (ids.contains(cu.get("ai"))) x.append(element("cu", cu));
        if (tables.contains("SessionDefinition")) {
            for (Map<String, String> s : rows("session"))
                x.append("<session").append(attrs(s, "label")).append('>').append(esc(s.get("label"))).append("</session>");
            for (Map<String, String> c : rows("config")) x.append(element("config", c));
        }
        if (tables.contains("ArkContactSession"))
            for (Map<String, String> m : members) {
                x.append("<acdo id=\"").append(m.get("i")).append("\"/>");
                for (Map<String, String> c : rows("checkin"))
                    if (c.get("ai").equals(m.get("i")) && c.get("dt").equals(day))
                        x.append("<achk i=\"").append(c.get("i")).append("\" v=\"").append(esc(c.get("v"))).append("\"/>");
            }
        if (tables.contains("ArkContactSection"))
            for (Map<String, String> m : members) {
                x.append("<abdo i=\"").append(m.get("i")).append("\" b=\"").append(m.get("b")).append("\"/>");
                for (Map<String, String> s : rows("signed"))
                    if (s.get("ai").equals(m.get("i")))
                        x.append("<asec i=\"").append(s.get("i")).append("\" dt=\"").append(LocalDate.parse(s.get("dt")).format(MMDDYYYY)).append("\"/>");
            }
        if (tables.contains("Report"))
            for (Map<String, String> r : rows("report"))
                x.append("<report").append(attrs(r)).append(" p=\"").append(esc(reportParams(r.get("i")))).append("\"/>");
        return x.append("<user admin=\"").append(esc(account.get("admin"))).append("\"/></Ark>").toString();
    }

    // <parameters><prompt ..><promptoption ../></prompt>..</parameters> from the report's prompt rows
    static String reportParams(String reportId) {
        StringBuilder x = new StringBuilder("<parameters>");
        boolean open = false;
        for (Map<String, String> p : rows("prompt")) {
            if (!p.get("r").equals(reportId)) continue;
            boolean option = p.get("_el").equals("promptoption");
            if (!option && open) x.append("</prompt>");
            x.append('<').append(p.get("_el")).append(attrs(p, "r")).append(option ? "/>" : ">");
            open |= !option;
        }
        return x.append(open ? "</prompt>" : "").append("</parameters>").toString();
    }

    // cmd=UpdateIndividual&First&Last[&GradeID][&ClubID][&BookID]: adds a member, answers its id
    static String addMember(String org, Map<String, String> form) {
        if (form.getOrDefault("First", "").isBlank() || form.getOrDefault("Last", "").isBlank())
            return "Error: First and Last are required";
        int max = 0;
        for (Map<String, String> m : rows("ac")) max = Math.max(max, Integer.parseInt(m.get("i")));
        Map<String, String> m = new LinkedHashMap<>();
        m.put("org", org);
        for (int k = 0; k < MEMBER_KEYS.length; k++) m.put(MEMBER_KEYS[k], k < 8 ? "0" : "");
        m.put("i", String.valueOf(max + 1));
        m.put("fn", form.get("First"));
        m.put("ln", form.get("Last"));
        m.put("f", form.get("Last"));
        String[][] ids = {{"GradeID", "gr"}, {"ClubID", "c"}, {"BookID", "b"}};
        for (String[] id : ids) if (!form.getOrDefault(id[0], "").isBlank()) m.put(id[1], form.get(id[0]).trim());
        rows("ac").add(m);
        return m.get("i");
    }

    // checkinupdate.php (Session<id>=<value>) and sectionupdate.php (Section<id>=0|1) for ArkID on PostDate
    static String update(String org, Map<String, String> form, int stamp, String prefix, String table) {
        long[] st = stamps.get(org);
        if ((long) Double.parseDouble(form.getOrDefault("dt", "0").trim()) < st[stamp]) return "<ark reload=\"yes\"/>";
        String member = form.get("ArkID").trim(), day = LocalDate.parse(form.get("PostDate").trim(), MDY).toString();
        boolean perDay = table.equals("checkin"); // check-ins are per date; a section is signed once
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!e.getKey().matches(prefix + "\\d+")) continue;
            String id = e.getKey().substring(prefix.length()), value = e.getValue().trim();
            rows(table).removeIf(r -> r.get("ai").equals(member) && r.get("i").equals(id) && (!perDay || r.get("dt").equals(day)));
            if (value.equals("0") || value.isEmpty()) continue;
            Map<String, String> r = new LinkedHashMap<>();
            r.put("ai", member);
            r.put("i", id);
            if (perDay) r.put("v", value);
            r.put("dt", day);
            rows(table).add(r);
        }
        st[stamp] = Math.max(st[stamp] + 1, System.currentTimeMillis());
        return "<ark dt=\"" + st[stamp] + "\"/>";
    }

    // checkinlist.php (Desktop orgs): the member names and the session definitions
    static String checkinList(String org) {
        StringBuilder x = new StringBuilder("<ark dt=\"" + stamps.get(org)[0] + "\">");
        for (Map<String, String> m : members(org))
            x.append("<name id=\"").append(m.get("i")).append("\">").append(esc(fullName(m))).append("</name>");
        for (Map<String, String> s : rows("session"))
            x.append("<session id=\"").append(s.get("id")).append("\" type=\"").append(esc(s.get("type"))).append("\">")
                    .append(esc(s.get("label"))).append("</session>");
        return x.append("</ark>").toString();
    }

    // cmd=buildreport&reportid=N&<option>=<value>..: a PDF with the title, the options and the selected members
    static String report(String org, Map<String, String> form) {
        Map<String, String> rep = find("report", r -> r.get("i").equals(form.getOrDefault("reportid", "").trim()));
        if (rep == null) throw new IllegalArgumentException("Unknown report " + form.get("reportid"));
        List<String> lines = new ArrayList<>(List.of(rep.get("t"), "Report " + rep.get("i") + " (" + rep.get("n") + "), org " + org, "", "Options:"));
        List<Predicate<Map<String, String>>> filters = new ArrayList<>();
        for (Map.Entry<String, String> e : form.entrySet()) {
            String name = e.getKey(), value = e.getValue().trim();
            if (name.equals("LoginID") || name.equals("cmd") || name.equals("reportid")) continue;
            lines.add(name + ": " + value);
            if (name.equals("DuesPaid") && value.equals("1")) filters.add(m -> !m.get("d").equals("0") && !m.get("d").isEmpty());
            String key = FILTERS.get(name);
            if (key == null) continue;
            Set<String> ids = new HashSet<>();
            if (value.startsWith("RS:")) {
                String[] parts = value.substring(3).split(",");
                for (int k = 0; k < parts.length; k += 2) if (!parts[k].isBlank()) ids.add(parts[k].trim());
            } else if (!value.isEmpty() && !value.equals("0")) ids.add(value);
            if (!ids.isEmpty()) filters.add(m -> ids.contains(m.get(key)));
        }
        lines.add("");
        List<String> names = new ArrayList<>();
        for (Map<String, String> m : members(org))
            if (filters.stream().allMatch(f -> f.test(m))) names.add(fullName(m));
        lines.add("Members (" + names.size() + "):");
        lines.addAll(names);
        return pdf(lines);
    }

    // A plain PDF 1.4: Helvetica text lines, uncompressed content streams, exact xref offsets; 7-bit
    // ASCII but for the usual binary comment line after the header, so it is sent as Latin-1 bytes.
    static String pdf(List<String> lines) {
        int perPage = 50, pages = Math.max(1, (lines.size() + perPage - 1) / perPage);
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(4 + 2 * p).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder c = new StringBuilder("BT\n/F1 11 Tf\n14 TL\n50 750 Td\n");
            for (String l : lines.subList(p * perPage, Math.min(lines.size(), (p + 1) * perPage)))
                c.append('(').append(pdfText(l)).append(") Tj T*\n");
            c.append("ET\n");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * p) + " 0 R >>");
            objs.add("<< /Length " + c.length() + " >>\nstream\n" + c + "endstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        List<Integer> offsets = new ArrayList<>();
        for (int k = 0; k < objs.size(); k++) {
            offsets.add(pdf.length());
            pdf.append(k + 1).append(" 0 obj\n").append(objs.get(k)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    static String pdfText(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') b.append('\\').append(c);
            else b.append(c < 32 || c > 126 ? '?' : c);
        }
        return b.toString();
    }

    // ---- helpers ----

    static List<Map<String, String>> rows(String table) {
        return data.computeIfAbsent(table, t -> new ArrayList<>());
    }

    static Map<String, String> find(String table, Predicate<Map<String, String>> test) {
        for (Map<String, String> r : rows(table)) if (test.test(r)) return r;
        return null;
    }

    // the org's members in list order: last name, then first name
    static List<Map<String, String>> members(String org) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : rows("ac")) if (m.get("org").equals(org)) list.add(m);
        list.sort(Comparator.comparing((Map<String, String> m) -> m.get("ln").toLowerCase())
                .thenComparing(m -> m.get("fn").toLowerCase()).thenComparing(m -> Integer.parseInt(m.get("i"))));
        return list;
    }

    static String fullName(Map<String, String> m) {
        return m.get("fn") + " " + m.get("ln");
    }

    static String element(String name, Map<String, String> row) {
        return "<" + name + attrs(row) + "/>";
    }

    // the row's keys as XML attributes, leaving out the skipped keys and the internal ones (starting with _)
    static String attrs(Map<String, String> row, String... skip) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : row.entrySet())
            if (!e.getKey().startsWith("_") && !Arrays.asList(skip).contains(e.getKey()))
                b.append(' ').append(e.getKey()).append("=\"").append(esc(e.getValue())).append('"');
        return b.toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;").replace("\n", "&#10;").replace("\r", "&#13;");
    }

    static Map<String, String> parseQuery(String s, boolean decode) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e), v = e < 0 ? "" : kv.substring(e + 1);
            m.put(decode ? decode(k) : k, decode ? decode(v) : v);
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
