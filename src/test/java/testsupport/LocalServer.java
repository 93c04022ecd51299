/*
 * Runs an HTTP server on a free loopback port for tests. One handler, bound to every path, records
 * each request's method, headers and body in volatile fields before answering, so the test thread
 * sees them once its call returns. It answers /redirect with 302 to the root, /image with the
 * bytes of the file named by image, and any other path with the method and body echoed back.
 */
package testsupport;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * An HTTP server on 127.0.0.1 for tests. It keeps the last request and answers with its method
 * and body; "/redirect" answers 302 to "/"; "/image" answers the bytes set in image.
 */
public final class LocalServer implements AutoCloseable {

    private final HttpServer server;
    public volatile String lastMethod;
    public volatile Headers lastHeaders;
    public volatile String lastBody;
    public volatile Path image;

    public LocalServer() throws IOException {
        // Port 0 has the system choose a free port, which url and port read back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            lastMethod = exchange.getRequestMethod();
            lastHeaders = exchange.getRequestHeaders();
            lastBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/redirect")) {
                exchange.getResponseHeaders().add("Location", url("/"));
                // A length of -1 sends no response body.
                exchange.sendResponseHeaders(302, -1);
            } else {
                byte[] out = path.equals("/image") ? Files.readAllBytes(image)
                        : (lastMethod + " " + lastBody).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("X-Served-By", "LocalServer");
                // Sending the exact length first makes the server send a fixed-length body rather
                // than a chunked one.
                exchange.sendResponseHeaders(200, out.length);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(out);
                }
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
