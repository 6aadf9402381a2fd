/*
 * Final intro page that lets the user pick a black or white skin and then leave for the first
 * page. The stored boolean "skin_style" records the choice. Choosing black needs storage
 * permissions and loads a skin file copied from the assets, while white restores the default
 * theme. Views are bound in onCreateView and unbound in onDestroyView, after pending permission
 * requests are dropped.
 */
package com.obnonia.wealth.intro;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.feng.skin.manager.loader.SkinManager;

import com.obnonia.wealth.R;
import com.obnonia.wealth.R2;
import com.obnonia.wealth.common.utils.FileUtils;
import com.gallenor.base.utils.QLSpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 引导页的跳转界面
 */
@Deprecated
public class IntroFinalFragment extends Fragment {
    /**
     * Set in onCreateView; onDestroyView expects it to be non-null.
     */
    private Unbinder unbinder = null;
    /**
     * Holds permission requests so they can be dropped when the view is destroyed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R2.id.iv_white)
    ImageView ivWhite;
    @BindView(R2.id.iv_black)
    ImageView ivBlack;
    @BindView(R2.id.iv_intro_skin)
    ImageView ivIntroSkin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ql_fragment_intro_final, container, false);
        unbinder = ButterKnife.bind(this, v);
        refreshSkinViews();
        return v;
    }

    private void refreshSkinViews() {
        // When black was chosen earlier, the images are switched and selectedBlack runs again,
        // which re-requests the permissions and reloads the skin file. For white, the layout's own
        // images stay.
        if (QLSpUtils.getInstance().getBoolean("skin_style")) {
            ivBlack.setImageResource(R.mipmap.intro_skin_black_selected);
            ivWhite.setImageResource(R.mipmap.intro_skin_white_normal);
            ivIntroSkin.setImageResource(R.mipmap.intro_4_black);
            selectedBlack();
        }
    }

    @OnClick(R2.id.tv_entry_btn)
    public void entryHomePage() {
        PageManager.routeToFirstPage(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing first stops a late permission result from touching views that are about to be
        // unbound.
        disposables.clear();
        unbinder.unbind();
    }

    @OnClick(R2.id.iv_black)
    public void selectedBlack() {
        disposables.add(new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // The skin is applied only when all requested permissions are granted. The
                        // flag is saved, black.skin is copied from the assets into the app's files
                        // directory, and it is loaded from there. A refusal leaves the stored
                        // choice unchanged.
                        if (granted) {
                            ivBlack.setImageResource(R.mipmap.intro_skin_black_selected);
                            ivWhite.setImageResource(R.mipmap.intro_skin_white_normal);
                            ivIntroSkin.setImageResource(R.mipmap.intro_4_black);
                            QLSpUtils.getInstance().putBoolean("skin_style", true);

                            String filesDir = getActivity().getFilesDir().getPath() + File.separator + "black.skin";
                            FileUtils.copyAssetFile(getActivity(), "black.skin", filesDir);
                            File destFile = new File(filesDir);
                            SkinManager.getInstance().load(destFile.getAbsolutePath(), null);
                        } else {
                            Toast.makeText(getActivity(), "请前往权限管理授权存储权限,否则不支持黑色换肤!",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @OnClick(R2.id.iv_white)
    public void selectedWhite() {
        // White needs no permission: it resets the images, stores false and restores the built-in
        // theme.
        ivBlack.setImageResource(R.mipmap.intro_skin_black_normal);
        ivWhite.setImageResource(R.mipmap.intro_skin_white_selected);
        ivIntroSkin.setImageResource(R.mipmap.intro_4_white);

        QLSpUtils.getInstance().putBoolean("skin_style", false);
        SkinManager.getInstance().restoreDefaultTheme();
    }
}
