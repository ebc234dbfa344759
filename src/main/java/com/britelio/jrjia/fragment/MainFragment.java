/*
 * Home tab: it loads the home feed, shows a banner carousel, activity cards and safety articles,
 * and routes taps on them. initData and pull-to-refresh both call requestHome, whose
 * HomeDataCallback or FallbackBannerCallback writes banners, actList and safeList. Those callbacks
 * then call refreshBannerPager and the two bind methods. The carousel turns by itself through
 * messages sent to the CountdownHandler, and dragging pauses it. onPageSelected maps pager pages
 * 1..n to dots 0..n-1 and wraps the end pages back onto the range.
 */
package com.britelio.jrjia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.activity.HomeActivity;
import com.britelio.jrjia.activity.WebviewActivity;
import com.britelio.jrjia.activity.mine.BuyBeforeHintActivity;
import com.britelio.jrjia.adapter.BannerAdapter;
import com.britelio.jrjia.common.CountdownHandler;
import com.britelio.jrjia.common.models.Banner;
import com.britelio.jrjia.common.models.PushInfo;
import com.britelio.jrjia.common.net.ApiConfig;
import com.britelio.jrjia.common.net.NetRequests;
import com.britelio.jrjia.common.net.RequestErrorListener;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.PrefsUtil;
import com.britelio.jrjia.common.utils.UserSession;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshBase;
import com.britelio.jrjia.widget.pulltorefresh.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HomeActivity的Fragment首页
 */
public class MainFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,PullToRefreshBase.OnRefreshListener<ScrollView> {
	private static MainFragment instance;
	/**
	 * Creates the fragment on first use and returns the same object afterwards.
	 */
	public static MainFragment getInstance() {
		if(instance==null){
			instance = new MainFragment();
		}
		return instance;
	}
	private LinearLayout safeIntoLayout;
	private Button buyButton;
	private TextView topAccrualText;
	private TextView lowAccrualText;
	private RelativeLayout adLayout;
	PullToRefreshScrollView refreshScroll;
	public ViewPager viewPager;
	private int currentPoint;//当前选中的点
	private LinearLayout pointsContainer;//点容器

	/**
	 * Package-visible so the callbacks can clear or replace it; refreshBannerPager and
	 * onPageSelected read its size.
	 */
	List<Banner> banners;
	ArrayList<PushInfo.act> actList;
	ArrayList<PushInfo.safe> safeList;

	/**
	 * Filled in actList order, not by card position; the two activity cards read indexes 0 and 1.
	 */
	private String[] landingUrls;

	private TextView activityTitle1;
	private TextView activityTitle2;
	private TextView activityContent1;
	private TextView activityContent2;
	private TextView eduTitle1;
	private TextView eduTitle2;
	private TextView eduTitle3;

