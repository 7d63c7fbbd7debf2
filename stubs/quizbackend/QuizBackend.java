// Stand-in for the app's PHP quiz backend (the /API_QP_29_01/api/*.php scripts and the privacy page), which
// can't be had here. Keeps users and what they do in memory, reads questions, levels, lists and rates from
// quiz.txt beside this file, and answers each script in the JSON shape its caller in the app reads.
// Listens on 127.0.0.1 port 80 (http) and 443 (https, key in stubs/backend.jks); the app reaches it through
// stubs/hosts. Start from the project root: java -cp target/classes quizbackend.QuizBackend [stubs dir]
package quizbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class QuizBackend {
    /**
     * Settings from the "set" rows, keyed by name. Handlers parse many of them as numbers, so a
     * missing or malformed setting throws, and exchange turns that into a "Bad request" reply.
     */
    static final Map<String, String> set = new HashMap<>();
    /**
     * All other rows, grouped by their first field with that field dropped, so column 0 of a
     * stored row is the second field on the line. File order matters: the first language row is
     * the default language, and a player's level is an index into the level rows.
     */
    static final Map<String, List<String[]>> data = new HashMap<>();
    /**
     * Players keyed by id. LinkedHashMap keeps signup order, which is the order leaderboards list
     * tied players and refer-code scans visit them.
     */
    static final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Ids of players now in the true quiz (liveTrue) and the level quiz (liveLevel).
     * live_user_quiz adds and removes them, logout clears them, and only the sizes are ever
     * reported.
     */
    static final Set<String> liveTrue = new HashSet<>(), liveLevel = new HashSet<>();
    static final List<String> bugs = new ArrayList<>();

    /**
     * String fields that start as "" are echoed back to the app. Fields left null (referredBy,
     * pin, paytm, paypal, lastAttend) mean "not set yet", and the handlers test them for null.
     */
    static class User {
        String id, email, name, image, device = "", code, lang, country = "", countryId = "", countryStatus = "0", age = "",
                dob = "", gender = "", stateId = "", stateName = "", cityId = "", cityName = "", referredBy, pin, paytm, paypal, lastAttend;
        /**
         * seen is the time of the player's last request in ms; logout sets it to 0. app_version
         * counts players seen in the last five minutes.
         */
        long coins, seen;
        /**
         * money and withdrawn are in the player's currency (rupees when the country is India,
         * dollars otherwise) and are kept at 3 decimals by round.
         */
        double money, withdrawn;
        /**
         * level indexes the level rows; streak is the next step in truequiz_points; attendDays
         * counts days collected in the current run; seenUpdates counts update rows already shown;
         * levelRight counts right answers in a row in the current level round.
         */
        int level, streak, attendDays, seenUpdates, levelRight;
        /**
         * joined holds the ids of players who used this player's refer code, in the order they
         * joined.
         */
        final List<String> answers = new ArrayList<>(), joined = new ArrayList<>();
        /**
         * Convert and withdraw records, newest first, because entries are inserted at index 0.
         */
        final List<Object> converts = new ArrayList<>(), withdraws = new ArrayList<>();
        /**
         * Next question position per quiz kind plus language id. questions() wraps it round the
         * pool, so it only ever grows.
         */
        final Map<String, Integer> cursor = new HashMap<>();
    }

    /**
     * The optional first argument names the folder holding quizbackend/quiz.txt and backend.jks.
     */
    public static void main(String[] a) throws Exception {
        String dir = a.length > 0 ? a[0] : "stubs";
        for (String line : Files.readAllLines(Paths.get(dir, "quizbackend", "quiz.txt"), UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            // Fields split on '|' with the spaces around it dropped. Limit -1 keeps trailing empty
            // fields, so column positions stay fixed. Example: "set | que_seconds | 15" stores
            // que_seconds = "15".
            String[] f = line.trim().split("\\s*\\|\\s*", -1);
            if (f[0].equals("set")) set.put(f[1], f[2]);
            else data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(Arrays.copyOfRange(f, 1, f.length));
        }
        // The same password opens the keystore and, through kmf.init, its key.
        char[] pw = "quizback".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(Paths.get(dir, "backend.jks").toFile())) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and random source mean the JDK defaults. The server only needs to
        // present its own key.
        tls.init(kmf.getKeyManagers(), null, null);
        HttpServer http;
        HttpsServer https;
        // If either port is already bound, the process exits with status 0 and leaves the other
        // instance running.
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        } catch (BindException e) {
            System.out.println("quizbackend: ports 80/443 are taken, a backend is already up; leaving it be");
            System.exit(0);
            return;
        }
        // Only the https server gets the TLS context; both servers share the same handler.
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", QuizBackend::exchange);
            s.start();
        }
        System.out.println("quizbackend: listening on 127.0.0.1:80 and :443");
    }

    /**
     * Query parameters are read first and body parameters second, so a body value overwrites a
     * query value with the same key. A String result is sent as HTML, a null result as a 404 JSON
     * error, and anything else as JSON.
     */
    static void exchange(HttpExchange ex) {
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
            // name is the last path segment with ".php" removed. Example:
            // /API_QP_29_01/api/get_country.php gives get_country.
            String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
            Object r;
            // One lock on the class covers both servers. The handlers change shared static
            // collections without any locking of their own.
            synchronized (QuizBackend.class) {
                try {
                    r = path.equals("/quick_predict_api/PrivacyPolicyPage.html") ? privacy()
                            : path.startsWith("/API_QP_29_01/api/") ? answer(name, p) : null;
                } catch (RuntimeException e) {
                    r = err("Bad request: " + e.getMessage());
                }
            }
            int code = r == null ? 404 : 200;
            if (r == null) r = err("No such script: " + path);
            // The body is encoded before the headers go out, because sendResponseHeaders needs its
            // exact length.
            byte[] b = (r instanceof String ? (String) r : json(r)).getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", (r instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
            ex.sendResponseHeaders(code, b.length);
            ex.getResponseBody().write(b);
        } catch (Exception e) {
            // An I/O failure is only logged; finally still closes the exchange.
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    /**
     * Splits a url-encoded string into p. A pair with no '=' or an empty key is skipped, "a="
     * stores "", a later duplicate overwrites an earlier one, and URLDecoder turns '+' into a
     * space.
     */
    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /**
     * Scripts in the first switch work without a user. Every other script needs a known player.
     * Returning null means there is no such script, and exchange replies 404.
     */
    static Object answer(String s, Map<String, String> p) {
        // The player is found by user_id, falling back to username. Ids are counters from "1", so
        // a missing id matches no one.
        User u = users.get(p.getOrDefault("user_id", p.getOrDefault("username", "")));
        long now = System.currentTimeMillis();
        // Any request from a known player marks them seen, even one that fails later.
        if (u != null) u.seen = now;
        switch (s) {
            case "social_signup": return signup(p);
            case "get_country": return m("Success", 1, "country", pick("country", -1, null, 0, 1, "country_id", "name"));
            case "get_state": {
                String c = p.getOrDefault("country_id", "");
                // An empty country_id falls back to the caller's saved country. With no user
                // either, only state rows whose country column is empty would match.
                return listOr("state_list", pick("state", 1, c.isEmpty() && u != null ? u.countryId : c, 0, 2, "state_id", "name"), "No states for this country");
            }
            // A missing state_id is null, which matches no row, so the reply is the "No cities"
            // error.
            case "get_city": return listOr("city_list", pick("city", 1, p.get("state_id"), 0, 2, "city_id", "name"), "No cities for this state");
            case "language_display": return m("Success", 1, "languages", pick("language", -1, null, 0, 1, "id", "name"));
            case "term_condition": {
                List<Object> l = new ArrayList<>();
                List<String[]> t = rows("term");
                for (int i = 0; i < t.size(); i++) l.add(m("term_id", "" + (i + 1), "term_topic", t.get(i)[0], "term_descrpition", t.get(i)[1]));
                return l.isEmpty() ? err("No terms yet") : l;
            }
            case "about_us": {
                List<Object> l = new ArrayList<>();
                for (String[] r : rows("support")) l.add(m("title", r[0], "description", r[1], "email", r[2]));
                return l.isEmpty() ? err("No support entries yet") : l;
            }
            case "maintenance_api": {
                // que_seconds must be an integer; it goes out as seconds and as ms (15 gives
                // 15000).
                int sec = Integer.parseInt(set.get("que_seconds"));
                return m("Success", 1, "flag_text", set.get("maintenance"), "time", set.get("maintenance_ms"), "message", set.get("maintenance_message"),
                        "que_seconds", sec, "que_seconds_mili", sec * 1000, "que_slab", set.get("que_slab"), "live_user", "" + liveTrue.size());
            }
            case "maintenance_api_question":
                return m("Success", 1, "flag_text", set.get("maintenance"), "time", set.get("maintenance_ms"), "message", set.get("maintenance_message"), "live_user", "" + liveLevel.size());
            case "level_live_user": {
                // Uses the first level row. Column 8 is a comma list of per-question coins, and
                // question_coin is their sum: "5,10,20" gives 35.
                String[] l = rows("level").get(0);
                long coins = 0;
                for (String c : l[8].split(",")) coins += Long.parseLong(c);
                return m("Success", 1, "live_user", "" + liveTrue.size(), "live_user_quiz", "" + liveLevel.size(), "question_name", l[0],
                        "question_coin", "" + coins, "earn_rs", l[2], "earn_dollar", l[3]);
            }
            case "leaderboard": case "leaderboard_paid": {
                boolean paid = s.endsWith("paid");
                List<User> l = new ArrayList<>();
                // The paid board only includes players who have withdrawn something.
                for (User x : users.values()) if (!paid || x.withdrawn > 0) l.add(x);
                // Sorted in descending order. The paid board sorts by amount withdrawn. The other
                // board sorts by coins, with money divided by 1e6 added so it only breaks ties
                // between equal coin counts: 500 coins and 2.5 money gives 500.0000025.
                l.sort(Comparator.comparingDouble((User x) -> paid ? x.withdrawn : x.coins + x.money / 1e6).reversed());
                List<Object> rows = new ArrayList<>();
                for (User x : l.subList(0, Math.min(20, l.size())))
                    rows.add(m("user_country", x.country, "user_name", x.name, "user_image_path", x.image,
                            "user_money", money(paid ? x.withdrawn : x.money), "user_coin", paid ? "-1" : "" + x.coins));
                return listOr("leaderboard", rows, paid ? "No one has withdrawn yet" : "No players yet");
            }
            case "get_message": return message(p.getOrDefault("message_type", ""));
            case "jnik_updates": {
                List<Object> l = new ArrayList<>();
                List<String[]> up = rows("update");
                for (int i = 0; i < up.size(); i++)
                    l.add(m("title", up.get(i)[0], "description", up.get(i)[1], "status", u != null && i < u.seenUpdates ? "0" : "1"));
                if (u != null) u.seenUpdates = up.size();
                return l.isEmpty() ? err("No updates yet") : l;
            }
            case "admin_bug_report": {
                String bug = p.getOrDefault("bug", "").trim();
                if (bug.isEmpty()) return err("Please write the bug you found");
                bugs.add(p.get("username") + " " + p.get("user_email") + ": " + bug);
                // The report number is the list size after adding, counting from 1.
                return m("error", false, "message", "Thanks " + p.getOrDefault("user_name", "") + ", your report #" + bugs.size() + " is received");
            }
        }
        // Of the scripts that need a user, only get_play_que_flag_new answers an unknown one;
        // streak(null) sends its own Success 0 reply.
        if (u == null) return s.equals("get_play_que_flag_new") ? streak(null, p) : err("Unknown user, please sign in again");
        switch (s) {
            case "app_version": {
                String v = p.getOrDefault("version", ""), cur = set.get("app_version");
                // The app counts as out of date only when it sends a version that differs from the
                // app_version setting; sending no version counts as up to date.
                boolean old = !v.isEmpty() && !v.equals(cur);
                long live = users.values().stream().filter(x -> now - x.seen < 300000).count();
                return m("Success", old ? 0 : 1, "message", old ? "Version " + cur + " is out, please update the app" : "Up to date",
                        "user_coin", "" + u.coins, "user_money", money(u.money), "refer_message", "Share your code " + u.code
                                + ": you and each friend who joins with it get " + set.get("refer_coin") + " coins",
                        "ad_count", set.get("que_slab"), "new_updates", "" + (rows("update").size() - u.seenUpdates), "total_user", "" + live,
                        "url", set.get("store_url"), "market", set.get("market"), "notify_message", set.get("notify_message"));
            }
            case "get_current_coin": return coins(u, "Success", 1);
            case "update_country": {
                // In a country row, column 0 is the id and column 1 the name. india() later
                // compares that name.
                String[] c = find("country", 0, p.get("country_id"));
                if (c == null) return err("Choose your country from the list");
                u.country = c[1];
                u.countryId = c[0];
                u.age = p.getOrDefault("age", "");
                u.countryStatus = "1";
                return m("Success", 1, "message", "Country saved", "country_status", "1", "user_country", u.country);
            }
            case "get_refer_code": return profile(u, p);
            case "refer_history": {
                List<Object> l = new ArrayList<>();
                // Lists each player who joined with this player's code, in join order, with their
                // current coins.
                for (String id : u.joined) {
                    User x = users.get(id);
                    l.add(m("user_name", x.name, "user_coin", "" + x.coins, "user_image_path", x.image));
                }
                return listOr("refer", l, "No one has joined with your code yet");
            }
            case "language_select": {
                // Stores the language row's id, which lang() and the question pools match on.
                String[] l = find("language", 0, p.get("language_id"));
                if (l == null) return err("No such language");
                u.lang = l[0];
                return m("Success", 1, "message", "Questions are now in " + l[1], "language", m("language_id", l[0], "name", l[1]));
            }
            case "question_display": return questions(u, "truequiz", p);
            case "level_quiz_question_display": return questions(u, "levelquiz", p);
            case "get_play_que_flag_new": return streak(u, p);
            case "live_user_quiz": case "live_user_quiz_general": {
                Set<String> live = s.endsWith("general") ? liveLevel : liveTrue;
                // enter_flag "1" enters the set; any other value, or none, leaves it. Being a set,
                // entering twice counts once.
                if ("1".equals(p.get("enter_flag"))) live.add(u.id);
                else live.remove(u.id);
                return m("Success", 1, "live_user", "" + live.size());
            }
            case "level_details": {
                // Level row columns: 0 name, 1 question count, 2 rupee reward, 3 dollar reward, 4
                // to 7 timing and ad values passed through, 8 the coin list.
                String[] l = level(u);
                int n = Integer.parseInt(l[1]);
                String lang = lang(u, p);
                // pick is used only to count the level-quiz questions in the chosen language;
                // there must be at least as many as the level asks.
                if (pick("levelquiz", 1, lang, 0, 0, "q", "q").size() < n) return err("Not enough questions in this language for " + l[0]);
                // Opening a level starts a fresh round.
                u.levelRight = 0;
                List<Object> que = new ArrayList<>();
                for (int i = 0; i < n; i++) que.add(m("question_name_quiz", "Question " + (i + 1), "question_coin", slot(l, i)));
                return m("Success", 1, "level_details", List.of(m("question_name", l[0], "question_count", l[1], "earn_rs", l[2], "earn_dollar", l[3],
                        "total_seconds", l[4], "ads_count", l[5], "break_count", l[6], "break_time", l[7])), "que_details", que);
            }
            case "level_quiz_question_sync": {
                String[] q = find("levelquiz", 0, p.get("question_id"));
                if (q == null) return err("Unknown question");
                boolean right = "1".equals(p.get("question_flag"));
                long c;
                // A wrong answer earns 0 whatever win_coin says. On a right answer, a missing,
                // non-numeric or negative win_coin ends up below 0 and is rejected before anything
                // is saved.
                try {
                    c = right ? Long.parseLong(p.getOrDefault("win_coin", "").trim()) : 0;
                } catch (NumberFormatException e) {
                    c = -1;
                }
                if (c < 0) return err("Unknown coins for question " + q[0]);
                u.answers.add(q[0] + (right ? " right" : " wrong"));
                // a right answer earns the coins the question showed and counts toward the round; a wrong one starts it again
                u.levelRight = right ? u.levelRight + 1 : 0;
                u.coins += c;
                return coins(u, "Success", 1, "message", right ? "Right answer" : "Wrong answer");
            }
            case "level_quiz_complete": {
                // the level played is named in total_questions; the player moves past it, never back
                String[] l = find("level", 0, p.get("total_questions"));
                // A missing or unknown level name falls back to the player's current level.
                if (l == null) l = level(u);
                // Example: a 10-question level needs 10 right answers in a row since level_details
                // or since the last wrong answer.
                if (u.levelRight < Integer.parseInt(l[1])) return err("Answer all " + l[1] + " questions of " + l[0] + " right to finish it");
                double won = Double.parseDouble(india(u) ? l[2] : l[3]);
                u.money = round(u.money + won);
                u.levelRight = 0;
                // The player moves to the level after the one finished, capped at the last level
                // and never lower than now. indexOf works because find and level return the stored
                // row arrays themselves. With 3 levels, finishing index 2 keeps level 2.
                u.level = Math.max(u.level, Math.min(rows("level").indexOf(l) + 1, rows("level").size() - 1));
                return coins(u, "Success", 1, "message", "You finished " + l[0] + " and won " + sign(u) + money(won));
            }
            case "attendance_display": {
                List<String[]> days = rows("attendance");
                // attendCycle runs first, so a broken or finished run is reset before statuses are
                // built.
                boolean today = attendCycle(u, days.size());
                List<Object> l = new ArrayList<>();
                for (int i = 0; i < days.size(); i++)
                    l.add(m("days", days.get(i)[0], "reward", days.get(i)[1], "extra_bonus", days.get(i)[2], "bonus_type", days.get(i)[3],
                            "status", i < u.attendDays ? "2" : i == u.attendDays && !today ? "1" : "0"));
                return m("Success", 1, "click_status", today ? "1" : "0", "rule", set.get("attendance_rule"), "day_details", l);
            }
            case "attendance_update": {
                List<String[]> days = rows("attendance");
                // Checking this first also keeps days.get in range: after the last day is
                // collected today the call returns here, and on another day attendCycle has
                // already reset attendDays to 0.
                if (attendCycle(u, days.size())) return err("Today's reward is already collected, come back tomorrow");
                String[] d = days.get(u.attendDays);
                // day_count must be the next day number, counting from 1: with attendDays 2 it
                // must be "3".
                if (!String.valueOf(u.attendDays + 1).equals(p.get("day_count"))) return err("Collect " + d[0] + " first");
                long c = Long.parseLong(d[1]) + Long.parseLong(d[2]);
                u.coins += c;
                u.attendDays++;
                // LocalDate.toString gives yyyy-MM-dd, the form attendCycle compares against.
                u.lastAttend = LocalDate.now().toString();
                return coins(u, "error", false, "message", "You collected " + c + " coins for " + d[0]);
            }
            case "convert_coin": {
                long c;
                try {
                    c = Long.parseLong(p.getOrDefault("convert_coin", "").trim());
                } catch (NumberFormatException e) {
                    return err("Enter a whole number of coins");
                }
                String k = india(u) ? "_in" : "_us";
                // Example with convert_rs_in 1 and convert_coin_in 100: 250 coins give 2.5. got is
                // worked out before the checks, so a count of zero or less also gives zero or
                // less.
                double got = round(c * num("convert_rs" + k) / num("convert_coin" + k));
                // Also rejects a count too small to give any money after rounding to 3 decimals.
                if (c <= 0 || got <= 0) return err("Enter more coins to convert");
                if (c > u.coins) return err("You have only " + u.coins + " coins");
                u.coins -= c;
                u.money = round(u.money + got);
                u.converts.add(0, m("convert_coin", "" + c, "convert_money", money(got), "current_date_time", stamp()));
                return coins(u, "Success", 1, "message", "Converted " + c + " coins to " + sign(u) + money(got));
            }
            case "convert_history": return listOr("convert", u.converts, "No history found");
            // psw_status "1" means no PIN set yet, "0" means one is set.
            case "profile_password_check": return m("Success", 1, "psw_status", u.pin == null ? "1" : "0");
            case "profile_password_set": {
                String pin = p.getOrDefault("user_password", "");
                if (u.pin != null) return err("Your PIN is already set");
                if (!pin.matches("\\d{4}")) return err("The PIN has 4 digits");
                u.pin = pin;
                return m("Success", 1, "psw_status", "0", "message", "PIN saved");
            }
            case "profile_password_get":
                if (u.pin == null) return err("Set your PIN first");
                return u.pin.equals(p.get("user_password")) ? m("Success", 1, "psw_status", "0", "message", "PIN accepted") : err("Wrong PIN");
            case "set_bank_detail": {
                // Any entery other than "paytm" reads paypal_id. Only one payout detail can be
                // saved, and only once.
                String t = p.getOrDefault("entery", ""), v = p.getOrDefault("paytm".equals(t) ? "paytm_no" : "paypal_id", "").trim();
                if (u.paytm != null || u.paypal != null) return err("Your payout detail is already saved; write to support to change it");
                if (t.equals("paytm") && v.matches("\\d{10}")) u.paytm = v;
                else if (t.equals("paypal") && v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) u.paypal = v;
                else return err(t.equals("paytm") ? "A Paytm number has 10 digits" : "Enter your PayPal e-mail");
                return m("Success", 1, "message", "Payout detail saved");
            }
            case "get_bank_detail":
                if (u.paytm == null && u.paypal == null) return err("No payout detail saved yet");
                // The unset detail is sent as the string "null".
                return m("Success", 1, "paytm_no", u.paytm == null ? "null" : u.paytm, "paypal_id", u.paypal == null ? "null" : u.paypal,
                        "paytm_status", "1", "reject_message", "");
            case "withdraw_request": {
                // to is null when the type is unknown or that payout detail was never saved.
                String t = p.getOrDefault("withdraw_type", ""), to = t.equals("paytm") ? u.paytm : t.equals("paypal") ? u.paypal : null;
                if (to == null) return err("Save your payout detail first");
                double amt;
                try {
                    amt = round(Double.parseDouble(p.getOrDefault("withdraw_amount", "").trim()));
                } catch (NumberFormatException e) {
                    return err("Enter the amount to withdraw");
                }
                String k = india(u) ? "_in" : "_us";
                if (amt > u.money) return err("You don't have enough money: you hold " + sign(u) + money(u.money));
                // The balance is checked before the minimum amount.
                if (amt < num("withdraw_min" + k)) return err("The least you can withdraw is " + sign(u) + set.get("withdraw_min" + k));
                // Example with a 10% charge: withdrawing 100 takes 100 from money, adds 100 to
                // withdrawn, and records fee 10 and net 90.
                double fee = round(amt * num("admin_charge" + k) / 100), net = round(amt - fee);
                u.money = round(u.money - amt);
                u.withdrawn = round(u.withdrawn + amt);
                u.withdraws.add(0, m("withdraw_amount", money(amt), "withdraw_status", "1", "withdraw_type", t, "current_date_time", stamp(),
                        "admin_charge", money(fee), "withdraw_request", money(net)));
                return coins(u, "Success", 1, "message", "Request received: " + sign(u) + money(net) + " will be paid to " + to);
            }
            case "withdraw_history": return listOr("withdraw", u.withdraws, "No withdrawals yet");
            case "logout":
                liveTrue.remove(u.id);
                liveLevel.remove(u.id);
                // Setting seen to 0 drops the player from app_version's active count.
                u.seen = 0;
                return m("Success", 1, "message", "Good bye " + u.name);
        }
        return null;
    }

    /**
     * Signs a player up or back in by trimmed, lowercased e-mail. A new player gets Success 1, a
     * returning one 2. A returning player keeps their stored name and image, but the device id is
     * always replaced.
     */
    static Object signup(Map<String, String> p) {
        String mail = p.getOrDefault("email_id", "").trim().toLowerCase();
        if (!mail.contains("@")) return m("Success", 0, "message", "Sign-in needs an e-mail address");
        User u = null;
        for (User x : users.values()) if (x.email.equals(mail)) u = x;
        boolean fresh = u == null;
        if (fresh) {
            u = new User();
            // Id and code both come from the player count: the third player gets id "3" and code
            // "B201003".
            u.id = "" + (users.size() + 1);
            u.email = mail;
            u.name = p.getOrDefault("user_name", "");
            u.image = p.getOrDefault("image_url", "null");
            u.code = "B20" + (1000 + users.size() + 1);
            u.coins = Long.parseLong(set.get("signup_coin"));
            // Defaults to the first language row; an empty language table throws here.
            u.lang = rows("language").get(0)[0];
            users.put(u.id, u);
        }
        u.device = p.getOrDefault("device_id", "");
        u.seen = System.currentTimeMillis();
        return m("Success", fresh ? 1 : 2, "message", fresh ? "Welcome " + u.name + ", you got " + u.coins + " coins to start" : "Welcome back " + u.name,
                "refer_code", u.code, "user", m("user_id", u.id, "email_id", u.email, "device_id", u.device, "user_image_path", u.image,
                        "user_name", u.name, "user_country", u.country, "country_status", u.countryStatus, "language_id", u.lang,
                        "country_id", u.countryId, "dob", u.dob, "gender", u.gender, "city_name", u.cityName, "city_id", u.cityId,
                        "state_id", u.stateId, "state_name", u.stateName));
    }

    /**
     * A missing or empty value keeps the old one.
     */
    static String given(Map<String, String> p, String key, String old) {
        String v = p.getOrDefault(key, "");
        return v.isEmpty() ? old : v;
    }

    // get_refer_code: saves the profile of the edit screen and, once, a friend's refer code (both get refer_coin).
    static Object profile(User u, Map<String, String> p) {
        // The refer code is optional, and matching ignores case.
        String code = p.getOrDefault("refer_code", "").trim();
        User ref = null;
        if (!code.isEmpty()) {
            for (User x : users.values()) if (x.code.equalsIgnoreCase(code)) ref = x;
            // These checks return before any field is written, so a rejected code also leaves the
            // profile unchanged.
            if (u.referredBy != null) return err("You have already used a refer code");
            if (ref == null) return err("No player has the refer code " + code);
            if (ref == u) return err("You can't use your own refer code");
        }
        // The app sends "" for a field left unchosen: that keeps what was saved before.
        u.name = given(p, "name", u.name);
        u.dob = given(p, "dob", u.dob);
        u.gender = given(p, "gender", u.gender);
        u.stateId = given(p, "state_id", u.stateId);
        u.stateName = given(p, "state_name", u.stateName);
        u.cityId = given(p, "city_id", u.cityId);
        u.cityName = given(p, "city_name", u.cityName);
        if (ref == null) return coins(u, "error", false, "message", "Profile saved");
        long b = Long.parseLong(set.get("refer_coin"));
        // Setting referredBy makes the code usable only once, and the referrer records the new
        // player in joined.
        u.referredBy = ref.id;
        ref.joined.add(u.id);
        u.coins += b;
        ref.coins += b;
        return coins(u, "error", false, "message", "Profile saved; you and " + ref.name + " got " + b + " coins");
    }

    // question_display (true quiz) and level_quiz_question_display: the language's questions, each time the next ones.
    static Object questions(User u, String kind, Map<String, String> p) {
        // Uses the request's language_id when it names a known language; otherwise the player's
        // own.
        String lang = lang(u, p);
        List<String[]> pool = new ArrayList<>();
        // Question row columns: 0 id, 1 language, 2 text, then options. A truequiz row has two
        // options, with the answer in column 5 and the explanation in 6. A levelquiz row has four
        // options, with the answer in 7 and the explanation in 8.
        for (String[] r : rows(kind)) if (r[1].equals(lang)) pool.add(r);
        if (pool.isEmpty()) return err("No questions in this language yet");
        int n = pool.size();
        try {
            // Integer.parseInt throws NumberFormatException for null too, so a missing
            // question_count returns the whole pool.
            n = Math.min(n, Integer.parseInt(p.get("question_count")));
        } catch (NumberFormatException e) { /* none asked for: all of them */ }
        int start = u.cursor.getOrDefault(kind + lang, 0);
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Wraps round the pool: with cursor 8, a pool of 5 and n 3, it sends rows 3, 4 and 0.
            String[] r = pool.get((start + i) % pool.size());
            boolean t = kind.equals("truequiz");
            l.add(m("question_id", r[0], "brief_question", r[2], "option_1", r[3], "option_2", r[4], "option_3", t ? "" : r[5],
                    "option_4", t ? "" : r[6], "correct_answer", r[t ? 5 : 7], "explanation", r[t ? 6 : 8]));
        }
        u.cursor.put(kind + lang, start + n);
        return m("Success", 1, "questions", l);
    }

    // get_play_que_flag_new: a right true-quiz answer (que_status 1) earns the next step of truequiz_points;
    // anything else ends the round. After the last step the streak starts again ("stop").
    static Object streak(User u, Map<String, String> p) {
        // truequiz_points is a comma list, say "1,2,5": right answers in a row earn 1, then 2,
        // then 5. After that the streak wraps to 0 and level_name is "stop".
        String[] pts = set.get("truequiz_points").split(",");
        boolean right = "1".equals(p.get("que_status"));
        String[] q = find("truequiz", 0, p.get("question_id"));
        // A right answer to an unknown question is refused without touching the streak. A wrong
        // answer still resets the streak even when the question is unknown.
        if (u == null || right && q == null)
            return m("Success", 0, "message", u == null ? "Unknown user" : "Unknown question", "total_point", u == null ? "" : "" + u.coins,
                    "earn_point", "0", "level_name", "stop", "start_level", "0", "end_level_count", pts.length);
        long earn = 0;
        if (right) {
            earn = Long.parseLong(pts[Math.min(u.streak, pts.length - 1)]);
            u.coins += earn;
            u.streak = (u.streak + 1) % pts.length;
        } else u.streak = 0;
        if (q != null) u.answers.add(q[0] + (right ? " right" : " wrong"));
        return m("Success", 1, "message", right ? "Right answer" : "Round over", "total_point", "" + u.coins, "earn_point", "" + earn,
                "level_name", u.streak == 0 ? "stop" : "Level " + u.streak, "start_level", "0", "end_level_count", pts.length);
    }

    static Object message(String type) {
        if (type.equals("convert"))
            return m("Success", 1, "limit_point_in", set.get("convert_coin_in"), "convert_rs_in", set.get("convert_rs_in"),
                    "limit_point_us", set.get("convert_coin_us"), "convert_rs_us", set.get("convert_rs_us"));
        if (type.equals("withdraw"))
            return m("Success", 1, "message_in", "Withdraw from ₹" + set.get("withdraw_min_in") + "; an admin charge of " + set.get("admin_charge_in") + "% is kept",
                    "limit_point_in", set.get("withdraw_min_in"), "admin_charge_in", set.get("admin_charge_in"),
                    "message_us", "Withdraw from $" + set.get("withdraw_min_us") + "; an admin charge of " + set.get("admin_charge_us") + "% is kept",
                    "limit_point_us", set.get("withdraw_min_us"), "admin_charge_us", set.get("admin_charge_us"));
        return err("No message of type " + type);
    }

    // Attendance days run in a row: a missed day or a finished week starts again from day 1. True if collected today.
    static boolean attendCycle(User u, int days) {
        LocalDate now = LocalDate.now();
        boolean today = now.toString().equals(u.lastAttend);
        // The run restarts unless something was collected today, the run is not full, and the last
        // collection was yesterday. With lastAttend null the count is kept. Example: collected
        // Monday and Tuesday, opened Thursday, back to day 1.
        if (!today && (u.attendDays >= days || u.lastAttend != null && !now.minusDays(1).toString().equals(u.lastAttend))) u.attendDays = 0;
        return today;
    }

    static String privacy() {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Privacy Policy</title></head><body><h1>Privacy Policy</h1>");
        // Titles and text from the privacy rows are put into the HTML as they stand, with no
        // escaping.
        for (String[] r : rows("privacy")) b.append("<h2>").append(r[0]).append("</h2><p>").append(r[1]).append("</p>");
        return b.append("</body></html>").toString();
    }

    /**
     * Throws when the player's level index is past the end of the level table.
     */
    static String[] level(User u) { return rows("level").get(u.level); }

    /**
     * Question i's coins; past the end of the list the last value repeats. With "5,10", question 3
     * gets "10".
     */
    static String slot(String[] level, int i) {
        String[] c = level[8].split(",");
        return c[Math.min(i, c.length - 1)];
    }

    static String lang(User u, Map<String, String> p) {
        String l = p.getOrDefault("language_id", "");
        // The id must match column 0 of a language row; otherwise the player's saved language is
        // used.
        return find("language", 0, l) != null ? l : u.lang;
    }

    static boolean india(User u) { return u.country.equalsIgnoreCase("india"); }

    static String sign(User u) { return india(u) ? "₹" : "$"; }

    static double num(String setting) { return Double.parseDouble(set.get(setting)); }

    /**
     * Half-up to 3 decimals from the double's decimal string: 0.0125 becomes 0.013.
     */
    static double round(double d) { return BigDecimal.valueOf(d).setScale(3, RoundingMode.HALF_UP).doubleValue(); }

    /**
     * Same rounding, with trailing zeros stripped and no exponent: 2.500 gives "2.5", 10.0 gives
     * "10".
     */
    static String money(double d) { return BigDecimal.valueOf(d).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }

    static String stamp() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /**
     * An unknown kind gives an empty, unmodifiable list.
     */
    static List<String[]> rows(String kind) { return data.getOrDefault(kind, List.of()); }

    static String[] find(String kind, int col, String v) {
        // First row whose column equals v; a null v matches nothing.
        for (String[] r : rows(kind)) if (r[col].equals(v)) return r;
        return null;
    }

    // Rows of a kind (those whose column col equals v, or all for col -1) as objects {k1: r[c1], k2: r[c2]}.
    static List<Object> pick(String kind, int col, String v, int c1, int c2, String k1, String k2) {
        List<Object> l = new ArrayList<>();
        for (String[] r : rows(kind)) if (col < 0 || r[col].equals(v)) l.add(m(k1, r[c1], k2, r[c2]));
        return l;
    }

    /**
     * An empty list gives an error reply instead of an empty array.
     */
    static Object listOr(String key, List<Object> l, String none) { return l.isEmpty() ? err(none) : m("Success", 1, key, l); }

    static Map<String, Object> err(String message) { return m("Success", 0, "error", true, "message", message); }

    /**
     * Balance fields are put in last, so they replace any same-named keys in kv.
     */
    static Map<String, Object> coins(User u, Object... kv) {
        Map<String, Object> r = m(kv);
        r.put("user_coin", "" + u.coins);
        r.put("user_money", money(u.money));
        return r;
    }

    /**
     * Pairs run key, value, key, value; LinkedHashMap keeps JSON keys in the order given. An odd
     * number of arguments throws.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /**
     * Maps become objects and Lists become arrays, both recursively. Strings are quoted. Anything
     * else goes through String.valueOf, so numbers and booleans come out bare and null as null.
     */
    static String json(Object o) {
        if (o instanceof Map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            ((Map<?, ?>) o).forEach((k, v) -> j.add(json(k) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof List) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Object v : (List<?>) o) j.add(json(v));
            return j.toString();
        }
        if (!(o instanceof String)) return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : ((String) o).toCharArray())
            b.append(c == '"' || c == '\\' ? "\\" + c : c < 32 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }
}
