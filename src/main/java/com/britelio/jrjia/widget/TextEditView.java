package com.britelio.jrjia.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.utils.InputValidator;
import com.britelio.jrjia.common.utils.SmsCodeSender;

/**
 * 自定义TextView包裹EditText类，带清除按钮和获取验证码按钮
 */
public class TextEditView implements View.OnClickListener, TextWatcher {
    /**
     * 验证码重发倒计时 60 秒，每秒刷新一次
     */
    static final long CODE_WAIT_MILLIS = 60 * 1000L;
    static final long CODE_TICK_MILLIS = 1000L;

    Context context;
    TextView label;
    EditText edit;
    ImageButton clear;
    View arrow;
    LinearLayout codeLayout;
    TextView codeText;
    CodeListener codeListener;
    /**
     * The running resend countdown, or null when none runs.
     */
    CountDownTimer codeTimer;

    /**
     * The layout must contain tv_name, et_name, ib_clear_name, ib_arrow_name, ll_code and tv_code.
     * The arrow and the code cell start hidden. The clear button shows while the field holds text
     * and clears it on tap.
     */
    public TextEditView(Context context, RelativeLayout layout) {
        this.context = context;

        this.label = (TextView) layout.findViewById(R.id.tv_name);
        this.edit = (EditText) layout.findViewById(R.id.et_name);
        this.clear = (ImageButton) layout.findViewById(R.id.ib_clear_name);
        this.arrow = layout.findViewById(R.id.ib_arrow_name);
        this.codeLayout = (LinearLayout) layout.findViewById(R.id.ll_code);
        this.codeText = (TextView) layout.findViewById(R.id.tv_code);

        clear.setImageResource(R.drawable.btn_delete);
        clear.setOnClickListener(this);
        clear.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        edit.addTextChangedListener(this);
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

    public void setEditHintColor(int color) {
        edit.setHintTextColor(color);
    }

    /**
     * This replaces any filters already set on the field.
     */
    public void setEditMaxLength(int maxLength) {
        InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
        edit.setFilters(filters);
    }

    public void setEditInputTypeToNum() {
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * 金额输入，允许小数点
     */
    public void setEditInputTypeToDecimal() {
        edit.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setEditInputTypeToNormal() {
        edit.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public void setEditInputTypeToPassWord() {
        edit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * 姓名输入
     */
    public void setEditInputTypeToPerName() {
        edit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    }

    public void setEditFocusAble() {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
    }

    public void setEditSoftInputShow() {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, 0);
    }

    // 隐藏软键盘
    public void hiddenSoftInput() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    /**
     * A disabled field also hides the clear button, so its text cannot be wiped.
     */
    public void setEditUnEnable() {
        edit.setEnabled(false);
        updateClearButton();
    }

    public void setEditEnable() {
        edit.setEnabled(true);
        updateClearButton();
    }

    public String getEditValue() {
        return edit.getText().toString();
    }

    public EditText getEditText() {
        return edit;
    }

    /**
     * The clear button (ib_clear_name). A caller may set its own click listener, which replaces
     * the default clearing.
     */
    public View getRightButton() {
        return clear;
    }

    /**
     * Shows the code cell with "获取验证码". A tap on it asks the listener to send the code, and
     * the listener answers by calling sendCode(Context, String, String).
     */
    public void setCodeVisible(CodeListener listener) {
        this.codeListener = listener;
        codeLayout.setVisibility(View.VISIBLE);
        codeText.setText(context.getString(R.string.get_code));
        codeText.setOnClickListener(this);
    }

    /**
     * Requests the SMS code and starts the 60 s resend countdown on the code cell. An empty or
     * malformed phone number only shows the validator's toast, and nothing is sent.
     */
    public void sendCode(Context ctx, String phone, String vcodeType) {
        if (!InputValidator.checkPhone(ctx, phone)) {
            return;
        }
        new SmsCodeSender().sendCode(ctx, phone, vcodeType);
        startTimer();
    }

    /**
     * Stops the countdown. Safe to call when none runs, e.g. from onDestroy.
     */
    public void cancelTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    // 验证码按钮倒计时，期间不可点击，结束后恢复“获取验证码”
    void startTimer() {
        cancelTimer();
        codeText.setEnabled(false);
        codeTimer = new CountDownTimer(CODE_WAIT_MILLIS, CODE_TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeText.setText(context.getString(R.string.code_sendagain,
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                codeTimer = null;
                codeText.setText(context.getString(R.string.get_code));
                codeText.setEnabled(true);
            }
        };
        codeTimer.start();
    }

    // 有内容且可编辑时才显示清除按钮
    void updateClearButton() {
        if (edit.isEnabled() && edit.getText().length() > 0) {
            clear.setVisibility(View.VISIBLE);
        } else {
            clear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_clear_name:
            edit.getText().clear();
            break;
        case R.id.tv_code:
            codeListener.sendCode();
            break;
        default:
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearButton();
    }
}
