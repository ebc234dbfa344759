/*
 * Builds the nine dots of the pattern input as ImageView children in a 3x3 grid. Each dot's bounds
 * and number (1 to 9) are recorded in a list that is shared with a PatternDrawLine. setParentView
 * sizes both views to three quarters of the screen width, centres them, and adds them to a parent.
 * clearLineState hands a delay on to the line view.
 */
package com.britelio.jrjia.widget.patternlock;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.britelio.jrjia.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势点，将手势点添加到屏幕中布局
 */
public class PatternView extends ViewGroup {
	private boolean isVerify;
	private Context context;
	private int[] screenDisplay; // 代表屏幕的宽和高
	private int pointWidth; // 指定点的宽度(生成一个正方形)
	private List<GesturePoint> list; // 存放所有点的集合
	private PatternDrawLine drawLine;
	/**
	 * Divisor for the inset of each dot inside its cell; 6 leaves a sixth of the cell on each
	 * side.
	 */
	private int baseNum = 6;

	public PatternView(Context context, boolean isVerify, String password,
			GestureCallBack gestureCallBack) {
		super(context);
		// 获取到屏幕宽度
		screenDisplay = CommonUtil.getScreenSize(context);
		// Each cell is a quarter of the screen width, so three cells fill the 3/4-width square set
		// in setParentView.
		pointWidth = screenDisplay[0] / 4;
		this.isVerify = isVerify;
		this.context = context;
		list = new ArrayList<GesturePoint>(); // 初始化点的集合
		addPoint(); // 添加点到集合
		// Created after addPoint, so the list it receives already holds all nine points.
		drawLine = new PatternDrawLine(context, isVerify, password, list,
				gestureCallBack);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 调用所有 ImageView 对应的 layout()方法
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int row = i / 3;
			int col = i % 3;
			// 指定每个点的位置
			child.layout(col * pointWidth + (pointWidth / baseNum), // 顶点x
					row * pointWidth + (pointWidth / baseNum), // 顶点y
					col * pointWidth + pointWidth - (pointWidth / baseNum), // 终点x
					row * pointWidth + pointWidth - (pointWidth / baseNum)); // 终点y
		}

	}

	/** 将所有的点添加到集合中 */
	private void addPoint() {
		for (int i = 0; i < 9; i++) {
			ImageView imageView = new ImageView(context);
			addView(imageView);
			invalidate();
			int row = i / 3;
			int col = i % 3;
			// 指定每个小正方形的位置
			int left = col * pointWidth + (pointWidth / baseNum);
			int right = col * pointWidth + pointWidth - (pointWidth / baseNum);
			int top = row * pointWidth + (pointWidth / baseNum);
			int bottom = row * pointWidth + pointWidth - (pointWidth / baseNum);
			GesturePoint point = new GesturePoint(left, right, top, bottom, imageView,
					i + 1);
			list.add(point);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 确保自己以及所有子View的测量方法都被调用
		// 调用所有ImageView的measure()方法
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// 1.调用ImageView的measure()方法保证ImageView里的onMeasure()方法一定被调用
			// 2.方便在onLayout()方法中获取到子View的大小，防止空指针异常
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** 设置父控件 */
	public void setParentView(ViewGroup parent) {
		int screenW = screenDisplay[0] * 3 / 4;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenW, screenW);
		lp.gravity = Gravity.CENTER;
		setLayoutParams(lp);
		// Both views share one params object, so they overlay exactly; this view is added last, so
		// its dots are drawn above the line view.
		drawLine.setLayoutParams(lp);
		parent.addView(drawLine);
		parent.addView(this);
	}

	/** 切换BtnView 的状态，延时 */
	public void clearLineState(long delayTime) {
		drawLine.DrawErrorLineAndClearLine(delayTime);
	}
}
