// Stand-in for the broker's trade server on the old plain-TCP path (HS_Old_*, the transport the
// config selects when directConnect is 0): 16-byte frame heads (CMobileProt / MC_FrameHead),
// record-set bodies (MDBF / MDBFNew) encrypted with CDataEncrypt under the per-connection key of
// the [146,0] exchange, the [146,1] login against the accounts TradeLedger holds, then the trade
// functions answered from the ledger. Replies echo mainType/childType/requestFlag, and a request id
// of 2..255 (field 1587) also in pageId, which the app hands its presenters as the reply's id; a
// refusal or an unknown function gets an error frame (errorFlag 1) with its text. Listens on
// 127.0.0.1 only.
package stubserver;

import com.obnonia.hstrade.common.net.utils.MDBF;
import com.obnonia.hstrade.common.net.utils.MDBFBase;
import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.net.CDataEncrypt;
import com.obnonia.net.CMobileProt;
import com.obnonia.net.MC_FrameHead;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TradeStubServer {

    static final Charset GBK = Charset.forName("GBK");
    /** Largest body of one frame: the app's frame decoders stop at 9000 bytes, head included. */
    static final int MAX_BODY = 8000;

    private final int requestedPort;
    private final TradeLedger ledger = new TradeLedger();
    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private final AtomicInteger sessions = new AtomicInteger(0x2A00);
    private final SecureRandom random = new SecureRandom();
    /** Each account's last login: date, time, IP, MAC. */
    private final java.util.Map<String, String[]> lastLogins = new ConcurrentHashMap<>();
    private ServerSocket server;
    private ExecutorService pool;

    /** port 0 = any free port. */
    public TradeStubServer(int port) {
        this.requestedPort = port;
    }

    public TradeLedger ledger() {
        return ledger;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "trade-stub");
            t.setDaemon(true);
            return t;
        });
        final ServerSocket s = server;
        pool.execute(() -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    sockets.add(c);
                    pool.execute(() -> serve(c));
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

    public int getPort() {
        return server == null ? -1 : server.getLocalPort();
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket c : sockets) {
            try {
                c.close();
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
        server = null;
    }

    /** One client connection: its session id, its key and the account logged in on it. */
    private static final class Session {
        final int id;
        final byte[] key = new byte[17];
        boolean keyed;
        TradeLedger.Account account;
        OutputStream out;

        Session(int id) {
            this.id = id;
            System.arraycopy(CDataEncrypt.defaultKey, 0, key, 0, 16);
        }
    }

    private void serve(Socket c) {
        Session s = new Session(sessions.incrementAndGet() & 0xFFFF);
        try {
            c.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(c.getInputStream());
            s.out = c.getOutputStream();
            byte[] headBytes = new byte[MC_FrameHead.LEN];
            while (true) {
                if (!readFully(in, headBytes)) {
                    return;
                }
                MC_FrameHead head = new MC_FrameHead();
                CMobileProt.parseFrameHead(headBytes, headBytes.length, head);
                byte[] body = new byte[head.dataLen];
                if (!readFully(in, body)) {
                    return;
                }
                if (head.crypt == 1) {
                    byte[] key = head.mainType == 144 && (head.childType == 20 || head.childType == 21)
                            ? CDataEncrypt.loginKey : s.key;
                    CDataEncrypt.crypt(body, 0, body.length, body, 0, body.length, key);
                }
                handle(s, head, body);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent what is no frame: the connection ends
        } finally {
            sockets.remove(c);
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                if (off == 0) {
                    return false;
                }
                throw new IOException("frame cut short");
            }
            off += n;
        }
        return true;
    }

    private void handle(Session s, MC_FrameHead head, byte[] body) throws IOException {
        int main = head.mainType;
        int sub = head.childType;
        if (main == 0 && sub == 0 && body.length == 0) {
            return; // header-only keep-alive
        }
        MDBFBase req = head.headType == 1 ? new MDBFNew() : new MDBF();
        if (body.length > 0 && req.unpack(body, 0, body.length) < 0) {
            error(s, head, "请求数据格式错误");
            return;
        }
        req.moveToFirst();
        if (main == 146 && sub == 0) {
            keyExchange(s, head, req);
            return;
        }
        if (!s.keyed) {
            error(s, head, "请先建立交易连接[146,0]");
            return;
        }
        if (main == 146 && sub == 1) {
            login(s, head, req);
            return;
        }
        if (main == 146 && sub > 1) { // token sync, one-time password, SMS code need no login
            try {
                reply(s, head, TradeLogin.beforeLogin(ledger, sub, req), 0);
            } catch (TradeLedger.Refusal r) {
                error(s, head, r.getMessage());
            }
            return;
        }
        if (s.account == null) {
            error(s, head, "请先登录");
            return;
        }
        try {
            MDBFNew reply = TradeFunctions.answer(ledger, s.account, main, sub, head.requestFlag, req);
            if (reply == null) {
                error(s, head, "功能号[" + main + "," + sub + "]暂不支持");
            } else {
                reply(s, head, reply, head.headType);
            }
        } catch (TradeLedger.Refusal r) {
            error(s, head, r.getMessage());
        }
    }

    /**
     * [146,0]: the client's 1024 random bytes (field 21) are mixed into the default key, the reply
     * (encrypted with that key) carries a random string that both sides mix in next.
     */
    private void keyExchange(Session s, MC_FrameHead head, MDBFBase req) throws IOException {
        byte[] content = req.getBytes(21);
        if (content.length < 16) {
            error(s, head, "随机密钥长度错误");
            return;
        }
        System.arraycopy(CDataEncrypt.defaultKey, 0, s.key, 0, 16);
        s.key[16] = 0;
        CDataEncrypt.encrypt(content, Math.min(1024, content.length), s.key, 16);
        s.key[16] = 0;
        StringBuilder rand = new StringBuilder();
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        for (int i = 0; i < 32; i++) {
            rand.append(abc.charAt(random.nextInt(abc.length())));
        }
        MDBF reply = new MDBF();
        reply.putString(20, req.getString(20));
        reply.putString(21, rand.toString());
        reply(s, head, reply, 0);
        byte[] r = rand.toString().getBytes();
        CDataEncrypt.encrypt(r, r.length, s.key, 16);
        s.key[16] = 0;
        s.keyed = true;
        s.account = null;
    }

    /**
     * [146,1]: account in 22, password in 2, kind in 7 (0 stock, 5 margin). The reply is two
     * blocks back to back: the login record, then the shareholder accounts.
     */
    private void login(Session s, MC_FrameHead head, MDBFBase req) throws IOException {
        TradeLedger.Account a;
        try {
            a = ledger.login(req.getString(22), req.getString(2), req.getInt(7));
            TradeLogin.checkAuth(ledger, a, req); // one-time password / dynamic token (54, 55)
        } catch (TradeLedger.Refusal r) {
            error(s, head, r.getMessage());
            return;
        }
        s.account = a;
        MDBF info = new MDBF();
        info.putString(1, a.id);
        info.putString(23, a.branch);
        info.putString(4, a.name);
        info.putInt(34, a.kind);
        info.putInt(35, a.holders.size());
        info.putString(50, "总部营业部");
        info.putString(21, Integer.toHexString(s.id) + Long.toHexString(random.nextLong()));
        // the last login before this one (this one on the first): date 56, time 57, IP 58 (the
        // client's 46), MAC 59 (its network card, 67)
        String[] now = {StubMarket.now().format(DateTimeFormatter.BASIC_ISO_DATE),
                StubMarket.now().format(DateTimeFormatter.ofPattern("HHmmss")), req.getString(46), req.getString(67)};
        String[] last = lastLogins.getOrDefault(a.id, now);
        lastLogins.put(a.id, now);
        for (int f = 0; f < 4; f++) {
            info.putString(56 + f, last[f]);
        }
        info.putString(86, "C4");
        for (int f = 28; f <= 33; f++) {
            info.putString(f, "");
        }
        info.putString(559, "登录成功");
        TradeLogin.suitableKinds(a, info); // the kinds of order the per-order suitability check runs on
        MDBF holders = new MDBF();
        for (TradeLedger.Holder h : a.holders) {
            holders.addRecord();
            holders.putString(5, h.code);
            holders.putInt(7, h.market);
            holders.putInt(6, 0);
        }
        byte[] buf = new byte[MAX_BODY];
        int n1 = info.pack(0, info.getRecordCount(), buf, 0, buf.length);
        int n2 = holders.pack(0, holders.getRecordCount(), buf, n1, buf.length - n1);
        byte[] body = new byte[n1 + n2];
        System.arraycopy(buf, 0, body, 0, body.length);
        send(s, head, body, 0, 0, 1, 0);
    }

    private void reply(Session s, MC_FrameHead req, MDBFBase set, int headType) throws IOException {
        int rows = set.getRecordCount();
        byte[] buf = new byte[MAX_BODY];
        if (rows <= 1) {
            int n = set.pack(0, rows, buf, 0, buf.length);
            if (n < 0) {
                error(s, req, "应答数据过长");
                return;
            }
            send(s, req, java.util.Arrays.copyOf(buf, n), headType, 0, 1, 0);
            return;
        }
        // several packages of whole rows, each a block announcing the total row count
        java.util.List<byte[]> packages = new java.util.ArrayList<>();
        int start = 0;
        while (start < rows) {
            int count = rows - start;
            int n;
            while ((n = set.pack(start, count, buf, 0, buf.length)) < 0 && count > 1) {
                count = Math.max(1, count / 2);
            }
            if (n < 0) {
                error(s, req, "应答数据过长");
                return;
            }
            packages.add(java.util.Arrays.copyOf(buf, n));
            start += count;
        }
        for (int i = 0; i < packages.size(); i++) {
            send(s, req, packages.get(i), headType, 0, packages.size(), i);
        }
    }

    private void error(Session s, MC_FrameHead req, String text) throws IOException {
        send(s, req, text.getBytes(GBK), req.headType, 1, 1, 0);
    }

    /** Writes one frame: the head echoes the request's numbers, the body goes encrypted. */
    private void send(Session s, MC_FrameHead req, byte[] body, int headType, int errorFlag,
                      int packageNum, int packageNo) throws IOException {
        byte[] frame = new byte[MC_FrameHead.LEN + body.length];
        System.arraycopy(body, 0, frame, MC_FrameHead.LEN, body.length);
        MC_FrameHead h = new MC_FrameHead();
        h.mainType = req.mainType;
        h.childType = req.childType;
        h.headType = headType;
        h.errorFlag = errorFlag;
        h.sessionId = s.id;
        h.unused = req.unused;
        h.requestFlag = req.requestFlag;
        h.pageId = req.requestFlag > 1 && req.requestFlag < 256 ? req.requestFlag : 0;
        h.packageNum = packageNum;
        h.packageNo = packageNo;
        boolean loginFrame = req.mainType == 144 && (req.childType == 20 || req.childType == 21);
        h.crypt = 1;
        CDataEncrypt.crypt(frame, MC_FrameHead.LEN, body.length, frame, MC_FrameHead.LEN, body.length,
                loginFrame ? CDataEncrypt.loginKey : s.key);
        CMobileProt.writeFrameHead(h, frame, 0, frame.length);
        synchronized (s) {
            s.out.write(frame);
            s.out.flush();
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String price(double v) {
        return String.format(Locale.ROOT, "%.3f", v);
    }
}
