// Stand-in for the broker's quote servers: the cert server (net 0, cfg [RzIp]) and the quote server
// (nets 1 and 8, cfg [HpIp]), each on its own 127.0.0.1 port. Frames are the app's 16-byte head
// (CMobileProt / MC_FrameHead, body length little-endian at offset 6) with an MDBFNew record-set
// body, plain or CDataEncrypt.KEY-encrypted, plain or MLZW8192-compressed on the way in; replies
// are plain frames of at most 9000 bytes (one reply per request; one per stock for the trends of
// several), a reply longer than a frame in several packages (head packageNum / packageNo, each a
// block of rows announcing the reply's total), and echo mainType (module) and childType (request id). The header-only heartbeat gets no
// answer, an unknown request gets an error frame. What each request carries and answers is in
// QuoteFunctions.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.CMobileProt;
import com.obnonia.net.MC_FrameHead;
import com.obnonia.net.MLZW8192;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class QuoteStubServer {

    static final Charset GBK = Charset.forName("GBK");
    /** Largest reply body: the app's frame decoder stops at 9000 bytes, head included. */
    static final int MAX_BODY = 9000 - MC_FrameHead.LEN;

    private final int certPort;
    private final int quotePort;
    private final QuoteFunctions functions = new QuoteFunctions();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final List<ServerSocket> servers = new ArrayList<>();
    private ExecutorService pool;

    /** Ports of the cert and the quote listener; 0 = any free port. */
    public QuoteStubServer(int certPort, int quotePort) {
        this.certPort = certPort;
        this.quotePort = quotePort;
    }

    public QuoteFunctions functions() {
        return functions;
    }

    public synchronized void start() throws IOException {
        if (pool != null) {
            return;
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "quote-stub");
            t.setDaemon(true);
            return t;
        });
        try {
            listen(certPort, true);
            listen(quotePort, false);
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    private void listen(int port, boolean cert) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        servers.add(s);
        pool.execute(() -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    sockets.add(c);
                    pool.execute(() -> serve(c, cert));
                } catch (SocketException closed) {
                    return;
                } catch (IOException e) {
                    if (s.isClosed()) {
                        return;
                    }
                }
            }
        });
    }

    public int getCertPort() {
        return servers.isEmpty() ? -1 : servers.get(0).getLocalPort();
    }

    public int getQuotePort() {
        return servers.size() < 2 ? -1 : servers.get(1).getLocalPort();
    }

    public synchronized void stop() {
        for (ServerSocket s : servers) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        servers.clear();
        for (Socket c : sockets) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        sockets.clear();
        if (pool != null) {
            pool.shutdownNow();
            try {
                pool.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            pool = null;
        }
    }

    /** One connection's state: who logged in on it. */
    static final class Link {
        final boolean cert;
        String user;
        OutputStream out;

        Link(boolean cert) {
            this.cert = cert;
        }
    }

    private void serve(Socket c, boolean cert) {
        Link link = new Link(cert);
        try {
            c.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(c.getInputStream());
            link.out = c.getOutputStream();
            byte[] headBytes = new byte[MC_FrameHead.LEN];
            while (true) {
                try {
                    in.readFully(headBytes);
                } catch (java.io.EOFException end) {
                    return;
                }
                MC_FrameHead head = new MC_FrameHead();
                CMobileProt.parseFrameHead(headBytes, headBytes.length, head);
                byte[] body = new byte[head.dataLen];
                in.readFully(body);
                if (head.crypt == 1) {
                    CDataEncrypt.decrypt(body, 0, body.length, body, 0, body.length, CDataEncrypt.KEY);
                }
                if (head.zip == 1) {
                    byte[] out = new byte[65536];
                    byte[] src = java.util.Arrays.copyOf(body, body.length + 100);
                    int n = new MLZW8192().expand(src, body.length, out, out.length);
                    if (n <= 0) {
                        error(link, head, "数据解压失败");
                        continue;
                    }
                    body = java.util.Arrays.copyOf(out, n);
                }
                handle(link, head, body);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent what is no frame: the connection ends
        } finally {
            sockets.remove(c);
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Link link, MC_FrameHead head, byte[] body) throws IOException {
        if (head.mainType == 0 && head.childType == 0 && body.length == 0) {
            return; // heartbeat
        }
        MDBFNew req = new MDBFNew();
        if (body.length > 0 && req.unpack(body, 0, body.length) < 0) {
            error(link, head, "请求数据格式错误");
            return;
        }
        req.moveToFirst();
        List<MDBFNew> replies;
        try {
            replies = functions.answers(link, head.mainType, head.childType, req);
        } catch (QuoteFunctions.Refusal r) {
            error(link, head, r.getMessage());
            return;
        }
        if (replies == null) {
            error(link, head, "不支持的行情请求[" + head.mainType + "," + head.childType + "]");
            return;
        }
        for (MDBFNew reply : replies) {
            List<byte[]> packages = pack(reply);
            for (int k = 0; k < packages.size(); k++) {
                send(link, head, packages.get(k), 0, packages.size(), k);
            }
        }
    }

    /**
     * The reply's rows in blocks that fit a frame each, as many rows in each as fit (one block
     * when all do); a row too long for a frame alone is left out.
     */
    static List<byte[]> pack(MDBFNew set) {
        List<byte[]> packages = new ArrayList<>();
        byte[] buf = new byte[MAX_BODY];
        int start = 0;
        do {
            int count = Math.max(1, set.getRecordCount() - start);
            int n;
            while ((n = set.pack(start, count, buf, 0, buf.length)) < 0 && count > 1) {
                count = count * 3 / 4;
            }
            if (n >= 0) {
                packages.add(java.util.Arrays.copyOf(buf, n));
            }
            start += count;
        } while (start < set.getRecordCount() && packages.size() < 255);
        if (packages.isEmpty()) {
            packages.add(new byte[0]);
        }
        return packages;
    }

    private void error(Link link, MC_FrameHead req, String text) throws IOException {
        send(link, req, text.getBytes(GBK), 1, 1, 0);
    }

    private void send(Link link, MC_FrameHead req, byte[] body, int errorFlag, int packageNum, int packageNo)
            throws IOException {
        byte[] frame = new byte[MC_FrameHead.LEN + body.length];
        System.arraycopy(body, 0, frame, MC_FrameHead.LEN, body.length);
        MC_FrameHead h = new MC_FrameHead();
        h.mainType = req.mainType;
        h.childType = req.childType;
        h.errorFlag = errorFlag;
        h.requestFlag = req.requestFlag;
        h.pageId = req.pageId;
        h.packageNum = packageNum;
        h.packageNo = packageNo;
        CMobileProt.writeFrameHead(h, frame, 0, frame.length);
        synchronized (link) {
            link.out.write(frame);
            link.out.flush();
        }
    }
}
