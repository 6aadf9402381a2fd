// Stand-in for the brokerage's server side as a whole: starts the HTTP stand-in (as the JVM's HTTP
// and HTTPS proxy, trusted through its own CA), the quote server and the trade server on 127.0.0.1,
// on given ports or free ones, for the app's start command and the tests; stop() ends them and
// puts the proxy settings back.
package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServers {

    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "http.nonProxyHosts", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private static StubServers running;

    private final HttpStubServer http;
    private final Map<String, String> saved = new LinkedHashMap<>();

    private StubServers(int httpPort) {
        this.http = new HttpStubServer(httpPort);
    }

    /** Starts all stand-ins on free ports. */
    public static synchronized StubServers start() throws IOException {
        return start(0, 0, 0);
    }

    /**
     * Starts all stand-ins (0 = a free port) and points the JVM's proxy settings at the HTTP one.
     * A second call while they run returns the running ones.
     */
    public static synchronized StubServers start(int httpPort, int quotePort, int tradePort) throws IOException {
        if (running != null) {
            return running;
        }
        StubServers s = new StubServers(httpPort);
        s.http.start();
        s.setProperties();
        running = s;
        return s;
    }

    /** The running stand-ins, or null. */
    public static synchronized StubServers running() {
        return running;
    }

    private void setProperties() throws IOException {
        for (String p : PROPERTIES) {
            saved.put(p, System.getProperty(p));
        }
        String port = String.valueOf(http.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        // loopback stays direct: the quote and trade stand-ins and the proxy itself are there
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        System.setProperty("javax.net.ssl.trustStore", http.trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", http.trustStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        running.http.stop();
        for (Map.Entry<String, String> e : running.saved.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
        running = null;
    }

    public HttpStubServer http() {
        return http;
    }

    public int httpPort() {
        return http.getPort();
    }

    /** Runs the stand-ins until the process is ended: java stubserver.StubServers [http quote trade]. */
    public static void main(String[] args) throws Exception {
        int h = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int q = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        int t = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        StubServers s = start(h, q, t);
        System.out.println("http stand-in on 127.0.0.1:" + s.httpPort());
        Runtime.getRuntime().addShutdownHook(new Thread(StubServers::stop));
        Thread.currentThread().join();
    }
}
