// Stand-in for the unserved ImageSelector library (com.yuyh.library.imgsel): only the members this
// app calls.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

/** Opens the image list; the chosen files come back as the string list extra "result". */
public class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    private ImageLoader imageLoader;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /** Sets the loader that shows images. */
    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * Starts the image list for a result. The source is the Activity or Fragment (support or
     * platform) whose onActivityResult receives it.
     */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            activity.startActivityForResult(intent(activity), requestCode);
        } else if (source instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) source;
            fragment.startActivityForResult(intent(fragment.getActivity()), requestCode);
        } else if (source instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) source;
            fragment.startActivityForResult(intent(fragment.getActivity()), requestCode);
        } else {
            throw new IllegalArgumentException("source must be an Activity or a Fragment");
        }
    }

    private static Intent intent(Context context) {
        return new Intent(context, ISListActivity.class);
    }
}
