/*
 * Stand-in for the project's servers (Beldelin, SuperSDK, cw, social): one small JDK HTTP server on
 * 127.0.0.1. The JVM's http.proxyHost/http.proxyPort point at it, so every HttpURLConnection request to
 * the code's fixed http://*.example hosts reaches it with its full URL. Each server's part answers
 * from what it was sent and keeps its state in memory. https:// requests to a host a part serves
 * come to it too, as plain HTTP (other https hosts are unknown here). The settings a game operator
 * chooses are read from system properties (-Dstandin.*, named in the README) when it starts.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    /** One server's part: answers the requests to its hosts. */
    public interface Part {
        boolean serves(String host);

        void handle(Request request) throws IOException;
    }

    /** A request as received: host, path, the query and form parameters, and the raw body. */
    public static final class Request {
        public final HttpExchange exchange;
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            this.host = uri.getHost() != null ? uri.getHost() : hostHeader == null ? "" : hostHeader.replaceAll(":.*", "");
            this.path = uri.getPath() == null ? "/" : uri.getPath();
            parse(uri.getRawQuery());
            this.body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                } catch (Exception e) {
                    params.put(key, value);
                }
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public void reply(int status, String contentType, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }

        public void reply(String text) throws IOException {
            reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        /** A plain HTML page with that title and body. */
        public void html(int status, String title, String body) throws IOException {
            String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
                    + "</body></html>";
            reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final List<Part> parts = new ArrayList<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<>());

    public final BeldelinServer beldelin = new BeldelinServer();
    public final SuperSdkServer superSdk = new SuperSdkServer();
    public final CwServer cw = new CwServer();
    public final SocialServer social = new SocialServer();
    public final WeiboServer weibo = new WeiboServer();

    private StandInServer() throws IOException {
        parts.add(beldelin);
        parts.add(superSdk);
        parts.add(social);
        parts.add(weibo);
        parts.add(cw);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts the server once for this JVM and points the HTTP proxy settings at it. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.http.getAddress().getPort()));
            System.setProperty("http.nonProxyHosts", "");
            try {
                URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new Https(running.parts) : null);
            } catch (Error e) {
                // set by a start in another class loader of this JVM; it routes the same hosts
            }
        }
        return running;
    }

    /** https:// as plain HTTP through the proxy settings, for the hosts a part serves. */
    private static final class Https extends URLStreamHandler {
        private final List<Part> parts;

        Https(List<Part> parts) {
            this.parts = parts;
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            for (Part part : parts) {
                if (part.serves(url.getHost())) {
                    return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
                }
            }
            throw new UnknownHostException(url.getHost());
        }
    }

    /** Every request received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The last request whose path or protocol matches, or null. */
    public Request last(String pathOrProtocol) {
        List<Request> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            Request r = all.get(i);
            if (r.path.endsWith(pathOrProtocol) || pathOrProtocol.equals(r.param("act"))
                    || pathOrProtocol.equals(r.param("protocol"))) {
                return r;
            }
        }
        return null;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            received.add(request);
            for (Part part : parts) {
                if (part.serves(request.host)) {
                    part.handle(request);
                    return;
                }
            }
            request.reply(404, "text/plain", "no such host".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
