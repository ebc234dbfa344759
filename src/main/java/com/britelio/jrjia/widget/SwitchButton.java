/*
 * Adds nothing to Switch. Both constructors pass through, and the second lets layouts inflate it
 * from XML.
 */
package com.britelio.jrjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮，用于消息推送、铃声、振动和手势密码的开/关。
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
