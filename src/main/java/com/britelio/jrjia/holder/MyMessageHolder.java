/*
 * Inflates a message row and exposes its time and content text views and the content LinearLayout
 * for the caller to fill.
 */
package com.britelio.jrjia.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;

public class MyMessageHolder extends BaseHolder{
	
	/**
	 * Assigned from createView during the super constructor, so they are ready as soon as new
	 * MyMessageHolder(context) returns.
	 */
	public TextView messageTime;
	public TextView message;
	public LinearLayout content;
	
	public MyMessageHolder(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_message, null);
		messageTime = (TextView) view.findViewById(R.id.tv_messageTime);  //时间
		message = (TextView) view.findViewById(R.id.tv_message);   //内容
		content = (LinearLayout) view.findViewById(R.id.linear_content);
		return view;
	}

}
