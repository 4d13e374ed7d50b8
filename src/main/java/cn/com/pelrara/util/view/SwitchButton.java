/*
 * Draws a checkable toggle itself: a pill-shaped track that fills the content area and is coloured
 * by the checked state, plus a round thumb that rests against the right end when checked and the
 * left end otherwise. Clicks toggle the state through CompoundButton, and setChecked repaints the
 * view.
 */
package cn.com.pelrara.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换选中状态，选中时滑块在右、底色为绿色
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // CompoundButton toggles on click only when the view is clickable, which is why every
        // constructor calls this.
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 x 30 dp (100 x 60 px at density 2); resolveSize returns the spec size for an
        // exact spec, the smaller of the two for an at-most spec, and this size when unspecified.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A corner radius of half the height turns the track's ends into semicircles.
        float radius = height / 2f;
        rect.set(left, top, left + width, top + height);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The thumb is inset by 8% of the height: for a 60 px height the margin is 4.8 and the
        // thumb radius 25.2 px.
        float margin = height * 0.08f;
        float thumbRadius = radius - margin;
        // The thumb centre sits one radius in from the end, so the thumb is concentric with the
        // track's rounded end.
        float cx = isChecked() ? left + width - radius : left + radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Repaints so the colour and thumb position follow every state change, whether it comes
        // from code or from a click toggling through setChecked.
        invalidate();
    }
}
