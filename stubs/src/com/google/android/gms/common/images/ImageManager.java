// Plain stand-in for Google Play games services: ImageManager, which loads profile images.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Loads the image behind a uri. Nothing is downloaded: every image is a small bitmap of one
 * colour worked out from the uri, handed over at once on the calling thread. A null uri gives
 * a null drawable and false.
 */
public final class ImageManager {

    /** Width and height in pixels of every image handed out. */
    public static final int IMAGE_SIZE = 16;

    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }

    private final Context context;

    private ImageManager(Context context) {
        this.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static ImageManager create(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        return new ImageManager(context);
    }

    public void loadImage(OnImageLoadedListener listener, Uri uri) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        if (uri == null) {
            listener.onImageLoaded(null, null, false);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_SIZE, IMAGE_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colorOf(uri));
        listener.onImageLoaded(uri, new BitmapDrawable(context.getResources(), bitmap), true);
    }

    /** The opaque colour of the image for a uri. */
    public static int colorOf(Uri uri) {
        return 0xFF000000 | (uri.toString().hashCode() & 0x00FFFFFF);
    }
}
