/*
 * Feeds a ViewPager with banner pages, each inflated from a layout, loaded with its image through
 * xUtils and, when the banner has a landing URL, made clickable to open that URL in a web view.
 * Page positions are mapped back to list indices so the wrap pages show the right banner. The page
 * view itself is the key object the pager tracks.
 */
package com.britelio.jrjia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.britelio.jrjia.R;
import com.britelio.jrjia.common.models.Banner;
import com.britelio.jrjia.common.utils.CommonUtil;
import com.britelio.jrjia.common.utils.UserSession;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Pager adapter for banners. With n > 1 banners, page 0 repeats the last banner and page n + 1
 * repeats the first. A single banner gets exactly one page, and an empty list none.
 */
public class BannerAdapter extends PagerAdapter {
    private List<Banner> banners;
    Context context;
    ImageOptions imageOptions;

    public BannerAdapter(Context context, List<Banner> banners) {
        this.context = context;
        this.banners = banners;
        // One options object is shared by every page: images are centre-cropped, cached in memory,
        // and replaced by the default carousel picture when loading fails.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.carousel_default_pic)
                .setUseMemCache(true)
                .build();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (banners != null) {
            // with more than one banner, two extra pages wrap around the ends
            count = banners.size() > 1 ? banners.size() + 2 : banners.size();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // newPosition is 1-based into banners. With three banners the pager has pages 0 to 4: page
        // 0 maps to 3, page 4 (greater than 3) maps to 1, and pages 1 to 3 stay as they are, so
        // the list index is newPosition - 1. A lone banner is forced to 1, index 0.
        int newPosition = position;
        if (banners.size() > 1) {
            if (newPosition > banners.size()) {
                newPosition = 1;
            }
            if (newPosition == 0) {
                newPosition = banners.size();
            }
        } else if (banners.size() == 1) {
            newPosition = 1;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_banner_item, null);
        ImageView banner = (ImageView) view.findViewById(R.id.image);
        x.image().bind(banner, banners.get(newPosition - 1).imgUrl, imageOptions);
        // The click URL appends ctype and the current user id to the landing URL; it is built even
        // when no listener gets attached.
        String shareUrl = banners.get(newPosition - 1).landingUrl + "&ctype=4&uid=" + UserSession.getUserId(context);
        if (!CommonUtil.isBlank(banners.get(newPosition-1).landingUrl)) {
            banner.setOnClickListener(new BannerClickListener(this, shareUrl));
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
