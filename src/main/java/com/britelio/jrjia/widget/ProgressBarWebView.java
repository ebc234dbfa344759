package com.britelio.jrjia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.britelio.jrjia.R;

/**
 * A WebView that adds a 5px-high, full-width horizontal ProgressBar as a child. On every scroll it
 * moves the bar to the scroll offset, so the bar stays at the visible top edge.
 */
public class ProgressBarWebView extends WebView {
	private ProgressBar progressbar;

	public ProgressBarWebView(Context context) {
		super(context);

		progressbar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 5, 0, 0);
		progressbar.setLayoutParams(layoutParams);
		progressbar.setProgressDrawable(context.getResources().getDrawable(
				R.drawable.webview_progress));
		// Both constructors build the same bar, so a change to its look must be made in each.
		addView(progressbar);
	}

	public ProgressBarWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 5, 0, 0);
		progressbar.setLayoutParams(layoutParams);
		progressbar.setProgressDrawable(context.getResources().getDrawable(
				R.drawable.webview_progress));
		addView(progressbar);
	}

	public ProgressBar getProgressbar() {
		return this.progressbar;
	}

	/**
	 * This swaps only the field, not the child already added. The new bar's layout params must be
	 * AbsoluteLayout.LayoutParams, or the cast in onScrollChanged fails.
	 */
	public void setProgressbar(ProgressBar progressbar) {
		this.progressbar = progressbar;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) this.progressbar
				.getLayoutParams();
		// Placing the bar at the scroll offset keeps it at the top of the visible area while the
		// content moves.
		layoutParams.x = l;
		layoutParams.y = t;
		this.progressbar.setLayoutParams(layoutParams);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
