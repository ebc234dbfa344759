/*
 * Shows a guide of four full-screen images in a ViewPager and reveals the go-home and go-login
 * buttons only on the last page. onCreate clears the first-open flag in prefs, and initPages
 * builds one FIT_XY ImageView for each entry of guideImages into pageViews, the list held by
 * ViewPagerAdapter. onPageSelected tracks currentPage and toggles the two buttons.
 */
package com.britelio.jrjia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britelio.jrjia.R;
import com.britelio.jrjia.adapter.ViewPagerAdapter;
import com.britelio.jrjia.common.Constants;
import com.britelio.jrjia.common.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener  {
	
	/**
	 * The order here is the page order; the last entry is the page that shows the entry buttons.
	 */
	private static final int guideImages[] = {
		R.drawable.guide1, R.drawable.guide2,
		R.drawable.guide3, R.drawable.guide4
		};
	
	private ViewPager viewPager;
	private List<View> pageViews;
	private ViewPagerAdapter pagerAdapter;
	private int currentPage;
	private ImageView gotoHomeButton;
	private ImageView gotoLoginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		// The flag is cleared as soon as the guide opens, before any page is viewed.
		PrefsUtil.putBoolean(getApplicationContext(), Constants.APP_FIRST_OPEN_UPDATE, false);
		pageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter gets pageViews while it is still empty; initPages fills it before calling
		// setAdapter.
		pagerAdapter = new ViewPagerAdapter(pageViews);
		gotoHomeButton = (ImageView) findViewById(R.id.btn_goto_home);
		gotoLoginButton = (ImageView) findViewById(R.id.btn_goto_login);
		initPages();
	}

	private void initPages() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		for(int i=0; i<guideImages.length; ++i) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(guideImages[i]);
			pageViews.add(imageView);
		}
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);
		currentPage = 0;
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll_pointlist);

		gotoHomeButton.setOnClickListener(new OpenHomeClickListener(this));
		gotoLoginButton.setOnClickListener(new OpenLoginClickListener(this));
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}
	
	@Override
	public void onPageScrolled(int position, float offset, int offsetPage) {

	}

	// The entry buttons are only visible on the last guide page
	@Override
	public void onPageSelected(int position) {
		// Out-of-range and unchanged positions are ignored. Example with four images: selecting 3
		// shows both buttons and then selecting 2 hides them. Since currentPage starts at 0, a
		// selection of 0 before any move leaves the buttons as the layout sets them.
		if(position < 0 || position > guideImages.length-1 || currentPage == position) {
			return;
		}
		currentPage = position;
		if(position == guideImages.length-1){
			gotoHomeButton.setVisibility(View.VISIBLE);
			gotoLoginButton.setVisibility(View.VISIBLE);
		}else{
			gotoHomeButton.setVisibility(View.INVISIBLE);
			gotoLoginButton.setVisibility(View.INVISIBLE);
		}
	}

}
