/*
 * A vertical LinearLayout holds one refreshable view built by the subclass, with a header frame
 * placed at the top of that view's content. onInterceptTouchEvent takes over a gesture only when
 * the mode is not DISABLED, no refresh is running, and a mostly vertical downward drag beyond the
 * touch slop starts while isReadyForPull is true. onTouchEvent then turns finger travel into the
 * header's visible height and switches between the pull and release states. On release past the
 * full header height it enters the refreshing state, animates the header to full height and calls
 * onRefresh; otherwise the header animates back to zero. setState keeps the header text and
 * progress circle in step with the state field, and onRefreshComplete is the only way out of
 * refreshing.
 */
package com.britelio.jrjia.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britelio.jrjia.R;

/**
 * 下拉刷新控件的基类。
 * <p>
 * 子类创建可刷新的View（ListView、ScrollView），并把下拉头放在它内容的最上面。本类只管手势：
 * 可刷新的View在顶部时向下拉，下拉头跟着手指展开（"下拉刷新"），超过下拉头高度时提示"松开刷新"，
 * 松开后停在"正在刷新…"并回调 {@link OnRefreshListener#onRefresh()}；调用方取完数据后调用
 * {@link #onRefreshComplete()} 收起下拉头。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新模式
     */
    public enum Mode {
        /** 不能下拉刷新，也不自动加载更多 */
        DISABLED,
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 下拉刷新和加载更多都可以 */
        BOTH
    }

    /**
     * 下拉刷新的回调
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * Called once per release past the full header height, after the state is already
         * refreshing; until onRefreshComplete is called, no new pull can start.
         */
        void onRefresh();
    }

    /**
     * 加载更多的回调
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    // 下拉头的状态
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    /**
     * While in this state onInterceptTouchEvent returns false, so every touch goes to the
     * refreshable view.
     */
    private static final int STATE_REFRESHING = 3;

    // 手指移动的距离是下拉头展开高度的几倍
    private static final float PULL_RATIO = 2f;

    // 下拉头展开的高度（dp）
    private static final int HEADER_HEIGHT_DP = 50;

    /**
     * Pull-to-refresh is on unless setMode is called.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private T refreshableView;
    private OnRefreshListener<T> refreshListener;

    private HeaderFrame headerFrame;
    private ProgressBar headerProgress;
    private TextView headerText;
    /**
     * Full header height in px; it is also the visible height a pull must reach to switch to
     * release.
     */
    private int headerHeight;
    private int state = STATE_RESET;

    /**
     * Minimum downward travel in px before a drag is taken as a pull.
     */
    private final int touchSlop;
    private float downX;
    /**
     * Moved to the point where the pull is taken over, so header height is counted from there.
     */
    private float downY;
    /**
     * True from the move that starts a pull until up or cancel; onTouchEvent ignores events
     * otherwise.
     */
    private boolean isPulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // For example at density 2.75, 50 dp gives 137.5 + 0.5 = 138 px after truncation.
        headerHeight = dp(HEADER_HEIGHT_DP);

        // 下拉头：文字和小圆圈居中，贴着底边，随着可见高度从上往下露出来
        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        // Hidden until the refreshing state shows it.
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = dp(8);
        headerContent.addView(headerProgress, progressParams);
        headerText = new TextView(context);
        headerText.setTextSize(14);
        headerText.setTextColor(0xff999999);
        headerText.setText(R.string.pull_to_refresh_pull_label);
        headerContent.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        headerFrame = new HeaderFrame(context, headerHeight);
        headerFrame.addView(headerContent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight,
                Gravity.BOTTOM));

        refreshableView = createRefreshableView(context, attrs, headerFrame);
        // 直接用父类的 addView，子类重写的 addView 只处理 XML 里的子View
        super.addView(refreshableView, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * 创建可刷新的View，并把下拉头放在它内容的最上面。在基类构造方法里调用，子类的字段此时还没有初始化。
     *
     * @param header 下拉头，可见高度由本类控制
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs, View header);

    /**
     * 可刷新的View是否已经滚到顶部，可以开始下拉
     */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /**
     * 刷新结束，收起下拉头
     */
    public void onRefreshComplete() {
        // A call when no refresh is running does nothing, so a stray call during a pull does not
        // collapse the header under the finger.
        if (state == STATE_REFRESHING) {
            setState(STATE_RESET);
            headerFrame.animateTo(0);
        }
    }

    boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    int dp(int value) {
        // Adding 0.5 before the int cast rounds to nearest, e.g. 8 dp at density 1.5 is 12 + 0.5 =
        // 12.5, giving 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded on every down so each gesture is measured from its own start.
                downX = ev.getX();
                downY = ev.getY();
                isPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // 竖直向下拉，并且已经在顶部，才接管这次手势
                if (!isPulling && dy > touchSlop && dy > Math.abs(dx) && isReadyForPull()) {
                    isPulling = true;
                    // Rebasing downY here makes the header open from 0 instead of jumping by the
                    // slop already travelled.
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isPulling = false;
                break;
        }
        // Once true, the rest of the gesture is taken from the refreshable view and goes to
        // onTouchEvent.
        return isPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isPulling) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel, never negative; e.g. with headerHeight 138, a finger 200
                // px below downY shows 100 px and stays in the pull state, while 300 px shows 150
                // px and switches to release.
                int height = (int) Math.max(0, (ev.getY() - downY) / PULL_RATIO);
                headerFrame.setVisibleHeight(height);
                setState(height >= headerHeight ? STATE_RELEASE : STATE_PULL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isPulling = false;
                // Cancel is treated like up, so a gesture cancelled past the threshold still
                // starts a refresh.
                if (state == STATE_RELEASE) {
                    // 松开时已经拉够了：停在下拉头高度，开始刷新
                    setState(STATE_REFRESHING);
                    headerFrame.animateTo(headerHeight);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    setState(STATE_RESET);
                    headerFrame.animateTo(0);
                }
                break;
        }
        return true;
    }

    private void setState(int newState) {
        // Returns early when nothing changed, so text and progress are not set again on every
        // move.
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case STATE_RELEASE:
                headerText.setText(R.string.pull_to_refresh_release_label);
                headerProgress.setVisibility(GONE);
                break;
            case STATE_REFRESHING:
                headerText.setText(R.string.pull_to_refresh_refreshing_label);
                headerProgress.setVisibility(VISIBLE);
                break;
            default:
                headerText.setText(R.string.pull_to_refresh_pull_label);
                headerProgress.setVisibility(GONE);
                break;
        }
    }

    /**
     * 下拉头的外框：里面的内容按完整高度排版，外框只量出可见高度，多出的部分被裁掉。
     * ListView 对高度为 0 的头部会按内容高度去量，所以高度由这里的 onMeasure 决定，而不是 LayoutParams。
     */
    private static class HeaderFrame extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

        private final int fullHeight;
        /**
         * Height in px that onMeasure reports; 0 keeps the header out of sight.
         */
        private int visibleHeight;
        private ValueAnimator animator;

        HeaderFrame(Context context, int fullHeight) {
            super(context);
            this.fullHeight = fullHeight;
        }

        void setVisibleHeight(int height) {
            // A running animation is stopped so it cannot overwrite the height the finger is
            // setting.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            applyHeight(height);
        }

        void animateTo(int height) {
            if (animator != null) {
                // The new animation runs from the current visible height, so a second animateTo
                // continues from wherever the first one stopped.
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(visibleHeight, height);
            animator.setDuration(200);
            animator.addUpdateListener(this);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            applyHeight((Integer) animation.getAnimatedValue());
        }

        private void applyHeight(int height) {
            // requestLayout only on a real change, since every move event passes a height through
            // here.
            if (height != visibleHeight) {
                visibleHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Children are measured at the full height and the frame then reports only
            // visibleHeight; with the content placed at the bottom, e.g. 40 px visible of 138
            // means the top 98 px of the content fall outside the frame.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fullHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), visibleHeight);
        }
    }
}
