package com.obnonia.wealth.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.obnonia.wealth.R;
import com.obnonia.wealth.hq.login.HqLoginResponse;
import com.obnonia.wealth.hq.newlogin.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import harness.WebJobs;
import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The profile jobs of the "mine" page (MineFragment) for the user the quote login named: the
 * nickname entered in its dialog is posted to UpdateUserNickName.ashx and shown; a cropped
 * picture is uploaded to UpdateUserProfile.ashx ([headurl]) and its address kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private ActivityController<FragmentActivity> host;
    private MineFragment page;

    @Before
    public void start() throws Exception {
        WebJobs.start();
        HqLoginResponse login = new HqLoginResponse();
        login.userId = "880123";
        UserManager.getInstance().update(login, "13800138000");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        page = new MineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @After
    public void stop() {
        host.pause().stop().destroy();
        StubServers.stop();
    }

    @Test
    public void nicknameIsSavedAndShown() throws Exception {
        page.EditNick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nick)).setText("老股民");
        dialog.findViewById(R.id.btn_ok).performClick();
        WebJobs.await("UpdateUserNickName", () -> "老股民".equals(page.tvNick.getText().toString()));
        assertEquals("老股民", StubServers.running().http().routes().nickName("880123"));
        assertEquals("老股民", UserManager.getInstance().getNickName());
    }

    @Test
    public void croppedPictureIsUploaded() throws Exception {
        File picked = File.createTempFile("avatar", ".jpg");
        Files.write(picked.toPath(), new byte[]{1});
        page.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Bitmap cropped = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        page.onActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        WebJobs.await("UpdateUserProfile", () -> !UserManager.getInstance().getAvatarUrl().isEmpty());
        String url = UserManager.getInstance().getAvatarUrl();
        assertTrue(url, url.endsWith("/avatar/880123.jpg"));
        assertTrue(WebJobs.fetch(url).length() > 0);
    }
}
