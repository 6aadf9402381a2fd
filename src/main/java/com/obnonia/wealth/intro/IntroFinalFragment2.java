/*
 * Intro page that shows one image passed in its arguments, plus a button that leaves for the first
 * page. It must be created with newInstance so the "intro_img" argument exists.
 */
package com.obnonia.wealth.intro;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;

/**
 * 引导页的跳转界面
 */
public class IntroFinalFragment2 extends Fragment {
    private Unbinder unbinder = null;

    @BindView(R2.id.iv_intro)
    ImageView ivIntro;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ql_fragment_intro_final2, container, false);
        // Views must be bound before updateIntroImage sets the picture.
        unbinder = ButterKnife.bind(this, v);
        updateIntroImage();
        return v;
    }

    private void updateIntroImage() {
        // Arguments are set only by newInstance; if the fragment is created any other way,
        // getArguments() returns null here.
        ivIntro.setImageResource(getArguments().getInt("intro_img"));
    }

    public static IntroFinalFragment2 newInstance(int imgRes) {
        IntroFinalFragment2 fragment = new IntroFinalFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("intro_img", imgRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R2.id.tv_entry_btn)
    public void entryHomePage() {
        PageManager.routeToFirstPage(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
