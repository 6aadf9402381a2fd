// Stand-in for the unserved Android-Skin-Loader library: only the members this app calls.
package cn.feng.skin.manager.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base activity of the skinnable screens. The app reads every skinned colour through
 * {@link cn.feng.skin.manager.loader.SkinManager#getColor(int)} itself, so this class only gives
 * the screens their common FragmentActivity base.
 */
public class SkinBaseFragmentActivity extends FragmentActivity {
}
