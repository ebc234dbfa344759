package com.jeremyfeinstein.slidingmenu.lib;

// Stand-in for the SlidingMenu library: a small sliding menu of its own. The menu lies behind the
// activity's content; toggle or a horizontal swipe slides the content aside to show it.

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Menu on the left, content slides right. */
    public static final int LEFT = 0;
    /** Menu on the right, content slides left. */
    public static final int RIGHT = 1;

    /** Swipe anywhere on the screen to open or close. Other modes leave swiping off. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    /** attachToActivity: the activity's content view slides, the window decor stays. */
    public static final int SLIDING_CONTENT = 1;

    private static final int ANIM_DURATION = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private int behindOffset;
    private float fadeDegree;
    private boolean menuShowing;

    private float downX;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        updateBehindPadding();
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    /**
     * Width of content left visible beside the open menu.
     */
    public void setBehindOffset(int offset) {
        this.behindOffset = offset;
        updateBehindPadding();
    }

    /**
     * How much the menu is darkened while closed: 0 none, 1 fully faded out.
     */
    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
        updateFade();
    }

    /**
     * Moves the activity's content into this menu's sliding layer and puts this menu in its place.
     * Only SLIDING_CONTENT is offered.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        // The content layer gets the window background so the menu does not show through it.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        above.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the menu layout into the layer behind the content.
     */
    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        slideTo(openTranslation());
    }

    public void showContent() {
        menuShowing = false;
        slideTo(0);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchModeAbove != TOUCHMODE_FULLSCREEN) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = isHorizontalDrag(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchModeAbove != TOUCHMODE_FULLSCREEN) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = isHorizontalDrag(ev);
                }
                if (dragging) {
                    moveTo(downTranslation + ev.getX() - downX);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Open if the content moved past half the way, else close.
                if (dragging) {
                    if (Math.abs(above.getTranslationX()) > Math.abs(openTranslation()) / 2) {
                        showMenu();
                    } else {
                        showContent();
                    }
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        above.animate().cancel();
        downX = ev.getX();
        downY = ev.getY();
        downTranslation = above.getTranslationX();
        dragging = false;
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /**
     * Content position with the menu open: the menu width, to the right for LEFT, to the left for
     * RIGHT.
     */
    private float openTranslation() {
        int menuWidth = Math.max(0, getWidth() - behindOffset);
        return mode == LEFT ? menuWidth : -menuWidth;
    }

    private void moveTo(float translation) {
        float open = openTranslation();
        above.setTranslationX(Math.max(Math.min(0, open), Math.min(Math.max(0, open), translation)));
        updateFade();
    }

    private void slideTo(float translation) {
        above.animate().translationX(translation).setDuration(ANIM_DURATION)
                .setUpdateListener(new FadeUpdater()).start();
    }

    private void updateFade() {
        float open = Math.abs(openTranslation());
        float shown = open == 0 ? 0 : Math.abs(above.getTranslationX()) / open;
        behind.setAlpha(1 - fadeDegree * (1 - shown));
    }

    private void updateBehindPadding() {
        if (mode == LEFT) {
            behind.setPadding(0, 0, behindOffset, 0);
        } else {
            behind.setPadding(behindOffset, 0, 0, 0);
        }
    }

    private class FadeUpdater implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            updateFade();
        }
    }
}
