/*
 * A helper rather than a View: it finds a label, an edit field and an image button by id inside a
 * given RelativeLayout and exposes setters for them. The button toggles the field between hidden
 * and plain text, and the field starts hidden.
 */
package com.britelio.jrjia.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;

/**
 * 自定义TextView包裹EditText类
 */
public class TextEditPswView implements View.OnClickListener {
	/**
	 * true while the password is shown as plain text; it starts false, to match the hidden mode
	 * set in the constructor.
	 */
	boolean toggle;
	Context context;
	TextView label;
	EditText edit;
	ImageButton eye;

	public TextEditPswView(Context context, RelativeLayout layout) {
		this.context = context;

		this.label = (TextView) layout.findViewById(R.id.tv_name);
		this.edit = (EditText) layout.findViewById(R.id.et_name);
		this.eye = (ImageButton) layout.findViewById(R.id.ib_clear_name);
		// The layout must contain all three ids, or findViewById returns null and this line throws
		// NullPointerException.
		this.eye.setOnClickListener(this);
		eye.setVisibility(View.VISIBLE);
		eye.setImageResource(R.drawable.eye_normal);
		setEditInputTypeToPassWord();
	}

	public void setLabelInVisible() {
		label.setVisibility(View.GONE);
	}

	public void setLabelValue(String value) {
		label.setText(value);
	}

	public void setLabelBackGround(int id) {
		label.setBackgroundResource(id);
	}

	public void setEditHint(String value) {
		edit.setHint(value);
	}

	public void setEditMaxLength(int maxLength) {
		// This replaces every existing filter on the field with the single length limit.
		InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
		edit.setFilters(filters);
	}

	/**
	 * The switch to numbers does not touch toggle, so the next eye tap sets either password or
	 * plain text input and the numeric type is lost.
	 */
	public void setEditInputTypeToNum() {
		edit.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public void setEditInputTypeToPassWord() {
		edit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public void setEditInputTypeToNormal() {
		edit.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	public String getEditValue() {
		return edit.getText().toString();
	}

	public void setEditFocusAble() {
		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);
		edit.requestFocus();
	}

	/**
	 * Focus is requested before showSoftInput, since the keyboard is offered for the focused
	 * field.
	 */
	public void setEditSoftInputShow() {
		edit.setFocusable(true);
		edit.setFocusableInTouchMode(true);
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit, 0);
	}

	public EditText getEditText() {
		return edit;
	}

	@Override
	public void onClick(View v) {
		// Only the eye button is registered with this listener, so other ids fall through to the
		// default case.
		switch (v.getId()) {
		case R.id.ib_clear_name:
			toggle();
			break;
		default:
			break;
		}
	}

	// 切换密码的明文与密文显示
	void toggle() {
		if (toggle) {
			toggle = false;
			eye.setImageResource(R.drawable.eye_normal);
			setEditInputTypeToPassWord();
		} else {
			toggle = true;
			eye.setImageResource(R.drawable.eye_select);
			setEditInputTypeToNormal();
		}
	}
}
