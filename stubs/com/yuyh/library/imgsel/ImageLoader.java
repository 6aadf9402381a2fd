// Stand-in for the unserved ImageSelector library (com.yuyh.library.imgsel): only the members this
// app calls.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

/** Shows the image at a path in a view; the app hands one in that uses Glide. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
