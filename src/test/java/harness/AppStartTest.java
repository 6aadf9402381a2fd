package harness;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubMarket;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start as Android runs it: QlgApp, the splash with its privacy dialog and cert/quote
 * login against the quote stand-in, on to the main screen with its bottom tabs and a quote of the
 * stand-in on the first tab. Prints what the main screen shows (the README's start command runs
 * this test).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox (class loader) of its own, as the app has a process of its own: the app leaves its
// singletons, connections and EventBus subscribers behind, which the tests sharing the default
// sandbox would inherit. The extra instrumented package (none of the app's) only makes this
// configuration differ from theirs.
@Config(instrumentedPackages = "harness.app")
public class AppStartTest {

    /** Before the Application starts: its HTTP clients are made with the proxy and CA in place. */
    @BeforeClass
    public static void startServers() throws Exception {
        if (AppStart.appPresent()) {
            StubServers.startOnConfiguredPorts();
        }
    }

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void startReachesMainScreenWithTabs() throws Exception {
        Assume.assumeTrue("the start's activities are not compiled yet", AppStart.appPresent());
        assertEquals("the Application must be the manifest's (no application= in robolectric.properties)",
                AppStart.APPLICATION, RuntimeEnvironment.getApplication().getClass().getName());
        AppStart.Screen screen = AppStart.run(30_000);
        System.out.println("=== main screen ===\n" + screen);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        assertEquals(AppStart.SPLASH, screen.activities.get(0));
        assertFalse("no bottom tabs", screen.tabs.isEmpty());
        boolean quoteShown = false;
        for (String text : screen.texts) {
            for (StubMarket.Instrument i : StubMarket.get().all()) {
                quoteShown |= text.contains(i.name);
            }
        }
        assertTrue("no quote of the stand-in on the first tab: " + screen.texts, quoteShown);
    }
}