	/**
	 * True while the pager is idle and false while the user drags; onPageSelected only jumps back
	 * to page 1 past the end when it is false.
	 */
	boolean autoScroll = true;
	/**
	 * Holds this fragment only through a weak reference; receives the resume, tick, pause and
	 * set-count messages sent from here.
	 */
	public CountdownHandler handler;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_main;
	}

	@Override
	protected void initViews(View view) {
		setStatusBarTranslucent(view);
		tag = "MainFragment";
		handler = new CountdownHandler(new WeakReference<>(this));
		refreshScroll = (PullToRefreshScrollView) view.findViewById(R.id.scroll_for_main);
		refreshScroll.setOnRefreshListener(this);
		adLayout = (RelativeLayout) view.findViewById(R.id.rl_adview);
		topAccrualText = (TextView) view.findViewById(R.id.tv_topaccrual);
		lowAccrualText = (TextView) view.findViewById(R.id.tv_lowaccrual);
		// Stored rates are fractions with defaults 0.08 and 0.12; multiplied by 100, the 0.08
		// default is passed to the formatter as 8.
		float rateLow = PrefsUtil.getFloat(activity, "returnRateLow", 0.08f);
		float rateHigh = PrefsUtil.getFloat(activity, "returnRateHigh", 0.12f);
		lowAccrualText.setText(CommonUtil.formatDecimal(rateLow*100));
		topAccrualText.setText("按天加息 每天可涨0.01% 最高可达" + CommonUtil.formatDecimal(rateHigh*100) + "%");
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		// Banner area height is 11/20 of the screen width minus one pixel: a 1080-pixel-wide
		// screen gives 1080*11/20 - 1 = 593.
		int height=metrics.widthPixels * 11 / 20 -1;
		LinearLayout.LayoutParams linearParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
		adLayout.setLayoutParams(linearParams);
		viewPager = (ViewPager)view.findViewById(R.id.viewpager);
		pointsContainer=(LinearLayout) view.findViewById(R.id.ll_points);
		buyButton = (Button) view.findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(this);
		activityTitle1 = (TextView) view.findViewById(R.id.tv_activity_title_1);
		activityTitle2 = (TextView) view.findViewById(R.id.tv_activity_title_2);
		RelativeLayout activityLayout1 = (RelativeLayout) view.findViewById(R.id.rl_activity_into_1);
		RelativeLayout activityLayout2 = (RelativeLayout) view.findViewById(R.id.rl_activity_into_2);
		activityContent1 = (TextView) view.findViewById(R.id.tv_activity_content_1);
		activityContent2 = (TextView) view.findViewById(R.id.tv_activity_content_2);
		eduTitle1 = (TextView) view.findViewById(R.id.tv_edu_title_1);
		eduTitle2 = (TextView) view.findViewById(R.id.tv_edu_title_2);
		eduTitle3 = (TextView) view.findViewById(R.id.tv_edu_title_3);
		safeIntoLayout = (LinearLayout) view.findViewById(R.id.ll_safe_into);
		activityLayout1.setOnClickListener(this);
		activityLayout2.setOnClickListener(this);
		safeIntoLayout.setOnClickListener(this);
	}

	/**
	 * Same text as initViews sets, guarded because the views are null until initViews has run.
	 */
	public void refreshRates(){
		float rateLow = PrefsUtil.getFloat(activity, "returnRateLow", 0.08f);
		float rateHigh = PrefsUtil.getFloat(activity, "returnRateHigh", 0.12f);
		if (lowAccrualText != null && topAccrualText != null) {
			lowAccrualText.setText(CommonUtil.formatDecimal(rateLow*100));
			topAccrualText.setText("按天加息 每天可涨0.01% 最高可达" + CommonUtil.formatDecimal(rateHigh*100) + "%");
		}
	}

	private void setStatusBarTranslucent(View view){
		// The translucent status bar flag is only added on API 19 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 设置状态栏透明
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	protected void initData() {
		requestHome();
	}

	/**
	 * Replaces whatever banners are held with a single banner whose image and landing URLs are
	 * empty; its size of 1 hides the dots.
	 */
	final void showDefaultBanner(){
		Banner defBanner = new Banner();
		defBanner.imgUrl = "";
		defBanner.landingUrl = "";
		if(banners==null)banners = new ArrayList<>();
		if(banners!=null && banners.size()>0) banners.clear();
		banners.add(defBanner);
		refreshBannerPager();
	}

	/**
	 * Common parameters plus this device's udid are posted. The second URL is the first with the
	 * user id appended as uid, and the answer is parsed as PushInfo.
	 */
	public void requestHome(){
		Map<String,String> rawParams = CommonUtil.getCommonParams();
		rawParams.put("udid",CommonUtil.getUdid(activity));
		NetRequests.requestPost(true,
				tag, ApiConfig.CODE_16004, createResponseCallback(), createErrorCallback(),
				ApiConfig.getPushInfoUrl(), ApiConfig.getPushInfoUrl()+"?uid="+ UserSession.getUserId(activity), PushInfo.class, rawParams);
	}

	public ResponseListener createResponseCallback() {
		return new HomeDataCallback(this);
	}

	/**
	 * Positions 1 to 3 fill the three article titles and others are skipped; a later item with the
	 * same position overwrites an earlier one.
	 */
	final void bindSafeTitles(){
		if(safeList!=null && safeList.size()>0){
			for (int i = 0; i < safeList.size(); i++) {
				PushInfo.safe safeItem = safeList.get(i);
				switch (safeItem.position) {
					case 1:
						eduTitle1.setText(safeItem.title);
						break;
					case 2:
						eduTitle2.setText(safeItem.title);
						break;
					case 3:
						eduTitle3.setText(safeItem.title);
						break;
					default:
						break;
				}
			}
		}
	}
	/**
	 * An empty list keeps the previous landingUrls and card text. Titles follow each item's
	 * position, but URLs follow list order.
	 */
	final void bindActTitles(){
		if(actList.size()>0){
			landingUrls = new String[actList.size()];
			for (int i = 0; i < actList.size(); i++) {
				PushInfo.act actItem=actList.get(i);
				landingUrls[i] = actItem.landingUrl;
				switch (actItem.position) {
					case 1:
						activityTitle1.setText(actItem.title);
						activityContent1.setText(actItem.description);
						break;
					case 2:
						activityTitle2.setText(actItem.title);
						activityContent2.setText(actItem.description);
						break;
					default:
						break;
				}
			}
		}
	}

	public RequestErrorListener createErrorCallback() {
		return new FallbackBannerCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_buy://购买
			trackEvent("buyClk",0,"");
			buyButton.setEnabled(false);
			startActivity(new Intent(activity, BuyBeforeHintActivity.class));
			buyButton.setEnabled(true);
			break;
		case R.id.rl_activity_into_1:
			trackEvent("actEntrClk",1,"home_drawluck");
			// The extra query part is added only for the first card and only when CommonUtil
			// reports a share today.
			String shared = "";
			if (CommonUtil.isSharedToday(activity)) {
				shared = "&shared=1";
			}
			// The length checks stop a click from failing when the feed returned fewer activity
			// URLs than cards.
			if (landingUrls!=null && landingUrls.length>0) {
				openWebview(landingUrls[0],shared,"home_drawluck");
			}
			break;

		case R.id.rl_activity_into_2:
			trackEvent("actEntrClk",2,"home_invitefri");
			if (landingUrls!=null && landingUrls.length>1) {
				openWebview(landingUrls[1],"","home_invitefri");
			}
			break;

		case R.id.ll_safe_into://账户安全
			// Goes through the static HomeActivity instance to switch to its tab at index 2.
			HomeActivity.instance.selectTab(2);
			break;
		default:
			break;
		}
	}

	private void openWebview(String url,String shared,String channel){
		// Parameters are appended with "&", so the landing URL is expected to carry a query
		// already: "u?a=1" becomes "u?a=1&ctype=4&uid=<id>" plus any shared part.
		String startUrl = url + "&ctype=4&uid=" + UserSession.getUserId(activity);
		startUrl += shared;
		Intent intent = new Intent(activity,WebviewActivity.class);
		intent.putExtra("url", startUrl);
		intent.putExtra("type", "share");
		intent.putExtra("channel", channel);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so analytics time each visit to this page under the
		// tag.
		MobclickAgent.onPageStart(tag);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onRefresh() {
		// Both callbacks call onRefreshComplete, so the pull indicator is cleared on success and
		// on error.
		requestHome();
	}

	/**刷新相关内容*/
	public void refreshBannerPager() {

		// A null or empty list leaves the current pager and dots as they are.
		if(banners!=null && banners.size()>0){
			if(pointsContainer.getChildCount()>0){
				pointsContainer.removeAllViews();
			}
			// The adapter gets its own copy: HomeDataCallback clears this list before it takes the
			// next answer's, which may be empty, and the pager would then find its pages gone.
			viewPager.setAdapter(new BannerAdapter(activity, new ArrayList<>(banners)));
			viewPager.addOnPageChangeListener(this);
			// One banner shows page 0 with no dots. Several banners get one 12x12 pixel dot each,
			// start on page 1, which matches dot 0, and schedule the resume message for
			// auto-scroll.
			if(banners.size()==1){
				pointsContainer.setVisibility(View.GONE);
				viewPager.setCurrentItem(0);
			}else{
				pointsContainer.setVisibility(View.VISIBLE);
				for (int i = 0; i < banners.size(); i++) {
					View view = new View(activity);
					view.setBackgroundResource(R.drawable.hollow);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12,12);
					params.setMargins(5, 0, 5, 0);
					view.setLayoutParams(params);
					pointsContainer.addView(view);
				}
				viewPager.setCurrentItem(1);
				handler.sendEmptyMessageDelayed(CountdownHandler.MSG_RESUME, CountdownHandler.TICK_DELAY_MILLIS);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Settling changes nothing. Idle sets the flag and sends the next tick after the delay,
		// while dragging clears it and sends the pause at once.
		switch (state) {
		// Settling changes nothing. Idle sets the flag and sends the next tick after the delay,
		// while dragging clears it and sends the pause at once.
		case ViewPager.SCROLL_STATE_IDLE:
			autoScroll = true;
			handler.sendEmptyMessageDelayed(CountdownHandler.MSG_TICK, CountdownHandler.TICK_DELAY_MILLIS);
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			autoScroll = false;
			handler.sendEmptyMessage(CountdownHandler.MSG_PAUSE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Trace with three banners: page 2 gives pos 2 and dot 1. Page 0 becomes pos 3, jumps to
		// page 3 and lights dot 2. Page 4 keeps pos 1 and lights dot 0, jumping to page 1 only
		// while dragging.
		int pos = 1;
		if (banners!=null && banners.size()>1) {
			// 超出末尾时回到第一页，到达第0页时跳到最后一页
			if (position>banners.size()) {
				if (!autoScroll) {
					viewPager.setCurrentItem(1,false);
				}
			} else {
				pos = position;
			}
			if (pos==0) {
				pos = banners.size();
				viewPager.setCurrentItem(pos,false);
			}
			// The handler gets the resolved page number as arg1.
			handler.sendMessage(Message.obtain(handler, CountdownHandler.MSG_SET_COUNT, pos, 0));
			// currentPoint starts at 0, so the first selection clears dot 0 before lighting the
			// new one.
			View pointOld = pointsContainer.getChildAt(currentPoint);
			if(pointOld!=null){
				pointOld.setBackgroundResource(R.drawable.hollow);
			}
			View point = pointsContainer.getChildAt(pos-1);
			if(point!=null){
				point.setBackgroundResource(R.drawable.solid);
			}
			currentPoint = pos-1;
		}
	}

	/**
	 * A blank id sends nothing, and an unknown id sends an empty map. pos is recorded only for
	 * "bannerClk" and channel only for "actEntrClk"; "buyClk" always uses "home".
	 */
	public void trackEvent(String eventId,int pos,String channel) {
		HashMap<String, String> map = new HashMap<>();
		if (!CommonUtil.isBlank(eventId)) {
			if(eventId.equals("bannerClk")){
				map.put("pos", pos+"");
				map.put("userId", UserSession.getUserId(activity));
			}else if(eventId.equals("actEntrClk")){
				map.put("channel", channel);
				map.put("userId", UserSession.getUserId(activity));
			}else if(eventId.equals("buyClk")){
				map.put("channel", "home");
				map.put("userId", UserSession.getUserId(activity));
			}
			MobclickAgent.onEvent(activity, eventId, map);
		}
	}
}
