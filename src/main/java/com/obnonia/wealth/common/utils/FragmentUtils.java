package com.obnonia.wealth.common.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnonia.wealth.base.CordovaWebFragment;
import com.obnonia.wealth.hq.fragment.HqFragment;
import com.obnonia.wealth.hq.fragment.SelfCodeListFragment;
import com.obnonia.wealth.main.MineFragment;

/**
 * Bottom-bar tab id (the second field of a [main] menuN entry, the same ids ResIDUtils gives icons
 * for) to the fragment that tab shows.
 */
public class FragmentUtils {

    public static Fragment getFragment(int resId) {
        switch (resId) {
            case 0:
            case 22:
                return webFragment("#/home");
            case 1:
            case 24:
            case 28:
                return SelfCodeListFragment.newInstance();
            case 2:
            case 14:
            case 18:
            case 23:
                return new HqFragment();
            case 3:
            case 25:
                return webFragment("#/news");
            case 4:
            case 15:
                return new MineFragment();
            case 5:
            case 13:
            case 20:
            case 26:
                return route("/trade/main");
            case 16:
                return route("/tougu/live");
            case 17:
                return route("/tougu/mine");
            case 19:
            case 30:
                return route("/tougu/vip");
            case 21:
            case 27:
                return route("/tougu/home");
            default:
                return webFragment("");
        }
    }

    private static Fragment webFragment(String url) {
        CordovaWebFragment fragment = new CordovaWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fragments of the other modules are reached through their ARouter paths; a path nothing
     * serves falls back to an empty web page so the bar keeps one fragment per tab.
     */
    private static Fragment route(String path) {
        Object fragment = ARouter.getInstance().build(path).navigation();
        if (fragment instanceof Fragment) {
            return (Fragment) fragment;
        }
        return webFragment("");
    }
}
