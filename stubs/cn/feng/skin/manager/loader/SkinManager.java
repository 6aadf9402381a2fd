// Stand-in for the unserved Android-Skin-Loader library: only the members this app calls.
package cn.feng.skin.manager.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Holds the current skin. A skin is a resource package (an APK file such as the app's
 * "black.skin") whose colours carry the same names as the app's own. While a skin is loaded,
 * {@link #getColor(int)} answers the skin's colour of that name and falls back to the app's own
 * colour when the skin has none. The chosen skin path is kept in preferences so {@link #load()}
 * brings it back on the next start.
 */
public class SkinManager {

    private static final String TAG = "SkinManager";
    private static final String PREFS = "skin_manager";
    private static final String KEY_SKIN_PATH = "skin_path";

    /** Told when a {@link #load(String, LoadListener)} call has finished. */
    public interface LoadListener {
        void onLoaded(boolean skinApplied);
    }

    private static final SkinManager INSTANCE = new SkinManager();

    private Context context;
    private Resources skinResources;
    private String skinPackageName;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** The context given to init, or the running application if init has not been called yet. */
    private Context context() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "no application context", e);
            }
        }
        return context;
    }

    /** Loads the skin saved by the last successful {@link #load(String, LoadListener)}, if any. */
    public void load() {
        String path = prefs().getString(KEY_SKIN_PATH, null);
        if (path != null) {
            applySkin(path);
        }
    }

    /** Loads the skin package at the given path; keeps the default skin if it cannot be read. */
    public void load(String skinPackagePath, LoadListener listener) {
        boolean ok = applySkin(skinPackagePath);
        if (ok) {
            prefs().edit().putString(KEY_SKIN_PATH, skinPackagePath).apply();
        }
        if (listener != null) {
            listener.onLoaded(ok);
        }
    }

    /** Drops the loaded skin and forgets it, so the app's own colours apply again. */
    public void restoreDefaultTheme() {
        skinResources = null;
        skinPackageName = null;
        prefs().edit().remove(KEY_SKIN_PATH).apply();
    }

    public boolean isDefaultSkin() {
        return skinResources == null;
    }

    /** The resources colours are read from: the skin's while one is loaded, else the app's. */
    public Resources getResources() {
        return skinResources != null ? skinResources : context().getResources();
    }

    @SuppressWarnings("deprecation")
    public int getColor(int resId) {
        int skinId = skinIdOf(resId);
        if (skinId != 0) {
            return skinResources.getColor(skinId);
        }
        return context().getResources().getColor(resId);
    }

    @SuppressWarnings("deprecation")
    public ColorStateList convertToColorStateList(int resId) {
        int skinId = skinIdOf(resId);
        if (skinId != 0) {
            return skinResources.getColorStateList(skinId);
        }
        return context().getResources().getColorStateList(resId);
    }

    private int skinIdOf(int resId) {
        if (skinResources == null) {
            return 0;
        }
        try {
            String name = context().getResources().getResourceEntryName(resId);
            return skinResources.getIdentifier(name, "color", skinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    private boolean applySkin(String path) {
        if (context() == null || path == null || !new File(path).isFile()) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
            if (info == null) {
                return false;
            }
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, path);
            Resources base = context.getResources();
            skinResources = new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
            skinPackageName = info.packageName;
            return true;
        } catch (Exception e) {
            Log.w(TAG, "skin package not loaded: " + path, e);
            return false;
        }
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
