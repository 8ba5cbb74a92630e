package app.exam.image;

import android.graphics.Bitmap;

/**
 * Weighs each entry by the byte size of its bitmap, not as one item.
 */
public class BitmapSizeCache extends c.d.f_2 implements d.a.b.o.i_2.c_2 {
    public BitmapSizeCache(int maxSize) { super(maxSize); }

    // an entry weighs as many bytes as its bitmap holds
    @Override
    public int d(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // For example, 400 bytes per row by 100 rows weighs 40,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
