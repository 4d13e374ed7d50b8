/*
 * A ListView with a header row for pull-to-refresh and a footer row for load-more. The header is a
 * text view whose layout height is changed directly as the finger drags down at the top. Releasing
 * at or beyond the trigger height of 60 dp calls startRefresh, which keeps the header open and
 * calls onRefresh until stopRefresh closes it. Dragging up at the bottom adds to mFooterPull, and
 * releasing past the same height, or tapping the footer, calls startLoadMore, which calls
 * onLoadMore once until stopLoadMore. The header text follows the state (refreshing, release, or
 * pull) and adds the last refresh time.
 */
package cn.com.pelrara.util.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉（或点底部"查看更多"）加载更多的ListView。
 * 头部和底部各是一行文字。setOnItemClickListener收到的position不含头部，即适配器中的序号。
 */
public class XListView extends ListView {

    /**
     * onLoadMore is not called again until stopLoadMore or setPullLoadEnable clears the loading
     * flag, and a pull cannot trigger onRefresh again until stopRefresh clears the refreshing
     * flag.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 手指移动距离与头部/底部拉开距离之比 */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListener;
    private TextView mHeaderText;
    private LinearLayout mFooterLayout;
    private TextView mFooterText;
    private boolean mFooterAdded;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private String mRefreshTime = "";

    /**
     * -1 means no gesture is under way; a MOVE without a preceding DOWN takes its own position as
     * the start, which gives it a zero delta.
     */
    private float mLastY = -1;
    /**
     * Upward drag at the bottom, divided by OFFSET_RADIO and summed over one gesture; it is reset
     * on DOWN and on release.
     */
    private int mFooterPull;
    private int mTriggerHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The header height at which a release refreshes, and also the footer pull needed to load:
        // 60 dp, which is 120 px at density 2.
        mTriggerHeight = (int) (60 * density);
        int padding = (int) (10 * density);

        LinearLayout headerLayout = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(Color.GRAY);
        // A height of 0 hides the header until a pull; setHeaderHeight later edits these params
        // and casts them to LinearLayout.LayoutParams.
        headerLayout.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header, so it counts in getHeaderViewsCount and shifts the
        // positions that setOnItemClickListener corrects.
        addHeaderView(headerLayout, null, false);

        mFooterLayout = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setTextColor(Color.GRAY);
        mFooterText.setPadding(padding, padding, padding, padding);
        mFooterText.setText("查看更多");
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterLayout.addView(mFooterText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, before the adapter, so it stays the last row.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterLayout, null, false);
            // The footer row is never removed; hiding its text collapses the wrapping row when
            // loading is off.
            mFooterText.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header count so that 0 is the adapter's first item: a tap on the
                // first row below the header arrives as 1 and is passed on as 0.
                listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Closes any open header; onTouchEvent then ignores downward pulls.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also clears any load in progress, so a later footer tap or pull can start a new one.
        mPullLoading = false;
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 头部显示的上次刷新时间
     */
    public void setRefreshTime(String time) {
        mRefreshTime = time == null ? "" : time;
        updateHeaderText();
    }

    public void setRefreshTime(Date time) {
        // A date is formatted as year-month-day hours:minutes:seconds; null clears the time line.
        setRefreshTime(time == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(time));
    }

    /**
     * 显示正在刷新并调用onRefresh()
     */
    public void startRefresh() {
        mPullRefreshing = true;
        // With pull disabled, the listener still gets onRefresh, but the header stays closed.
        if (mEnablePullRefresh) {
            setHeaderHeight(mTriggerHeight);
        }
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterText.setText("查看更多");
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterText.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderText.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        // Negative heights from dragging back up are clamped to 0.
        lp.height = Math.max(0, height);
        mHeaderText.setLayoutParams(lp);
        updateHeaderText();
    }

    private void updateHeaderText() {
        String state;
        if (mPullRefreshing) {
            state = "正在刷新...";
        } else if (getHeaderHeight() >= mTriggerHeight) {
            state = "松开刷新数据";
        } else {
            state = "下拉刷新";
        }
        if (mRefreshTime.length() > 0) {
            state += "\n最近更新：" + mRefreshTime;
        }
        mHeaderText.setText(state);
    }

    private boolean isAtTop() {
        // The list is at the top when the first row (the header) is visible and its top is not
        // above the padding; an empty list also counts as at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private boolean isAtBottom() {
        // getCount includes the header and footer, so this checks that the footer is the last
        // visible row and ends inside the padding.
        return getLastVisiblePosition() == getCount() - 1
                && (getChildCount() == 0
                || getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mFooterPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // At the top, a downward move opens the header; once it is open, upward moves also
                // come here to shrink it. Every 1.8 px of finger travel changes the header by 1
                // px, so a 108 px drag opens it by 60 px.
                if (mEnablePullRefresh && !mPullRefreshing && isAtTop() && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    // Keeps the list on its first row while the header grows; returning true skips
                    // ListView, so the list does not scroll at the same time.
                    setSelection(0);
                    return true;
                }
                if (mEnablePullLoad && !mPullLoading && isAtBottom() && deltaY < 0) {
                    mFooterPull += (int) (-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any action other than DOWN or MOVE, such as UP or CANCEL, ends the gesture.
                mLastY = -1;
                // A header opened by pulling either starts the refresh or springs shut; while a
                // refresh runs, the header is left as it is.
                if (getHeaderHeight() > 0 && !mPullRefreshing) {
                    if (mEnablePullRefresh && getHeaderHeight() >= mTriggerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // At density 2 the 120 px threshold needs at least about 216 px of upward finger
                // travel at the bottom, since each move is divided by 1.8 and truncated.
                if (mFooterPull >= mTriggerHeight) {
                    startLoadMore();
                }
                mFooterPull = 0;
                break;
        }
        // Moves that do not resize the header, including footer pulls, still reach ListView, so
        // the list scrolls normally.
        return super.onTouchEvent(ev);
    }
}
