/*
 * Keeps the whole plate on one line by shrinking the text's pixel size when it would overflow,
 * never going above the size set at construction. Changes to the width or the text both run
 * fitText, which measures the text at that maximum size with a copy of the view's paint and scales
 * the size in proportion to the available width.
 */
package cn.com.pelrara.util.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 首页车牌文字：单行显示，车牌放不下时缩小字号使整个车牌可见（不超过布局中设置的字号）
 */
public class HomePlateTextView extends TextView {

    private float maxTextSize;
    private final Paint measurePaint = new Paint();

    public HomePlateTextView(Context context) {
        super(context);
        init();
    }

    public HomePlateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomePlateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The size from the layout or style becomes the upper bound for every later fit.
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int viewWidth) {
        // onTextChanged also runs from TextView's constructor, before init().
        if (maxTextSize <= 0) {
            return;
        }
        // Before layout the width is 0, so nothing is fitted; onSizeChanged fits again once the
        // real width is known.
        int available = viewWidth - getPaddingLeft() - getPaddingRight();
        if (available <= 0) {
            return;
        }
        measurePaint.set(getPaint());
        measurePaint.setTextSize(maxTextSize);
        float textWidth = measurePaint.measureText(getText().toString());
        float size = maxTextSize;
        if (textWidth > available) {
            // Example: max 40 px, text measuring 300 px, available 240 px gives 40 * 240 / 300 =
            // 32 px. Text that fits goes back to the maximum size.
            size = maxTextSize * available / textWidth;
        }
        // Skips setTextSize when nothing changed, which avoids a needless relayout on every text
        // edit.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
