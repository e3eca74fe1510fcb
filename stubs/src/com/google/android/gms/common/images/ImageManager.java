// Plain stand-in for Google Play games services: ImageManager, which loads profile images.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ImageManager {

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    /** Nothing is downloaded: the image, handed over at once, is 16x16 of a colour from the uri. */
    public void loadImage(OnImageLoadedListener listener, Uri uri) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | uri.hashCode());
        listener.onImageLoaded(uri, new BitmapDrawable(context.getResources(), bitmap), true);
    }
}
