/*
 * Shows short or long toasts through one shared Toast that is created on first use and then
 * reused. A new message replaces the one on screen instead of queuing behind it.
 */
package com.britelio.jrjia.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * Keeps the context from the first call. Later calls change only text and duration, so their
	 * context argument is not used.
	 */
	static Toast toast ;

	public static void show(Context context, int resId){
		if(toast == null){
			toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void show(Context context, String text){
		if(toast == null){
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showLong(Context context, String text){
		if(toast == null){
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setText(text);
		}
		toast.show();
	}

	public static void showLong(Context context, int resId){
		if(toast == null){
			toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setText(resId);
		}
		toast.show();
	}

	/**
	 * Follows the same reuse rule with a fixed busy message; the request error handlers call it.
	 */
	public static void showBusyMessage(Context context){
		if(toast == null){
			toast = Toast.makeText(context, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setText("系统繁忙，请稍后再试！");
		}
		toast.show();
	}
}
