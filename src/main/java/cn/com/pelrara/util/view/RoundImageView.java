/*
 * Draws the view's drawable as a disc. onDraw gets a bitmap of the drawable from toBitmap, scales
 * it so its shorter side fills the largest circle that fits inside the padding, centres it, and
 * paints that circle with a clamped bitmap shader. Drawables that are not BitmapDrawables are
 * rendered into a bitmap held in cachedBitmap, which is reused while the same drawable is drawn at
 * the same size.
 */
package cn.com.pelrara.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：图片按中心裁剪后画在控件内最大的圆中
 */
public class RoundImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Paired with cachedBitmap: the last non-bitmap drawable rendered and its rendering; a
     * different drawable or size replaces both on the next draw.
     */
    private Drawable cachedDrawable;
    private Bitmap cachedBitmap;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float diameter = Math.min(width, height);
        // Taking the larger ratio makes the bitmap cover the circle in both directions (a centre
        // crop): for a 200x100 bitmap and a diameter of 100, scale is max(0.5, 1) = 1, so the
        // image stays 200x100 and the circle shows its middle 100 pixels.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        matrix.setScale(scale, scale);
        // Translating after scaling puts the scaled bitmap's centre on (cx, cy), so the crop is
        // taken from the middle of the image.
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, diameter / 2f, paint);
    }

    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size (zero or below) is rendered at the view's content
        // size instead.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap;
        if (drawable == cachedDrawable && cachedBitmap != null
                && cachedBitmap.getWidth() == w && cachedBitmap.getHeight() == h) {
            bitmap = cachedBitmap;
            // A reused bitmap still holds the previous frame, so it is cleared first or a drawable
            // with transparent parts would be drawn over old pixels.
            bitmap.eraseColor(Color.TRANSPARENT);
        } else {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // Drawing needs bounds that match the bitmap; the old bounds are put back afterwards so
        // the drawable's layout elsewhere is unchanged.
        Rect oldBounds = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);
        cachedDrawable = drawable;
        cachedBitmap = bitmap;
        return bitmap;
    }
}
