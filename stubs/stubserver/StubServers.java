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

    /**
     * The ports the app's config assets name: the HTTP stand-in (tougu.cfg, and the proxy),
     * [RzIp] cert and [HpIp] quote (qlmobile_haishun_product.cfg), [GpIp] trade (HS_trade_main.cfg).
     */
    public static final int HTTP_PORT = 18000;
    /** The web servers' address in qlmobile_haishun_product.cfg (adverts, IP check, ...). */
    public static final int WEB_PORT = 18080;
    public static final int CERT_PORT = 18001;
    public static final int QUOTE_PORT = 18002;
    public static final int TRADE_PORT = 6012;

    private final HttpStubServer http;
    private final QuoteStubServer quote;
    private final TradeStubServer trade;
    private final Map<String, String> saved = new LinkedHashMap<>();

    private StubServers(int httpPort, int webPort, int certPort, int quotePort, int tradePort) {
        this.http = webPort < 0 ? new HttpStubServer(httpPort) : new HttpStubServer(httpPort, webPort);
        this.quote = new QuoteStubServer(certPort, quotePort);
        this.trade = new TradeStubServer(tradePort);
    }

    /** Starts all stand-ins on free ports. */
    public static synchronized StubServers start() throws IOException {
        return start(0, 0, 0, 0);
    }

    /**
     * Starts all stand-ins (0 = a free port) and points the JVM's proxy settings at the HTTP one.
     * A second call while they run returns the running ones.
     */
    public static synchronized StubServers start(int httpPort, int certPort, int quotePort, int tradePort)
            throws IOException {
        if (running != null) {
            return running;
        }
        return start(httpPort, -1, certPort, quotePort, tradePort);
    }

    private static StubServers start(int httpPort, int webPort, int certPort, int quotePort, int tradePort)
            throws IOException {
        if (running != null) {
            return running;
        }
        StubServers s = new StubServers(httpPort, webPort, certPort, quotePort, tradePort);
        try {
            s.http.start();
            s.quote.start();
            s.trade.start();
        } catch (IOException e) {
            s.http.stop();
            s.quote.stop();
            s.trade.stop();
            throw e;
        }
        s.setProperties();
        running = s;
        return s;
    }

    /** Starts all stand-ins on the ports the config assets name (18000, 18080, 18001, 18002, 6012). */
    public static synchronized StubServers startOnConfiguredPorts() throws IOException {
        return start(HTTP_PORT, WEB_PORT, CERT_PORT, QUOTE_PORT, TRADE_PORT);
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
        running.quote.stop();
        running.trade.stop();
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

    public QuoteStubServer quote() {
        return quote;
    }

    public TradeStubServer trade() {
        return trade;
    }

    public int httpPort() {
        return http.getPort();
    }

    /** "127.0.0.1:port", as the config's address lists write it. */
    public String certAddress() {
        return "127.0.0.1:" + quote.getCertPort();
    }

    public String quoteAddress() {
        return "127.0.0.1:" + quote.getQuotePort();
    }

    public String tradeAddress() {
        return "127.0.0.1:" + trade.getPort();
    }

    /**
     * Runs the stand-ins until the process is ended:
     * java stubserver.StubServers [http cert quote trade] (default: the configured ports).
     * Ctrl-C ends them.
     */
    public static void main(String[] args) throws Exception {
        StubServers s = args.length == 0 ? startOnConfiguredPorts() : start(Integer.parseInt(args[0]),
                Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
        System.out.println("http proxy 127.0.0.1:" + s.httpPort() + ", cert " + s.certAddress() + ", quote "
                + s.quoteAddress() + ", trade " + s.tradeAddress());
        Runtime.getRuntime().addShutdownHook(new Thread(StubServers::stop));
        Thread.currentThread().join();
    }
}
