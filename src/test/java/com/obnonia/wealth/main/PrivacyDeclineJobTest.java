/*
 * Runs the splash activity under Robolectric against the stub servers and declines the first
 * privacy dialog. The second dialog's text must hold the two 《》 links as clickable spans, in
 * order. The privacy consent flag in QLSpUtils must turn true only after that dialog's positive
 * button is clicked.
 */
package com.obnonia.wealth.main;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.gallenor.base.utils.QLSpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import harness.AppStart;
import harness.MainThreadEvents;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The launcher's privacy dialog declined: the splash asks again with the second dialog
 * (SecondPrivacyDialog, [privacy] privacycontentSecond), its two 《…》 links live; agreeing there
 * stores the consent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "harness.app")
public class PrivacyDeclineJobTest {

    /**
     * The servers start once for the class on the ports from the config and stop after the last
     * test.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.startOnConfiguredPorts();
    }

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    @Test
    public void declinedPrivacyAsksAgainWithItsLinks() throws Exception {
        MainThreadEvents.free();
        // setup drives the activity through create, start and resume; settle then lets queued
        // main-thread work show the first dialog.
        Robolectric.buildActivity(QlgSplashActivity.class).setup();
        AppStart.settle(500);
        Dialog first = ShadowDialog.getLatestDialog();
        // Buttons are found by their resource name inside the dialog's window.
        AppStart.view(first.getWindow().getDecorView(), "negativeButton").performClick();
        AppStart.settle(500);

        Dialog second = ShadowDialog.getLatestDialog();
        // getLatestDialog would still return the first dialog if declining opened nothing, so a
        // different instance proves a second dialog appeared.
        assertNotSame("declining showed no second dialog", first, second);
        assertTrue(second.isShowing());
        View root = second.getWindow().getDecorView();
        CharSequence text = ((TextView) AppStart.view(root, "tv_privacy")).getText();
        assertTrue(text.toString(), text.toString().contains("《隐私协议》") && text.toString().contains("《用户协议》"));
        // Exactly two clickable spans: the first must cover 《隐私协议》 and the second 《用户协议》, each
        // over its title and nothing more.
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《隐私协议》", text.subSequence(((Spanned) text).getSpanStart(links[0]), ((Spanned) text).getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", text.subSequence(((Spanned) text).getSpanStart(links[1]), ((Spanned) text).getSpanEnd(links[1])).toString());
        // The consent is still unset while the second dialog is open; the default false also
        // covers a missing key.
        assertFalse(QLSpUtils.getInstance().getBoolean("privacy", false));

        AppStart.view(root, "positiveButton").performClick();
        AppStart.settle(300);
        // Agreeing must both close the dialog and store the consent.
        assertFalse(second.isShowing());
        assertTrue("agreeing in the second dialog stores the consent", QLSpUtils.getInstance().getBoolean("privacy", false));
    }
}
