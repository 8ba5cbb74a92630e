package kr.co.alvavex.study_check.volley;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

import kr.co.alvavex.study_check.R;

/**
 * Extends NetworkImageView to draw the loaded image scaled to the canvas with an overlay
 * frame image (taken from the NetworklImg styleable) drawn on top of it.
 */
public class FadeInRoundedImageView extends NetworkImageView {
    /**
     * The bitmap to draw as the image.
     */
    public Bitmap imageBitmap = null;

    public Bitmap overlayBitmap;

    /**
     * Standard constructor taking a {@link android.content.Context} and a {@link android.util.AttributeSet}.
     *
     * @param context A context.
     * @param attrs   Attributes.
     */
    public FadeInRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only index 0 is read, and it must be a BitmapDrawable for the cast to succeed. Without
        // it, the overlay stays null and the image is drawn without a frame.
        TypedArray overlayType = context.obtainStyledAttributes(attrs, R.styleable.NetworklImg);
        BitmapDrawable overlayDrawable = (BitmapDrawable) overlayType.getDrawable(0);
        overlayType.recycle();
        if (overlayDrawable != null)
            overlayBitmap = overlayDrawable.getBitmap();
    }

    @Override
    public boolean getAdjustViewBounds() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (imageBitmap != null) {
            // The image is drawn first so the overlay frame sits on top. A new scaled bitmap is
            // made on every draw.
            Bitmap scaledImage = Bitmap.createScaledBitmap(imageBitmap, canvas.getWidth(), canvas.getHeight(), true);
            canvas.drawBitmap(scaledImage, 0.0f, 0.0f, null);
            if (overlayBitmap != null)
                canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Null is ignored and the previous bitmap kept. The base ImageView's drawable is not set
        // here.
        if (bitmap != null) {

            imageBitmap = bitmap;

            invalidate();

        }

    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Cleared so the resource is shown without the scaled image drawn over it.
        imageBitmap = null;
        drawableStateChanged();
    }

}
