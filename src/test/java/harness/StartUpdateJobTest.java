/*
 * Tells the quote stub to offer VERSION, starts the app and waits for its main screen. The update
 * dialog is found by its message; dialogShowing presses 确定 on each other dialog that shows first.
 * Pressing 确定 on the update dialog must start the download page. The test then polls toasts until
 * 下载成功 and checks that a non-empty package named after VERSION lies in external storage.
 */
package harness;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start with a newer version on offer (the quote stand-in's setting): after the login's tips
 * the update dialog shows the server's message, its 确定 opens the download page, which fetches
 * the package the HTTP stand-in serves into external storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app")
public class StartUpdateJobTest {

    /**
     * Appears both in the dialog's message and in the stored file's name.
     */
    private static final String VERSION = "V3.21.0.00";

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    /** The shown dialog's message, after pressing 确定 on the dialogs shown before it. */
    private static Dialog dialogShowing(String text) throws InterruptedException {
        // Polls for at most 8000 ms, settling 200 ms between tries; returns null on timeout.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                View root = d.getWindow().getDecorView();
                if (AppStart.text(root, text) != null) {
                    return d;
                }
                // A showing dialog without the text is accepted so that the next one can show.
                AppStart.view(root, "btn_dialog_positive").performClick();
            }
            AppStart.settle(200);
        }
        return null;
    }

    @Test
    public void offeredVersionIsDownloadedFromTheUpdateDialog() throws Exception {
        MainThreadEvents.free();
        // Set before AppStart.run, so the offer is already in place when the app starts.
        StubServers.startOnConfiguredPorts().quote().functions().setNewVersion(VERSION);
        AppStart.Screen screen = AppStart.run(30_000);
        assertNotNull("the main screen was not reached: " + screen.activities, screen.main);

        Dialog update = dialogShowing("发现新版本" + VERSION);
        assertNotNull("no update dialog", update);
        View root = update.getWindow().getDecorView();
        assertEquals("取消", ((TextView) AppStart.view(root, "btn_dialog_negative")).getText().toString());
        AppStart.view(root, "btn_dialog_positive").performClick();
        Activity download = AppStart.follow(screen.main, 5000);
        assertNotNull("确定 opened no page", download);
        assertEquals("com.obnonia.wealth.hq.widget.UpdateApkActivity", download.getClass().getName());
        // With VERSION this is haishun_V3.21.0.00.apk in the external storage directory.
        File apk = new File(Environment.getExternalStorageDirectory(), "haishun_" + VERSION + ".apk");
        long end = System.currentTimeMillis() + 8000;
        // Waits up to 8000 ms for the toast; the assert below reports a timeout.
        while (!"下载成功".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            AppStart.settle(100);
        }
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The file must exist and hold at least one byte.
        assertTrue("the package is not stored", apk.isFile() && apk.length() > 0);
    }
}
