/*
 * Small working replacement for the config-check server that ConfigParamsCheck posts to. It
 * listens on 127.0.0.1 at the given port, accepts POST /check/config, prints the JSON it receives
 * and answers {"code":N}: 0 when the body parses and has packageName and appId, 1 when either is
 * missing, 2 when the body is not a JSON object.
 * Run: java -cp CLASSES:ANDROID_ALL_JAR configcheck.ConfigCheckServer PORT
 */
package configcheck;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCheckServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("config check server on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Port 0 picks a free port; the caller reads it from getAddress(). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/check/config", ConfigCheckServer::check);
        server.start();
        return server;
    }

    private static void check(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("check/config " + body);
        int code;
        try {
            JSONObject config = new JSONObject(body);
            code = config.has("packageName") && config.has("appId") ? 0 : 1;
        } catch (JSONException e) {
            code = 2;
        }
        byte[] answer = ("{\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }
}
