/*
 * Side menu page of the sliding menu: it binds its rows, fills the header from stored preferences
 * each time it resumes, and turns each row tap into one action. Most rows start an activity, and
 * the customer-service row opens the chat library's screen instead. Taps are debounced with the
 * shared clickBusy flag: onClick sets it and starts a ClickDebounceThread, which clears it one
 * second later, and any taps in between are dropped.
 */
package com.britelio.jrjia.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.AddInterestRecordActivity;
import com.britelio.jrjia.activity.FinancingMoneyActivity;
import com.britelio.jrjia.activity.RecordsActivity;
import com.britelio.jrjia.activity.mine.MoreActivity;
import com.britelio.jrjia.activity.mine.MyAccountBalanceActivity;
import com.britelio.jrjia.activity.mine.MyMessageActivity;
import com.britelio.jrjia.activity.mine.PersonalActivity;
import com.britelio.jrjia.activity.mine.QuestionActivity;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.dialog.ConfirmListener;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

/**
 * SlidingMenu的侧滑页面
 *
 */
public class LeftMenuFragment extends BaseFragment implements View.OnClickListener,ConfirmListener {
	/**
	 * Single shared instance handed out by getInstance.
	 */
	private static LeftMenuFragment instance;
	private RelativeLayout outOfLayout;//支出账单
	private ImageView userHeadIcon;//用户头像
	private TextView authNameText;//用户姓名
	private ImageView authYesIcon;
	private ImageView authNoIcon;
	private RelativeLayout moreLayout;//更多设置
	private RelativeLayout personalLayout;//个人信息
	private RelativeLayout balanceLayout;//余额明细
	private RelativeLayout financingLayout;//募集你的资金
	private RelativeLayout messageLayout;//我的消息
	private RelativeLayout addInterestLayout;//加息记录
	private RelativeLayout sobotLayout;//智能客服
	private RelativeLayout questionLayout;//常见问题
	//slidingmenu
 	SlidingMenu slidingMenu;
 	/**
 	 * Read and set by onClick, cleared by ClickDebounceThread after its one-second sleep; while it
 	 * is true every tap on the menu is ignored.
 	 */
 	boolean clickBusy = false;

	/**
	 * Builds the fragment on the first call and returns that same object on every later call.
	 */
	public static LeftMenuFragment getInstance() {
		if(instance==null){
			instance = new LeftMenuFragment();
		}
		return instance;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.icon_slidingmenu_left;
	}

	@Override
	protected void initViews(View mMainView) {
		// Tag is set here from initViews, so it holds this value only once the views have been
		// built.
		tag = "LeftMenuFragment";
		userHeadIcon = (ImageView) mMainView.findViewById(R.id.iv_userhead);
		moreLayout = (RelativeLayout) mMainView.findViewById(R.id.rl_more);
		moreLayout.setOnClickListener(this);
		outOfLayout = (RelativeLayout) mMainView.findViewById(R.id.rl_outof);
		authNameText = (TextView) mMainView.findViewById(R.id.tv_auth_name);
		authYesIcon = (ImageView) mMainView.findViewById(R.id.iv_user_auth_state_yes);
		authNoIcon = (ImageView) mMainView.findViewById(R.id.iv_user_auth_state_no);
		outOfLayout.setOnClickListener(this);
		personalLayout = (RelativeLayout) mMainView.findViewById(R.id.ll_personal_information);
		personalLayout.setOnClickListener(this);
		balanceLayout = (RelativeLayout) mMainView.findViewById(R.id.accounts_balance);
		balanceLayout.setOnClickListener(this);
		financingLayout = (RelativeLayout) mMainView.findViewById(R.id.rl_financing_money);
		financingLayout.setOnClickListener(this);
		messageLayout = (RelativeLayout) mMainView.findViewById(R.id.rl_message);
		messageLayout.setOnClickListener(this);
		addInterestLayout = (RelativeLayout) mMainView.findViewById(R.id.rl_add_interest);
		addInterestLayout.setOnClickListener(this);
		sobotLayout = (RelativeLayout) mMainView.findViewById(R.id.rl_sobot);
		sobotLayout.setOnClickListener(this);
		questionLayout = (RelativeLayout) mMainView.findViewById(R.id.rl_question);
		questionLayout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing flag reads as false, so the "not verified" icon is the one shown by default.
		boolean authState = PrefsUtil.getBoolean(activity, "user_auth_state", false);
		String mobile = PrefsUtil.getString(activity, "mobile", "");
		// An empty stored mobile leaves the name text as the layout set it. Otherwise the first
		// three characters and everything from the eighth on are kept, so "12345678901" becomes
		// "123****8901".
		if (!TextUtils.isEmpty(mobile)) {
			authNameText.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
		}
		if (authState) {
			authYesIcon.setVisibility(View.VISIBLE);
			authNoIcon.setVisibility(View.GONE);
		} else {
			authYesIcon.setVisibility(View.GONE);
			authNoIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// The flag is checked before the switch, so no row reacts while the one-second window is
		// open.
		if(!clickBusy){
			switch (v.getId()) {
				case R.id.rl_outof:
					startActivity(new Intent(activity, RecordsActivity.class));
					break;
				case R.id.rl_message://我的消息
					startActivity(new Intent(activity, MyMessageActivity.class));
					break;
				case R.id.rl_question://常见问题
					startActivity(new Intent(activity, QuestionActivity.class));
					break;
				case R.id.rl_sobot://智能客服
					openSobotChat();
					break;
				case R.id.rl_more://更多设置
					startActivity(new Intent(activity, MoreActivity.class));
					break;
				case R.id.rl_financing_money ://募集你的资金
					startActivity(new Intent(activity, FinancingMoneyActivity.class));
					break;
				case R.id.rl_add_interest:
					startActivity(new Intent(activity, AddInterestRecordActivity.class));
					break;
				case R.id.ll_personal_information://个人信息
					startActivity(new Intent(activity, PersonalActivity.class));
					break;
				case R.id.accounts_balance://账户余额
					startActivity(new Intent(activity, MyAccountBalanceActivity.class));
					break;
			}
			// Set after any click, including ids not listed above, so each accepted tap opens a
			// fresh one-second window.
			clickBusy = true;
			new ClickDebounceThread(this).start();
		}

	}

	/**
	 * Stores the "from_robo" preference as true before launching, then fills the chat visitor's
	 * details (user id, stored full name, session mobile) and starts the chat screen with them.
	 */
	private void openSobotChat() {
		PrefsUtil.putBoolean(getContext(), "from_robo", true);
		Information information = new Information();
		//设置您申请的密钥
		information.setAppKey("YOUR_SOBOT_APP_KEY");
		information.setColor("");//设置聊天页面标题栏背景颜色
		information.setUid(UserSession.getUserId(getContext()));//用户唯一标识
		information.setNickName(PrefsUtil.getString(getContext(), "realName_all", ""));//访客咨询时默认呢称
		information.setPhone(UserSession.getMobile(getContext()));//访客咨询时默认电话
		information.setEmail("");//访客咨询时默认邮箱
		information.setArtificialIntelligence(false);

		//启动智齿客服
		SobotApi.startSobotChat(getContext(), information);
	}

	@Override
	public void confirm() {
	}

}
