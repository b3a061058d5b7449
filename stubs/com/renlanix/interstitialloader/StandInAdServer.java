// Stand-in for the ad servers: InterstitialLoader's domain (ad.adhost.example), the game's dynamic-ad list (agt.adserver)
// and Facebook pictures (agt.graph); serves one ad file and the files beside it on 127.0.0.1.
package com.renlanix.interstitialloader;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * GET /ad answers the ad file, "$SERVER" in it replaced by this server's http://127.0.0.1:port; GET /click?..to=URL
 * answers 302 to URL; GET /some/path answers the file some/path beside the ad file as it is (ad images, pictures);
 * anything else (impressions, landing pages) 200. Keeps each request's path and query.
 * Run: java -cp target/classes com.renlanix.interstitialloader.StandInAdServer stubs/ad.json [port]
 * (or stubs/adserver/ads.xml for the game's ad list: -Dagt.adserver=http://127.0.0.1:port/ad -Dagt.graph=http://127.0.0.1:port/)
 */
public final class StandInAdServer {
    private final HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    public StandInAdServer(Path adFile, int port) throws IOException {
        Path dir = adFile.toAbsolutePath().getParent();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
            requests.add(exchange.getRequestURI().toString());
            byte[] body = "<html><body>stand-in page</body></html>".getBytes(StandardCharsets.UTF_8);
            int status = 200;
            Path file = dir.resolve(path.substring(1)).normalize();
            if (path.equals("/ad")) {
                body = new String(Files.readAllBytes(adFile), StandardCharsets.UTF_8).replace("$SERVER", getBaseUrl())
                        .getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/click") && query != null && query.contains("to=")) {
                status = 302;
                exchange.getResponseHeaders().set("Location", query.substring(query.indexOf("to=") + 3));
            } else if (file.startsWith(dir) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The value for InterstitialLoader's domain setting: 127.0.0.1:port. */
    public String getDomain() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://" + getDomain();
    }

    public List<String> getRequests() {
        return requests;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInAdServer server = new StandInAdServer(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        server.start();
        System.out.println("Stand-in ad server at " + server.getBaseUrl()
                + ": start the demo with -D" + InterstitialLoader.DOMAIN_PROPERTY + "=" + server.getDomain()
                + ", the game with -Dagt.adserver=" + server.getBaseUrl() + "/ad -Dagt.graph=" + server.getBaseUrl() + "/");
    }
}
