/*
 * Builds a new SlidingMenu for an activity: it sets mode, touch mode, offset and fade, attaches
 * the menu and fills its panel from a layout. Every call creates and attaches another menu.
 */
package com.britelio.jrjia.widget;

import android.app.Activity;
import android.content.Context;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.CommonUtil;

public class LeftMenu {
	// 左边菜单滑块栏
	@SuppressWarnings("deprecation")
	public static SlidingMenu getLeftMenu(Activity context) {
		SlidingMenu menu = new SlidingMenu(context);
		// 菜单在左侧
		menu.setMode(0);
		// 设置触摸屏幕的模式：全屏可滑出
		menu.setTouchModeAbove(1);

		// 设置滑动菜单视图的宽度
		menu.setBehindOffset((int) (CommonUtil.getScreenSize(context)[0] * .25));
		// 设置渐入渐出效果的值
		menu.setFadeDegree(0.35f);
		// 设置slding menu的几种滑动方式
		// 可以驾到Activity上，也可以加到整体控件上
		menu.attachToActivity(context, 1);
		//左边栏菜单直接用xml布局显示
		menu.setMenu(R.layout.slidingmenu_left_default);
		return menu;
	}
}
