/*
 * Loads the accounts, keyed by their second field (user name), and the areas, split at the first
 * comma, then serves them over loopback HTTP. Login gives the account's uid a fresh random hex
 * key, replacing any earlier key for that uid. Proxy accepts only that latest uid and key pair,
 * and reports port 20000 plus the area's list index, so the fourth area gets 20003. Every reply is
 * HTTP 200 plain text, and failures are marked only by an "ERR#" prefix.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor's API server, on loopback, speaking the app's protocol (README):
 * POST login, GET areas, POST proxy. Accounts (uid,user_name,password) and areas (info,corp) come
 * from the data files beside this one, read from the project's root. Sign-in is a stand-in: every
 * account is unpaid (cutoff 0). Run by hand: java -cp target/classes apiserver.ApiServer PORT
 */
public final class ApiServer {
    private static final String DATA = "stubs/apiserver/";

    private final Map<String, String[]> accounts = new HashMap<>();
    private final List<String[]> areas = new ArrayList<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public ApiServer(int port) throws IOException {
        for (String line : Files.readAllLines(Path.of(DATA + "accounts.txt"))) {
            String[] account = line.split(",");
            accounts.put(account[1], account);
        }
        for (String line : Files.readAllLines(Path.of(DATA + "areas.txt"))) {
            areas.add(line.split(",", 2));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", this::login);
        server.createContext("/areas", this::areas);
        server.createContext("/proxy", this::proxy);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(Integer.parseInt(args[0]));
        System.out.println("API stand-in listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + args[0]);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String[] account = accounts.get(form.get("user_name"));
        if (account == null || !account[2].equals(form.get("password"))) {
            reply(exchange, "ERR#用户名或密码错误");
            return;
        }
        String ukey = Long.toHexString(random.nextLong());
        sessions.put(account[0], ukey);
        reply(exchange, "OK#" + account[0] + "#" + ukey + "#0");
    }

    private void areas(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("{\"success\":true,\"data\":[");
        for (int i = 0; i < areas.size(); i++) {
            json.append(i > 0 ? "," : "").append("{\"info\":\"").append(areas.get(i)[0])
                    .append("\",\"corp\":\"").append(areas.get(i)[1]).append("\"}");
        }
        reply(exchange, json.append("]}").toString());
    }

    /** An empty info asks for a random area; the port and location follow from the area chosen. */
    private void proxy(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String ukey = sessions.get(String.valueOf(form.get("uid")));
        if (ukey == null || !ukey.equals(form.get("ukey"))) {
            reply(exchange, "ERR#请重新登录");
            return;
        }
        String info = form.getOrDefault("info", "");
        int index = info.isEmpty() ? random.nextInt(areas.size()) : -1;
        for (int i = 0; index < 0 && i < areas.size(); i++) {
            index = areas.get(i)[0].equals(info) ? i : -1;
        }
        if (index < 0) {
            reply(exchange, "ERR#没有该地区");
            return;
        }
        String[] area = areas.get(index);
        reply(exchange, "OK#" + area[0] + "-" + area[1] + "#" + (20000 + index) + "#已连接");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
