package harness;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * The app's start as Android runs it: QlgApp, the splash with its privacy dialog and cert/quote
 * login against the quote stand-in, on to the main screen with its bottom tabs. Prints what the
 * main screen shows (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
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
        AppStart.Screen screen = AppStart.run(30_000);
        System.out.println("=== main screen ===\n" + screen);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        assertEquals(AppStart.SPLASH, screen.activities.get(0));
        assertFalse("no bottom tabs", screen.tabs.isEmpty());
    }
}
