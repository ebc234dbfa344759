package com.jeremyfeinstein.slidingmenu.lib;

// Stand-in for the SlidingMenu library: a small sliding menu of its own. The menu lies behind the
// activity's content on the left; toggle or a swipe to the right anywhere slides the content right
// to show it, and a swipe to the left hides it again.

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

    private static final int ANIM_DURATION = 250;

    private final FrameLayout behind;
    private final FrameLayout above;
    private final int touchSlop;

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

    /**
     * Only the menu on the left (0) is offered.
     */
    public void setMode(int mode) {
    }

    /**
     * Only swiping anywhere on the screen (1) is offered.
     */
    public void setTouchModeAbove(int touchMode) {
    }

    /**
     * Width of content left visible beside the open menu.
     */
    public void setBehindOffset(int offset) {
        this.behindOffset = offset;
        behind.setPadding(0, 0, offset, 0);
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
     * Only sliding the content (1) is offered: the window decor stays.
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

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        menuShowing = true;
        slideTo(openTranslation());
    }

    private void showContent() {
        menuShowing = false;
        slideTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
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
                    if (above.getTranslationX() > openTranslation() / 2) {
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

    /**
     * A horizontal drag that would move the menu: to the right while it is closed, to the left
     * while it is open. Every other drag is left to the content.
     */
    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = menuShowing ? downX - ev.getX() : ev.getX() - downX;
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /**
     * Content position with the menu open: the menu width to the right.
     */
    private float openTranslation() {
        return Math.max(0, getWidth() - behindOffset);
    }

    private void moveTo(float translation) {
        above.setTranslationX(Math.max(0, Math.min(openTranslation(), translation)));
        updateFade();
    }

    private void slideTo(float translation) {
        above.animate().translationX(translation).setDuration(ANIM_DURATION)
                .setUpdateListener(new FadeUpdater()).start();
    }

    private void updateFade() {
        float open = openTranslation();
        float shown = open == 0 ? 0 : above.getTranslationX() / open;
        behind.setAlpha(1 - fadeDegree * (1 - shown));
    }

    private class FadeUpdater implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            updateFade();
        }
    }
}
