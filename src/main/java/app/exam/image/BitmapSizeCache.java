/*
 * Serves as the Volley ImageLoader's in-memory bitmap cache keyed by URL, evicting least recently
 * used entries once their total weight passes maxSize. Because sizeOf counts bytes, maxSize is a
 * byte budget.
 */
package app.exam.image;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapSizeCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    public BitmapSizeCache(int maxSize) { super(maxSize); }

    // an entry weighs as many bytes as its bitmap holds
    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
