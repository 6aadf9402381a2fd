package harness;

import android.app.Activity;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The start on a phone of 360 by 740 dp, followed by touch: each bottom tab, then the sign-in
 * pages the tabs lead to; every control touched must show, lie on the screen and take the touch.
 * Each screen is written to target/walk/ (its views' places and, with native graphics, a picture).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.walk", qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void tabsAndSignInPagesAreReachedByTouch() throws Exception {
        MainThreadEvents.free();
        AppStart.Screen screen = AppStart.run(40_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);
        View root = screen.main.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        for (String tab : screen.tabs) {
            Finger.touch(root, tab);
            AppStart.settle(1500);
            faults.addAll(Finger.screen(root, "tab-" + tab));
        }
        assertEquals(new ArrayList<String>(), faults);
    }
}
