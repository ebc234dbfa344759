/*
 * Mirrors the push agent's current settings onto three switches and writes each switch change
 * straight back to the agent. The message switch enables or disables push and also saves
 * "push_open" in preferences. The ring and vibrate switches set the agent's sound and vibrate
 * modes to 1 for on and 2 for off.
 */
package com.britelio.jrjia.activity.mine;

import android.widget.CompoundButton;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.BaseActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.widget.SwitchButton;
import com.umeng.message.PushAgent;

/**
 * 消息页
 */

public class MessageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private SwitchButton msgSwitch;

    private SwitchButton ringSwitch;

    private SwitchButton vibrateSwitch;

    private PushAgent pushAgent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews() {
        pageName = "MessageActivity";
        setTitle("消息");
        pushAgent = PushAgent.getInstance(this);
        msgSwitch = (SwitchButton)findViewById(R.id.msg_switch);
        ringSwitch = (SwitchButton)findViewById(R.id.ring_switch);
        vibrateSwitch = (SwitchButton)findViewById(R.id.vibrate_switch);
        if(pushAgent.isEnabled()){
            msgSwitch.setChecked(true);
        }else{
            msgSwitch.setChecked(false);
        }
        // Only mode 1 shows as on. Any other value, including 2, leaves the switch off.
        if(pushAgent.getNotificationPlaySound() == 1){
            ringSwitch.setChecked(true);
        }else{
            ringSwitch.setChecked(false);
        }
        if(pushAgent.getNotificationPlayVibrate() == 1){
            vibrateSwitch.setChecked(true);
        }else{
            vibrateSwitch.setChecked(false);
        }

        // Listeners are attached only after the initial setChecked calls, so loading the current
        // state does not write it back to the agent or to preferences.
        msgSwitch.setOnCheckedChangeListener(this);
        ringSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch has no default branch, so changes from any other button are ignored.
        switch(buttonView.getId()){
            case R.id.msg_switch:
                if(isChecked){//open
                    pushAgent.enable();
                    PrefsUtil.putBoolean(this,"push_open",true);
                }else{
                    pushAgent.disable();
                    PrefsUtil.putBoolean(this,"push_open",false);
                }
                break;
            case R.id.ring_switch:
                if(isChecked){//1==开启铃声
                    pushAgent.setNotificationPlaySound(1);
                }else{//2==关闭铃声
                    pushAgent.setNotificationPlaySound(2);
                }
                break;
            case R.id.vibrate_switch:
                if(isChecked){//1==开启震动
                    pushAgent.setNotificationPlayVibrate(1);
                }else{// 2==关闭震动
                    pushAgent.setNotificationPlayVibrate(2);
                }
                break;
        }
    }
}
