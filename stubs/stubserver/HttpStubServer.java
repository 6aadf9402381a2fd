// Stand-in for every web server the app names (advisory API, news, IPO calendar, connect turnover,
// user profile, stock pool, HMZL, the Task.asmx web service, h5 checkToken, IP check, securities
// config ...). It listens on 127.0.0.1 and is set as the JVM's HTTP and HTTPS proxy
// (StubServers), so every URL the code names - host names and fixed IP addresses alike - reaches
// it; it never forwards anything: a CONNECT is answered here with TLS for the asked host (see
// StubTls), and a path nobody serves gets 404. The answers come from HttpRoutes.
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocket;

/**
 * Answers HTTP on each bound loopback port with one pooled thread per connection: serve parses
 * each request into a Request, HttpRoutes turns it into a Response, and write sends it with a
 * fixed Content-Length and keep-alive until the client closes or sends "Connection: close".
 */
public class HttpStubServer {

    /** One HTTP request as the routes see it. */
    public static final class Request {
        public String method;
        /** "http" or "https". */
        public String scheme;
        /** Host the client asked for (from the absolute URL, the CONNECT or the Host header). */
        public String host;
        public int port;
        public String path;
        public String query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** Query, form, multipart text fields and a flat JSON object, merged (later ones win). */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file parts: field name -> bytes. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public InetAddress remote;

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String param(String... names) {
            for (String n : names) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(n)) {
                        return e.getValue();
                    }
                }
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        @Override
        public String toString() {
            return method + " " + scheme + "://" + host + ":" + port + path + (query == null ? "" : "?" + query);
        }
    }

    /** The answer: status, content type and body. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response text(int status, String contentType, String body) {
            return new Response(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(String body) {
            return text(200, "application/json; charset=utf-8", body);
        }

        public static Response notFound(Request r) {
            return text(404, "text/plain; charset=utf-8", "no stand-in serves " + r.method + " " + r.path);
        }
    }

    private final int[] requestedPorts;
    private final HttpRoutes routes = new HttpRoutes();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final java.util.List<ServerSocket> servers = new java.util.ArrayList<>();
    private StubTls tls;
    private ExecutorService pool;

    /**
     * port 0 = any free port; the first port is the proxy's, more ports answer the same (the
     * config assets name the web servers by 127.0.0.1 addresses of their own).
     */
    public HttpStubServer(int port, int... morePorts) {
        this.requestedPorts = new int[morePorts.length + 1];
        this.requestedPorts[0] = port;
        System.arraycopy(morePorts, 0, requestedPorts, 1, morePorts.length);
    }

    public synchronized void start() throws IOException {
        if (pool != null) {
            return;
        }
        try {
            tls = StubTls.get();
        } catch (Exception e) {
            throw new IOException("cannot make the stand-in CA", e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "http-stub");
            t.setDaemon(true);
            return t;
        });
        try {
            for (int port : requestedPorts) {
                ServerSocket s = new ServerSocket();
                s.setReuseAddress(true);
                s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                servers.add(s);
                pool.execute(() -> acceptLoop(s));
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    /** The proxy's port (the first one). */
    public int getPort() {
        return servers.isEmpty() ? -1 : servers.get(0).getLocalPort();
    }

    /** The trust store (PKCS12, password "stubserver") that holds the CA of the https answers. */
    public String trustStorePath() throws IOException {
        return tls.trustStore().getAbsolutePath();
    }

    public String trustStorePassword() {
        return new String(StubTls.PASSWORD);
    }

    /** The state behind the answers (users, codes, records). */
    public HttpRoutes routes() {
        return routes;
    }

    public synchronized void stop() {
        if (pool == null) {
            return;
        }
        for (ServerSocket server : servers) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
        servers.clear();
        for (Socket s : sockets) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        sockets.clear();
        pool.shutdownNow();
        try {
            pool.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pool = null;
    }

    private void acceptLoop(ServerSocket s) {
        while (!s.isClosed()) {
            try {
                Socket c = s.accept();
                sockets.add(c);
                pool.execute(() -> {
                    try {
                        serve(c, null, 0, false);
                    } finally {
                        sockets.remove(c);
                        closeQuietly(c);
                    }
                });
            } catch (SocketException closed) {
                return;
            } catch (Exception e) {
                if (s.isClosed()) {
                    return;
                }
            }
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads requests from one connection until it closes. tunnelHost is set inside a CONNECT
     * tunnel, where the requests are in origin form.
     */
    private void serve(Socket c, String tunnelHost, int tunnelPort, boolean secure) {
        try {
            c.setSoTimeout(60_000);
            // Before a CONNECT nothing may be read ahead (the TLS layer takes over the socket), so
            // the plain connection is read unbuffered; request heads are short.
            InputStream in = secure ? new BufferedInputStream(c.getInputStream()) : c.getInputStream();
            OutputStream out = c.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null) {
                    return;
                }
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split(" ");
                if (parts.length < 3) {
                    write(out, Response.text(400, "text/plain", "bad request line"), true);
                    return;
                }
                Request r = new Request();
                r.method = parts[0].toUpperCase(Locale.ROOT);
                r.remote = c.getInetAddress();
                String h;
                while ((h = readLine(in)) != null && !h.isEmpty()) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        // Unlike standard HTTP, where repeated header lines are joined into one
                        // list, a header that repeats keeps only its last value here, because each
                        // line overwrites the map entry under its lower-cased name.
                        r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                    }
                }
                if ("CONNECT".equals(r.method)) {
                    String target = parts[1];
                    int colon = target.lastIndexOf(':');
                    String host = colon > 0 ? target.substring(0, colon) : target;
                    int port = colon > 0 ? Integer.parseInt(target.substring(colon + 1)) : 443;
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls.contextFor(host).getSocketFactory()
                            .createSocket(c, host, port, true);
                    ssl.setUseClientMode(false);
                    sockets.add(ssl);
                    try {
                        ssl.startHandshake();
                        serve(ssl, host, port, true);
                    } finally {
                        sockets.remove(ssl);
                        closeQuietly(ssl);
                    }
                    return;
                }
                // A standard HTTP/1.1 server sends an interim 100 Continue reply to a request
                // carrying "Expect: 100-continue", but this one sends none and reads the body
                // straight away, so a client that waits for that reply only sends its body once
                // its own wait ends.
                readBody(in, r);
                String target = parts[1];
                if (target.startsWith("http://") || target.startsWith("https://")) {
                    URI u = URI.create(target);
                    r.scheme = u.getScheme();
                    r.host = u.getHost();
                    r.port = u.getPort() > 0 ? u.getPort() : "https".equals(r.scheme) ? 443 : 80;
                    r.path = u.getRawPath() == null || u.getRawPath().isEmpty() ? "/" : u.getRawPath();
                    r.query = u.getRawQuery();
                } else {
                    r.scheme = secure ? "https" : "http";
                    int q = target.indexOf('?');
                    r.path = q >= 0 ? target.substring(0, q) : target;
                    r.query = q >= 0 ? target.substring(q + 1) : null;
                    if (tunnelHost != null) {
                        r.host = tunnelHost;
                        r.port = tunnelPort;
                    } else {
                        String hostHeader = r.header("host");
                        if (hostHeader == null) {
                            hostHeader = "127.0.0.1";
                        }
                        int colon = hostHeader.lastIndexOf(':');
                        if (colon > 0 && !hostHeader.endsWith("]")) {
                            r.host = hostHeader.substring(0, colon);
                            r.port = Integer.parseInt(hostHeader.substring(colon + 1));
                        } else {
                            r.host = hostHeader;
                            r.port = secure ? 443 : 80;
                        }
                    }
                }
                r.path = URLDecoder.decode(r.path.replace("+", "%2B"), "UTF-8");
                parseParams(r);
                Response resp;
                try {
                    resp = routes.handle(r);
                } catch (RuntimeException e) {
                    resp = Response.text(500, "text/plain; charset=utf-8", "stand-in failed: " + e);
                }
                // The version in the request line is never read, so an HTTP/1.0 request is kept
                // alive unless it sends "Connection: close". Standard servers close HTTP/1.0
                // connections by default.
                boolean close = "close".equalsIgnoreCase(r.header("connection"));
                write(out, resp, close, "HEAD".equals(r.method));
                if (close) {
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or spoke something else than HTTP: drop the connection
        }
    }

    private static void write(OutputStream out, Response resp, boolean close) throws IOException {
        write(out, resp, close, false);
    }

    private static void write(OutputStream out, Response resp, boolean close, boolean head) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("HTTP/1.1 ").append(resp.status).append(' ').append(reason(resp.status)).append("\r\n");
        sb.append("Content-Type: ").append(resp.contentType).append("\r\n");
        sb.append("Content-Length: ").append(resp.body.length).append("\r\n");
        sb.append("Cache-Control: no-store\r\n");
        sb.append("Connection: ").append(close ? "close" : "keep-alive").append("\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!head) {
            out.write(resp.body);
        }
        out.flush();
    }

    /**
     * Only five codes get their standard reason phrase; any other code gets "Server Error" from
     * 500 up and "Status" below that, so 201 goes out as "201 Status" rather than "201 Created".
     */
    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 400:
                return "Bad Request";
            case 401:
                return "Unauthorized";
            case 404:
                return "Not Found";
            case 405:
                return "Method Not Allowed";
            default:
                return status >= 500 ? "Server Error" : "Status";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int ch;
        while ((ch = in.read()) != -1) {
            if (ch == '\n') {
                break;
            }
            if (ch != '\r') {
                b.write(ch);
            }
            if (b.size() > 65536) {
                throw new IOException("line too long");
            }
        }
        if (ch == -1 && b.size() == 0) {
            return null;
        }
        return b.toString("ISO-8859-1");
    }

    private static void readBody(InputStream in, Request r) throws IOException {
        String te = r.header("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    break;
                }
                int semi = size.indexOf(';');
                int n = Integer.parseInt((semi >= 0 ? size.substring(0, semi) : size).trim(), 16);
                if (n == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are ignored
                    }
                    break;
                }
                b.write(readN(in, n));
                readLine(in);
            }
            r.body = b.toByteArray();
            return;
        }
        String cl = r.header("content-length");
        if (cl != null) {
            r.body = readN(in, Integer.parseInt(cl.trim()));
        }
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(buf, off, n - off);
            if (k < 0) {
                throw new IOException("body cut short");
            }
            off += k;
        }
        return buf;
    }

    private static void parseParams(Request r) {
        if (r.query != null) {
            decodeForm(r.query, r.params);
        }
        String ct = r.header("content-type");
        if (r.body.length == 0) {
            return;
        }
        String type = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b > 0) {
                String boundary = ct.substring(b + 9).split(";")[0].trim().replace("\"", "");
                decodeMultipart(r, boundary);
            }
        } else if (type.contains("json") || r.bodyText().trim().startsWith("{")) {
            try {
                com.google.gson.JsonElement e = com.google.gson.JsonParser.parseString(r.bodyText());
                if (e.isJsonObject()) {
                    for (Map.Entry<String, com.google.gson.JsonElement> f : e.getAsJsonObject().entrySet()) {
                        com.google.gson.JsonElement v = f.getValue();
                        r.params.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: the route reads the body itself
            }
        }
    }

    /** Decodes a query string or form body; a key without '=' (as in "a.do?getX&b=1") maps to "". */
    static void decodeForm(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq >= 0 ? pair.substring(0, eq) : pair;
            String v = eq >= 0 ? pair.substring(eq + 1) : "";
            into.put(urlDecode(k), urlDecode(v));
        }
    }

    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            // a raw '%' or similar: keep the text as it came
            return s;
        }
    }

    private static void decodeMultipart(Request r, String boundary) {
        byte[] body = r.body;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                return;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                return;
            }
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, data);
                    r.params.put(name + ".filename", fileName);
                } else {
                    r.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
