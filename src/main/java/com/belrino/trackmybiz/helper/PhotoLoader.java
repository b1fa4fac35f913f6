/*
 * Each loader adds itself to a static set when built and removes itself once Picasso reports
 * success or failure. On success the bitmap is shown at once, then written as a quality-100 JPEG
 * under external storage, with parent folders created first. Only a complete write calls
 * logo_img_loaded. A failed load only unregisters the loader, so the listener is never called and
 * the image view keeps its current content.
 */
package com.belrino.trackmybiz.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.belrino.trackmybiz.myinterface.LogoLoaded;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Picasso target for the splash logo: shows the bitmap, saves it as
 * {@code <external storage>/<fileName>} and then tells the listener.
 */
public class PhotoLoader implements Target {

    /**
     * Picasso keeps only a weak reference to its targets, so each loader is held here until its
     * load ends; otherwise it can be collected before it runs.
     */
    private static final Set<PhotoLoader> LOADING = new HashSet<>();

    private final String fileName;
    private final ImageView imageView;
    private final LogoLoaded listener;

    public PhotoLoader(String fileName, ImageView imageView, LogoLoaded listener) {
        this.fileName = fileName;
        this.imageView = imageView;
        this.listener = listener;
        // Registering in the constructor holds the loader even before it is passed to Picasso.
        LOADING.add(this);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Removed first, so the loader is released even when the save below fails.
        LOADING.remove(this);
        imageView.setImageBitmap(bitmap);

        // fileName may include folders; "a/logo.jpg" creates folder a under external storage
        // before writing.
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            // Not saved, so the listener is not told: its flag means the saved logo is there.
            Log.e("PhotoLoader", "logo not saved", e);
            return;
        }
        listener.logo_img_loaded();
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        LOADING.remove(this);
    }

    /**
     * No placeholder is set, so the image view keeps its current content while loading.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
