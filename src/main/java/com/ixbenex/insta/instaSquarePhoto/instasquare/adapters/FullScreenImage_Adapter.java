/*
 * Pager adapter that shows one zoomable TouchImageView per image path, with Glide loading each
 * path scaled to fit the page. instantiateItem inflates a page, adds it to the ViewPager and
 * returns that root view as the page key. isViewFromObject and destroyItem depend on the key being
 * that inflated root, a RelativeLayout.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixbenex.insta.instaSquarePhoto.instasquare.R;
import com.ixbenex.insta.instaSquarePhoto.instasquare.stickerview.TouchImageView;

import java.util.ArrayList;

public class FullScreenImage_Adapter extends PagerAdapter {

	private Activity activity;
	private ArrayList<String> imagePaths;
	private LayoutInflater inflater;

	public FullScreenImage_Adapter(Activity activity,
								   ArrayList<String> imagePaths) {
		this.activity = activity;
		this.imagePaths = imagePaths;
	}

	@Override
	public int getCount() {
		// The caller's list is held by reference; if it changes, the pager must be told through
		// notifyDataSetChanged.
		return this.imagePaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Page keys are the page views themselves, so an identity comparison is enough.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image,
				container, false);

		TouchImageView imgView = (TouchImageView) viewLayout
				.findViewById(R.id.iv_fullscreen_image);

		Glide.with(activity)
				.load(imagePaths.get(position))
				.fitCenter()
				.into(imgView);


		((ViewPager) container).addView(viewLayout);

		// This root view comes back as the object in isViewFromObject and destroyItem.
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);

	}

}
