// Stand-in for the promoted-apps server (outside, can't be had): a small HTTP server on this
// machine's loopback that serves the app list's version, the list and its icons from a data file.
// The appads_version_url, appads_list_url and appads_assets settings point at it.
// Start: AppListServer.start(); stop: AppListServer.stop().
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST /version answers {"version": N}, N read from the data file's "version" field; POST /list
 * answers the data file itself (its "apps" array is the list); GET /assets/NAME answers the icon
 * NAME from the icons folder beside the data file. The data file is read on each request, so a
 * change to it is served at once.
 */
public final class AppListServer {

    /** The port that the appads_* settings name. */
    public static final int PORT = 8089;
    /** The shipped data file, relative to the project's top folder. */
    public static final String DATA_FILE = "stubs/appserver/apps.json";

    private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*(-?\\d+)");
    private static HttpServer server;

    private AppListServer() {
    }

    public static synchronized void start() throws IOException {
        start(new File(DATA_FILE));
    }

    /** Serves the given data file (and the icons folder beside it); a running server is replaced. */
    public static synchronized void start(final File dataFile) throws IOException {
        stop();
        final File icons = new File(dataFile.getAbsoluteFile().getParentFile(), "icons");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/version", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Matcher m = VERSION.matcher(read(dataFile));
                if (m.find()) {
                    send(exchange, 200, "application/json",
                            ("{\"version\": " + m.group(1) + "}").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 500, "text/plain", "no version".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/list", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                send(exchange, 200, "application/json", read(dataFile).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/assets/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File icon = new File(icons, new File(exchange.getRequestURI().getPath()).getName());
                if (icon.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getRequestBody().close();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
