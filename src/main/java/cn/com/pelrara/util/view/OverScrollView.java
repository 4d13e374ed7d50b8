/*
 * Lets the user drag a ScrollView's content past its top or bottom edge and springs it back on
 * release. onInterceptTouchEvent takes over a gesture once the finger has moved beyond the touch
 * slop towards an edge the view is resting on. onTouchEvent then shifts the first child by
 * translation, keeping the pull in offset and, for top pulls, setting headerPulled. On up or
 * cancel, release clears that state, animates the child back and picks the listener callbacks from
 * the distance pulled.
 */
package cn.com.pelrara.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 可在顶部下拉、底部上拉的ScrollView：拉动时内容跟随手指移动，松手后弹回。
 * 在顶部下拉时不断报告scrollDistance(0, dy)，dy为内容被拉开的距离取负（像素）；
 * 松手时拉开超过阈值报告headerScroll()，否则scrollLoosen()。底部上拉超过阈值松手时报告footerScroll()。
 */
public class OverScrollView extends ScrollView {

    public interface OverScrollListener {
        void headerScroll();

        void footerScroll();
    }

    public interface OverScrollTinyListener {
        void scrollDistance(int dx, int dy);

        void scrollLoosen();
    }

    /** 内容移动距离与手指移动距离之比 */
    private static final float DAMPING = 0.5f;

    private OverScrollListener overScrollListener;
    private OverScrollTinyListener overScrollTinyListener;

    private float downY;
    private float lastY;
    /** 内容当前的偏移：大于0为顶部下拉，小于0为底部上拉 */
    private float offset;
    /** 本次触摸中是否在顶部下拉过（用于松手时报告） */
    private boolean headerPulled;
    private int touchSlop;
    private int triggerDistance;

    public OverScrollView(Context context) {
        super(context);
        init(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50 dp in pixels; at a density of 2 a pull must reach 100 px of content movement to
        // trigger a callback.
        triggerDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
        // Turns off the built-in edge glow, since the content itself moves instead.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOverScrollListener(OverScrollListener listener) {
        overScrollListener = listener;
    }

    public void setOverScrollTinyListener(OverScrollTinyListener listener) {
        overScrollTinyListener = listener;
    }

    private boolean isAtTop() {
        return getScrollY() <= 0;
    }

    private boolean isAtBottom() {
        View child = getChildAt(0);
        // Content shorter than the view counts as both at the top and at the bottom, so it can be
        // pulled in either direction.
        return child == null || getScrollY() >= Math.max(0, child.getHeight() - getHeight());
    }

    private boolean canPull(float dy) {
        return (dy > 0 && isAtTop()) || (dy < 0 && isAtBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                headerPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The distance is measured from the down point; lastY is reset here so the first
                // move in onTouchEvent starts from the point of interception.
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                headerPulled = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                // The step is taken from the previous event rather than from the down point, so
                // each move adds only its own delta.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Once a pull is under way it continues even if the finger reverses, until offset
                // returns to 0.
                if (offset != 0 || canPull(dy)) {
                    // Example: a finger move of 40 px shifts the content by 20 px.
                    float next = offset + dy * DAMPING;
                    // A pull ends at its starting edge; the content does not cross to the other side.
                    if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
                        next = 0;
                    }
                    offset = next;
                    View child = getChildAt(0);
                    if (child != null) {
                        child.setTranslationY(offset);
                    }
                    if (offset > 0) {
                        headerPulled = true;
                    }
                    // Reported only for a top pull, as the negated offset, e.g. offset 20 gives
                    // scrollDistance(0, -20).
                    if (headerPulled && offset >= 0 && overScrollTinyListener != null) {
                        overScrollTinyListener.scrollDistance(0, -(int) offset);
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that pulled the top and came back to 0 still goes through release, so
                // scrollLoosen is reported.
                if (offset != 0 || headerPulled) {
                    super.onTouchEvent(ev);
                    release();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        // The values are copied before the fields are reset, so the callbacks below decide from
        // the gesture that just ended.
        float pulled = offset;
        boolean header = headerPulled;
        offset = 0;
        headerPulled = false;
        View child = getChildAt(0);
        if (child != null) {
            // Springs back over 200 ms from the current translation, whatever the distance pulled.
            child.animate().translationY(0).setDuration(200).start();
        }
        // A top pull of at least triggerDistance reports headerScroll and not scrollLoosen; a
        // shorter top pull reports only scrollLoosen.
        if (pulled >= triggerDistance) {
            if (overScrollListener != null) {
                overScrollListener.headerScroll();
            }
        } else if (header) {
            if (overScrollTinyListener != null) {
                overScrollTinyListener.scrollLoosen();
            }
        }
        // A bottom pull of at least triggerDistance reports footerScroll; shorter bottom pulls
        // report nothing.
        if (pulled <= -triggerDistance && overScrollListener != null) {
            overScrollListener.footerScroll();
        }
    }
}
