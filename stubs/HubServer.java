/*
 * Stand-in for the game's server: not the real one. It answers the hub's calls from state kept in
 * memory, seeded from hub-data.txt, and computes every answer from that state.
 * Run: java stubs/HubServer.java [port]   (default 18080, data file stubs/hub-data.txt)
 */

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Starts by loading the data file, binding a loopback HTTP server on the given port and routing
 * every path under /hub/ to serve; stop shuts that server down. Because serve is synchronized,
 * requests are handled one at a time over the shared maps and lists. serve decodes the query into
 * a map, answers code 1 when the uid is not a known player, dispatches on the path to handle, and
 * turns a RuntimeException into code 500. Each answered request gets HTTP 200 with a plain-text
 * body: a code line, a message line, a total, a page number, then one tab-separated row per line.
 * Comments, messages and challenges are stored newest first, and new ones take ids from nextId,
 * which starts at 100.
 */
public final class HubServer {
    private static final long HOUR = 3600000L;

    private final Map<String, String[]> players = new LinkedHashMap<String, String[]>();
    private final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
    private final List<String[]> requests = new ArrayList<String[]>();
    private final List<String[]> achievements = new ArrayList<String[]>();
    private final List<String[]> comments = new ArrayList<String[]>();
    private final List<String[]> messages = new ArrayList<String[]>();
    private final List<String[]> challenges = new ArrayList<String[]>();
    private int nextId = 100;
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, "stubs/hub-data.txt");
    }

    /** Starts a server with fresh state read from the data file. */
    public static HubServer start(int port, String dataFile) throws IOException {
        final HubServer hub = new HubServer();
        hub.load(dataFile);
        hub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        hub.server.createContext("/hub/", new com.sun.net.httpserver.HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                hub.serve(exchange);
            }
        });
        hub.server.start();
        System.out.println("HubServer listening on http://127.0.0.1:" + port + "/hub/");
        return hub;
    }

    public void stop() {
        server.stop(0);
    }

    private void load(String dataFile) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t");
            String[] rest = new String[f.length - 1];
            System.arraycopy(f, 1, rest, 0, rest.length);
            if (f[0].equals("player")) {
                players.put(f[1], new String[] { f[2], f[3], f[4] });
            } else if (f[0].equals("friend")) {
                befriend(f[1], f[2]);
            } else if (f[0].equals("request")) {
                requests.add(rest);
            } else if (f[0].equals("achievement")) {
                achievements.add(rest);
            } else if (f[0].equals("comment")) {
                comments.add(0, rest);
            } else if (f[0].equals("message")) {
                messages.add(0, rest);
            }
        }
        in.close();
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring("/hub/".length());
        Map<String, String> q = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String body;
        String uid = q.get("uid");
        if (uid == null || !players.containsKey(uid)) {
            body = answer(1, "no such player");
        } else {
            try {
                body = handle(action, uid, q);
            } catch (RuntimeException e) {
                e.printStackTrace();
                body = answer(500, String.valueOf(e));
            }
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String handle(String action, String uid, Map<String, String> q) {
        String id = value(q, "id");
        if (action.equals("login")) {
            return page(list(row(uid, name(uid))), 1, 1);
        } else if (action.equals("top") || action.equals("friendrank")) {
            List<String> ids = new ArrayList<String>(players.keySet());
            if (action.equals("friendrank")) {
                ids.retainAll(friendsOf(uid));
                ids.add(uid);
            }
            return ranking(uid, ids, q);
        } else if (action.equals("friends")) {
            return people(new ArrayList<String>(friendsOf(uid)), q);
        } else if (action.equals("requests")) {
            List<String> from = new ArrayList<String>();
            for (String[] r : requests) {
                if (r[1].equals(uid)) {
                    from.add(r[0]);
                }
            }
            return people(from, q);
        } else if (action.equals("addfriend")) {
            return addFriend(uid, id);
        } else if (action.equals("rejectfriend")) {
            return requests.remove(find(requests, id, uid)) ? answer(0, "已忽略") : answer(5, "没有这个好友请求");
        } else if (action.equals("delfriend")) {
            if (!friendsOf(uid).contains(id)) {
                return answer(6, "不是好友");
            }
            friendsOf(uid).remove(id);
            friendsOf(id).remove(uid);
            return answer(0, "已删除");
        } else if (action.equals("search")) {
            String nickname = value(q, "nickname");
            String phone = value(q, "phone");
            List<String> found = new ArrayList<String>();
            for (String[] p : players.values()) {
                if (p[0].contains(nickname) && (phone.length() == 0 || p[1].equals(phone))) {
                    found.add(key(p));
                }
            }
            return people(found, q);
        } else if (action.equals("achievements")) {
            List<String> rows = new ArrayList<String>();
            for (String[] a : achievements) {
                if (a[0].equals(id)) {
                    rows.add(row(a[1], a[2], a[3], a[4]));
                }
            }
            return page(rows, 1, Math.max(1, rows.size()));
        } else if (action.equals("comments") || action.equals("mycomments")) {
            List<String> rows = new ArrayList<String>();
            for (String[] c : comments) {
                if (action.equals("comments") || c[1].equals(uid)) {
                    rows.add(row(c[0], c[1], name(c[1]), c[2], c[3]));
                }
            }
            return paged(rows, q);
        } else if (action.equals("comment")) {
            String text = value(q, "text");
            if (text.trim().length() == 0) {
                return answer(7, "内容不能为空");
            }
            comments.add(0, new String[] { String.valueOf(nextId++), uid, now(), text });
            return answer(0, "已发表");
        } else if (action.equals("delcomment")) {
            for (String[] c : comments) {
                if (c[0].equals(id) && c[1].equals(uid)) {
                    comments.remove(c);
                    return answer(0, "已删除");
                }
            }
            return answer(8, "不能删除这条评论");
        } else if (action.equals("messages")) {
            List<String> rows = new ArrayList<String>();
            for (String[] m : messages) {
                if (m[2].equals(uid)) {
                    rows.add(row(m[0], m[1], name(m[1]), m[3], m[4]));
                }
            }
            return paged(rows, q);
        } else if (action.equals("sendmsg")) {
            String to = value(q, "to");
            if (!players.containsKey(to) || value(q, "text").trim().length() == 0) {
                return answer(4, "无法发送");
            }
            messages.add(0, new String[] { String.valueOf(nextId++), uid, to, now(), value(q, "text") });
            return answer(0, "已发送");
        } else if (action.equals("delmsg")) {
            for (String[] m : messages) {
                if (m[0].equals(id) && m[2].equals(uid)) {
                    messages.remove(m);
                    return answer(0, "已删除");
                }
            }
            return answer(8, "不能删除这条消息");
        } else if (action.equals("challenge")) {
            return challenge(uid, value(q, "target"), value(q, "hours"), value(q, "mode"));
        } else if (action.equals("challenges")) {
            List<String> rows = new ArrayList<String>();
            for (String[] c : challenges) {
                if (c[1].equals(uid) || c[2].equals(uid)) {
                    String other = c[1].equals(uid) ? c[2] : c[1];
                    rows.add(row(c[0], other, name(other), c[3], c[4]));
                }
            }
            return paged(rows, q);
        } else if (action.equals("rename")) {
            String name = value(q, "name").trim();
            if (name.length() == 0) {
                return answer(9, "昵称不能为空");
            }
            players.get(uid)[0] = name;
            return answer(0, "已修改");
        }
        return answer(404, "unknown action " + action);
    }

    private String addFriend(String uid, String id) {
        if (!players.containsKey(id) || id.equals(uid)) {
            return answer(3, "不能添加这个玩家");
        }
        if (friendsOf(uid).contains(id)) {
            return answer(2, "已经是好友");
        }
        String[] theirs = find(requests, id, uid);
        if (theirs != null) {
            requests.remove(theirs);
            befriend(uid, id);
            return answer(0, "已成为好友");
        }
        if (find(requests, uid, id) == null) {
            requests.add(new String[] { uid, id });
        }
        return answer(0, "已发送好友请求");
    }

    /** 3001 while a challenge between the two runs; a bad duration or target gets its own code. */
    private String challenge(String uid, String target, String hours, String mode) {
        if (!"6".equals(hours) && !"12".equals(hours) && !"24".equals(hours) && !"48".equals(hours)) {
            return answer(3002, "挑战时长不对");
        }
        if (!players.containsKey(target) || target.equals(uid)) {
            return answer(3003, "不能挑战这个玩家");
        }
        long now = System.currentTimeMillis();
        for (String[] c : challenges) {
            boolean pair = (c[1].equals(uid) && c[2].equals(target)) || (c[1].equals(target) && c[2].equals(uid));
            if (pair && Long.parseLong(c[4]) + Long.parseLong(c[3]) * HOUR > now) {
                return answer(3001, "你们之间的挑战还在进行中");
            }
        }
        String[] c = { String.valueOf(nextId++), uid, target, hours, String.valueOf(now), mode };
        challenges.add(0, c);
        return page(list(row(c[0], target, name(target), hours, c[4])), 1, 1);
    }

    private String ranking(String uid, List<String> ids, Map<String, String> q) {
        Collections.sort(ids, new Comparator<String>() {
            public int compare(String a, String b) {
                return Integer.parseInt(players.get(b)[2]) - Integer.parseInt(players.get(a)[2]);
            }
        });
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < ids.size(); i++) {
            rows.add(row(ids.get(i), name(ids.get(i)), String.valueOf(i + 1), players.get(ids.get(i))[2]));
        }
        String body = paged(rows, q);
        String own = rows.get(ids.indexOf(uid));
        int at = 0;
        for (int i = 0; i < 4; i++) {
            at = body.indexOf('\n', at) + 1;
        }
        return body.substring(0, at) + own + "\n" + body.substring(at);
    }

    private String people(List<String> ids, Map<String, String> q) {
        List<String> rows = new ArrayList<String>();
        for (String id : ids) {
            rows.add(row(id, name(id)));
        }
        return paged(rows, q);
    }

    /** The asked page of rows, the page clamped to 1..last. */
    private String paged(List<String> rows, Map<String, String> q) {
        int size = Math.max(1, Integer.parseInt(value(q, "size").length() == 0 ? "10" : value(q, "size")));
        int last = Math.max(1, (rows.size() + size - 1) / size);
        int page = Integer.parseInt(value(q, "page").length() == 0 ? "1" : value(q, "page"));
        page = Math.max(1, Math.min(page, last));
        return page(rows.subList((page - 1) * size, Math.min(rows.size(), page * size)), rows.size(), page);
    }

    private static String page(List<String> rows, int total, int page) {
        StringBuilder body = new StringBuilder("0\n\n" + total + "\n" + page + "\n");
        for (String r : rows) {
            body.append(r).append('\n');
        }
        return body.toString();
    }

    private static String answer(int code, String message) {
        return code + "\n" + message + "\n0\n1\n";
    }

    private Set<String> friendsOf(String id) {
        Set<String> set = friends.get(id);
        if (set == null) {
            set = new LinkedHashSet<String>();
            friends.put(id, set);
        }
        return set;
    }

    private void befriend(String a, String b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    private static String[] find(List<String[]> pairs, String first, String second) {
        for (String[] p : pairs) {
            if (p[0].equals(first) && p[1].equals(second)) {
                return p;
            }
        }
        return null;
    }

    private String key(String[] player) {
        for (Map.Entry<String, String[]> e : players.entrySet()) {
            if (e.getValue() == player) {
                return e.getKey();
            }
        }
        return null;
    }

    private String name(String id) {
        return players.containsKey(id) ? players.get(id)[0] : "";
    }

    private static String value(Map<String, String> q, String name) {
        return q.containsKey(name) ? q.get(name) : "";
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    private static List<String> list(String row) {
        List<String> rows = new ArrayList<String>();
        rows.add(row);
        return rows;
    }

    private static String row(String... fields) {
        StringBuilder r = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            r.append(i > 0 ? "\t" : "").append(fields[i]);
        }
        return r.toString();
    }
}
