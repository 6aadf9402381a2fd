package com.obnonia.wealth.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.main.QlgMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The intro pages shown after an install or update (PageManager.entryNextPage): one page per
 * image of IntroManager, then the last page whose "enter" button goes on to the first screen
 * (PageManager.routeToFirstPage).
 */
public class AppIntroActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ql_activity_app_intro);
        final List<Fragment> pages = new ArrayList<>();
        for (Integer image : IntroManager.getInstance().getImageList()) {
            pages.add(IntroImageFragment.newInstance(image));
        }
        pages.add(IntroFinalFragment2.newInstance(R.mipmap.intro_4_white));
        ViewPager pager = findViewById(R.id.vp_intro);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /**
     * The enter button's first screen may be the advert (PageManager.routeToFirstPage, request
     * 1001), which answers here as it answers the splash: 1002 with a nonzero "type" goes on to
     * the main page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002 && requestCode == 1001 && data != null) {
            if (data.getIntExtra("type", 0) != 0) {
                startActivity(new Intent(this, QlgMainActivity.class));
            }
            finish();
        }
    }
}
