package com.gallenor.base.router;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/** Fragments other modules register under an ARouter path. */
public class ARouterFragmentUtils {

    /** The fragment registered at path, or null when no module provides one. */
    public static Fragment getFragment(String path) {
        try {
            Object target = ARouter.getInstance().build(path).navigation();
            return target instanceof Fragment ? (Fragment) target : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
