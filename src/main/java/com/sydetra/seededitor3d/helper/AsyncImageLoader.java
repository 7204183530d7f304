/*
 * Renders a skin bitmap into a body image on a background thread with SkinRender.renderBody and
 * puts the result into an ImageView. The view is held weakly, so a pending task does not keep it
 * alive. The result is drawn only if the view's tag still equals keyToUse, so a view now showing
 * another item is left alone.
 */
package com.sydetra.seededitor3d.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.sydetra.seededitor3d.utils.SkinRender;

import java.lang.ref.WeakReference;

public class AsyncImageLoader extends AsyncTask<Integer, Void, Bitmap> {
    private final WeakReference<ImageView> imageViewReference;
    String keyToUse;
    LruCache cache;
    Bitmap fullSkin;
    Context mContext;
    private int data = 0;

    public AsyncImageLoader(Bitmap skin, ImageView imageView, Context context) {
        imageViewReference = new WeakReference<ImageView>(imageView);
        fullSkin = skin;
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        return SkinRender.renderBody(fullSkin);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (imageViewReference != null && bitmap != null) {
            final ImageView imageView = imageViewReference.get();
            if (imageView != null && imageView.getTag().equals(keyToUse)) {
                // Antialiasing, dithering and bitmap filtering are turned off, so scaled pixels
                // stay sharp instead of blurred.
                BitmapDrawable mBitmapDrawble = new BitmapDrawable(bitmap);
                mBitmapDrawble.setAntiAlias(false);
                mBitmapDrawble.setDither(false);
                mBitmapDrawble.setFilterBitmap(false);
                imageView.setImageDrawable(mBitmapDrawble);
            }
        }
    }


}
