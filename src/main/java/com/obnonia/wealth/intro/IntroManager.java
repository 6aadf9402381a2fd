/*
 * Lazily created singleton that holds the intro picture ids and the normal and selected page-dot
 * drawables for the intro screens.
 */
package com.obnonia.wealth.intro;

import com.obnonia.wealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导图片管理类
 */
public class IntroManager {
    /**
     * Filled only by the constructor, with three pictures. The getters return these live lists, so
     * a caller's changes affect the shared instance.
     */
    private List<Integer> introImages = new ArrayList<>();
    private List<Integer> introPoints = new ArrayList<>();

    private int normalPointRes = R.drawable.intro_point_normal;
    private int selectedPointRes = R.drawable.intro_point_selected;

    private static IntroManager instance;

    private IntroManager() {
        // the intro's pictures before its final page (intro_4_*)
        introImages.add(R.mipmap.intro_1);
        introImages.add(R.mipmap.intro_2);
        introImages.add(R.mipmap.intro_3);
    }

    public static IntroManager getInstance() {
        // Created on the first call and kept for the life of the process.
        if (instance == null) {
            instance = new IntroManager();
        }
        return instance;
    }

    /**
     * The constructor is the only place images are added, so clearing leaves the image list empty
     * for the rest of the process.
     */
    public void clearLists() {
        introImages.clear();
        introPoints.clear();
    }

    public int getNormalPointRes() {
        return normalPointRes;
    }

    public int getSelectedPointRes() {
        return selectedPointRes;
    }

    public List<Integer> getPointList() {
        return introPoints;
    }

    public List<Integer> getImageList() {
        return introImages;
    }
}
