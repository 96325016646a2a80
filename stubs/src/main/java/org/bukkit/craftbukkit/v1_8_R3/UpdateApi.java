// Stand-in (stubs/): the resource API that the plugin asks for its latest version. A small HTTP
// endpoint on 127.0.0.1 answers every request with the version given to --latest; the JVM's HTTP
// proxy settings point at it, so the plugin's own URL reaches it unchanged.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

final class UpdateApi {
    private UpdateApi() { }

    static HttpServer start(String latestVersion) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            byte[] body = (latestVersion + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        return http;
    }

    static void stop(HttpServer http) {
        http.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
