package com.britelio.jrjia.widget.dialogSelector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.widget.dialogSelector.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动、快速滑动或点击某一行来切换当前项，当前项显示在中间一行
 * It is a FrameLayout only so it can be the parent passed to the adapter. It has no children: the
 * rows are drawn straight onto its canvas.
 */
public class WheelView extends FrameLayout {
    static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Smallest row height, in dp, whatever the adapter's rows measure.
     */
    static final int MIN_ITEM_HEIGHT = 36;
    static final int SCROLL_DURATION = 300;
    static final int CENTER_TEXT_COLOR = 0xFF333333;
    static final int OTHER_TEXT_COLOR = 0xFFAAAAAA;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    /**
     * Height of one row, measured from the adapter's first row. 0 until known.
     */
    private int itemHeight = 0;
    /**
     * How far the rows are moved down from their rest position, in px. It stays within half a row
     * because a whole row of movement changes the current item instead.
     */
    private int scrollingOffset = 0;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Row views handed back to the adapter as convertView, one per drawn row slot.
     */
    private List<View> itemViews = new ArrayList<View>();
    private List<View> emptyViews = new ArrayList<View>();
    private Drawable centerDrawable;

    private Scroller scroller;
    private int lastScrollY;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastTouchY;
    private boolean isDragging;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        centerDrawable = ContextCompat.getDrawable(context, R.drawable.wheel_val);
        // A background given in the layout is kept.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.wheel_bg);
        }
    }

    /**
     * Replaces the adapter. The current item is kept, so callers set it again afterwards.
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        itemViews.clear();
        emptyViews.clear();
        scroller.forceFinished(true);
        scrollingOffset = 0;
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    /**
     * A cyclic wheel follows the last item with the first again; otherwise the list stops at both
     * ends.
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    /**
     * Number of rows the wheel is high when its height is not fixed by the layout.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at once, without animation. An index outside the list wraps round on a
     * cyclic wheel and is clamped otherwise. The changing listeners hear of a change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (isCyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        if (index != currentItem) {
            int oldValue = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldValue, currentItem);
            }
        }
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    MIN_ITEM_HEIGHT, getResources().getDisplayMetrics());
            if (getItemsCount() > 0) {
                View view = viewAdapter.getItem(0, null, this);
                if (view != null) {
                    int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    view.measure(spec, spec);
                    itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
                }
            }
        }
        return itemHeight;
    }

    /**
     * The width fills what the parent offers. The height is visibleItems rows unless the layout
     * fixes it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth();
        }
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getItemHeight();
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        int centerTop = getPaddingTop()
                + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;

        // 中间选中行的背景
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, getWidth(), centerTop + height);
            centerDrawable.draw(canvas);
        }
        if (viewAdapter == null || width <= 0) {
            return;
        }

        int count = getItemsCount();
        // One extra row each side covers the rows half shown while scrolling.
        int half = getHeight() / height / 2 + 1;
        int itemSlot = 0;
        int emptySlot = 0;
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), left + width, getHeight() - getPaddingBottom());
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View view = null;
            if (index >= 0 && index < count) {
                view = viewAdapter.getItem(index, getSlot(itemViews, itemSlot), this);
                if (view != null) {
                    putSlot(itemViews, itemSlot++, view);
                }
            }
            if (view == null) {
                view = viewAdapter.getEmptyItem(getSlot(emptyViews, emptySlot), this);
                if (view == null) {
                    continue;
                }
                putSlot(emptyViews, emptySlot++, view);
            }
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(i == 0 ? CENTER_TEXT_COLOR : OTHER_TEXT_COLOR);
            }
            drawItem(canvas, view, left, centerTop + i * height + scrollingOffset, width, height);
        }
        canvas.restore();
    }

    private View getSlot(List<View> views, int slot) {
        return slot < views.size() ? views.get(slot) : null;
    }

    private void putSlot(List<View> views, int slot, View view) {
        if (slot < views.size()) {
            views.set(slot, view);
        } else {
            views.add(view);
        }
    }

    // 行视图不加入布局，量好尺寸后直接画到画布上
    private void drawItem(Canvas canvas, View view, int left, int top, int width, int height) {
        // A TextView with no layout params fails when its text changes, so give it some.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        canvas.save();
        canvas.translate(left, top);
        view.draw(canvas);
        canvas.restore();
    }

    /**
     * A drag moves the rows with the finger, a fling keeps them running, and a tap on a row above
     * or below the centre scrolls that row into the centre. The wheel always comes to rest on a
     * whole row.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = y;
                lastTouchY = y;
                isDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging && Math.abs(y - downY) > touchSlop) {
                    isDragging = true;
                    lastTouchY = y;
                }
                if (isDragging) {
                    int delta = (int) (y - lastTouchY);
                    if (delta != 0) {
                        lastTouchY += delta;
                        doScroll(delta);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollY = 0;
                        scroller.fling(0, 0, 0, velocity, 0, 0,
                                Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                        invalidate();
                    } else {
                        justify();
                    }
                } else {
                    int height = getItemHeight();
                    int centerY = getPaddingTop()
                            + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
                    int rows = Math.round((y - centerY) / (float) height);
                    if (rows != 0) {
                        startScrolling(-rows * height - scrollingOffset);
                    } else {
                        justify();
                    }
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                justify();
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves the rows by delta px (down is positive). Each whole row of movement, rounded, selects
     * the item before or after. On a non-cyclic wheel the rows go at most half a row past the
     * first or last item, and a running fling stops there.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int height = getItemHeight();
        scrollingOffset += delta;
        int rows = Math.round(scrollingOffset / (float) height);
        int position = currentItem - rows;
        if (isCyclic) {
            position = ((position % count) + count) % count;
        } else if (position < 0) {
            rows = currentItem;
            position = 0;
        } else if (position >= count) {
            rows = currentItem - count + 1;
            position = count - 1;
        }
        scrollingOffset -= rows * height;
        if (!isCyclic && Math.abs(scrollingOffset) > height / 2) {
            scrollingOffset = Math.max(-height / 2, Math.min(height / 2, scrollingOffset));
            scroller.forceFinished(true);
        }
        changeCurrentItem(position);
        invalidate();
    }

    private void startScrolling(int distance) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        invalidate();
    }

    // 滚动结束后对齐到整行
    private void justify() {
        if (scrollingOffset != 0) {
            startScrolling(-scrollingOffset);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (scroller.isFinished()) {
                justify();
            }
            invalidate();
        }
    }
}
