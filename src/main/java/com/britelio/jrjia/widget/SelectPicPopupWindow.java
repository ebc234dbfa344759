/*
 * A full-screen, focusable popup that shows a caller-supplied view over a translucent dark
 * background with a bottom animation. Any touch that ends on the view without a child consuming it
 * closes the popup.
 */
package com.britelio.jrjia.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.britelio.jrjia.R;

/**
 * 自定义底部弹框
 */
public class SelectPicPopupWindow extends PopupWindow
{

    private View mMenuView;
    private Context context;

    @SuppressWarnings("deprecation")
    @SuppressLint("ClickableViewAccessibility")
	public SelectPicPopupWindow(Activity mContext, View mMenuView)
    {
        super(mContext);
        this.mMenuView = mMenuView;
        context = mContext;
        // 设置效果
        setContentView(this.mMenuView);
        // 设置大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // Without a background drawable the popup draws no backdrop behind the supplied view.
        setBackgroundDrawable(new ColorDrawable(0xe8000000));

        // 手指抬起时关闭弹框
        this.mMenuView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v,MotionEvent event)
            {
                // The listener returns true for every event, so it takes the whole gesture and
                // dismisses only when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    dismiss();
                }
                return true;
            }
        });
    }

}
