// The HTTP jobs' common start: the stand-ins on the ports the config assets name (the HTTP one as
// the JVM's proxy), the quotes app initialised with its config, a wait that lets the main looper
// run until an answer has arrived, and a plain fetch through the proxy that reads what the
// stand-in answers, to compare with what the app made of it.
package harness;

import android.os.Looper;

import com.gallenor.base.utils.QLSpUtils;
import com.obnonia.wealth.app.QlgHqApp;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class WebJobs {

    private WebJobs() {
    }

    public static QlgHqApp start() throws Exception {
        MainThreadEvents.free();
        StubServers.startOnConfiguredPorts();
        QLSpUtils.getInstance().init(RuntimeEnvironment.getApplication());
        QlgHqApp app = QlgHqApp.getInstance();
        app.setEnvironment(false, 212, "1", "h");
        app.init(RuntimeEnvironment.getApplication());
        return app;
    }

    /** Runs the main looper until done holds (at most 10 s). */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("no answer: " + what, done.getAsBoolean());
    }

    /** The stand-in's answer to a GET (form == null) or a POST of form (contentType). */
    public static String fetch(String url, String contentType, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString("UTF-8");
    }

    public static String fetch(String url) throws Exception {
        return fetch(url, null, null);
    }
}
