// Stand-in for com.github.stfalcon:stfalcon-imageviewer (not served by the registries): the
// caller's way of putting one image into an ImageView.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
