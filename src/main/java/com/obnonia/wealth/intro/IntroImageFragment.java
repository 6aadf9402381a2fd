/*
 * Intro page made of a single ImageView whose background is the drawable id stored under
 * "intro_img". newInstance is the way to supply that id.
 */
package com.obnonia.wealth.intro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class IntroImageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No layout file is used; the view is built in code and returned directly as the
        // fragment's root.
        ImageView ivIntro = new ImageView(getActivity());
        ivIntro.setScaleType(ImageView.ScaleType.FIT_XY);
        ivIntro.setBackgroundResource(getArguments().getInt("intro_img"));
        return ivIntro;
    }

    public static IntroImageFragment newInstance(int imgRes) {
        IntroImageFragment fragment = new IntroImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intro_img", imgRes);
        fragment.setArguments(bundle);
        return fragment;
    }

}
