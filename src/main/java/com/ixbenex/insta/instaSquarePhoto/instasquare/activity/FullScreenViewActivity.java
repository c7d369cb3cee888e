/*
 * Shows the images in the shared Utilities.imagePaths list in a ViewPager, opening at the
 * "position" extra, and lets the user share, delete or set as wallpaper the image on screen. Each
 * action uses the pager's current item as an index into that list, so pages and list entries must
 * line up. Banner and interstitial ads load only when CheckInternet reports a connection. Deleting
 * ends the activity with RESULT_OK.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixbenex.insta.instaSquarePhoto.instasquare.CheckInternet;
import com.ixbenex.insta.instaSquarePhoto.instasquare.R;
import com.ixbenex.insta.instaSquarePhoto.instasquare.Utilities;
import com.ixbenex.insta.instaSquarePhoto.instasquare.adapters.FullScreenImage_Adapter;

import java.io.File;
import java.io.IOException;

public class FullScreenViewActivity extends Activity implements
		View.OnClickListener {
	
	private FullScreenImage_Adapter adapter;
	private ViewPager viewPager;
	private ImageView deleteButton;
	private ImageView wallpaperButton;
	ImageView shareButton;
	/**
	 * Stays null unless onCreate found a connection and called setupInterstitialAd.
	 */
	InterstitialAd interstitialAd;

	/**
	 * The isLoaded check keeps show from running on an ad that is not ready.
	 */
	final void showInterstitialAd() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}	

	public void loadBannerAd() {
		LinearLayout bannerAdContainer = (LinearLayout) findViewById(R.id.bannerAdContainerLayout);
		// When offline the whole container is set to GONE so no empty space is left where the
		// banner would be.
		if (CheckInternet.isConnected(FullScreenViewActivity.this)) {
			bannerAdContainer.setVisibility(View.VISIBLE);
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} else {
			bannerAdContainer.setVisibility(View.GONE);
		}
	}

	public void setupBackButton() {
		ImageView backButton = (ImageView) findViewById(R.id.backButton_fullscreenAcitivty);
		backButton.setOnClickListener(new BackButtonListener(this));
	}

	public void setupInterstitialAd() {
		this.interstitialAd = new InterstitialAd(this);
		// The ad unit id is set before loadAd, which the SDK requires; the listener then shows the
		// ad once loading completes.
		this.interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		this.interstitialAd.loadAd(adRequest);
		this.interstitialAd.setAdListener(new InterstitialAdListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default: 
			break;
		case R.id.shareButton_fullScreenActivity: {
			// The current page index maps straight to the list, e.g. the third page gives position
			// 2 and shares imagePaths.get(2).
			int position = viewPager.getCurrentItem();
					
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			
			Uri imageUri = Uri.fromFile(new File(Utilities.imagePaths.get(position)));

			System.out.println("Posi 2---"+position);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(shareIntent, "Share Image using"));
			break;
		}
		case R.id.deleteButton_fullScreenActivity: {
			int position = viewPager.getCurrentItem();
			File file = new File(Utilities.imagePaths.get(position));
			// The file is deleted only if it exists, but the list entry is removed either way, so
			// a missing file still drops out of the list.
			if (file.exists()) {
				file.delete();
			}
			// remove(int) removes by index and shifts later paths down by one; the activity
			// finishes right away, so the pager is not refreshed here.
			Utilities.imagePaths.remove(position);

			// RESULT_OK lets the caller know an image was removed.
			setResult(RESULT_OK, new Intent());
			FullScreenViewActivity.this.finish();
			break;
		}

		case R.id.wallpaperButton_fullScreenActivity: {
			WallpaperManager wallpaperManager = WallpaperManager
					.getInstance(getApplicationContext());
			// The suggested wallpaper size is half the screen in each direction, e.g. a 1080 by
			// 1920 pixel display suggests 540 by 960.
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int height = metrics.heightPixels;
			int width = metrics.widthPixels;
			try {
				int position = viewPager.getCurrentItem();

				BitmapFactory.Options o = new BitmapFactory.Options();
				// The whole file is decoded at full size with four bytes per pixel under
				// ARGB_8888.
				o.inPreferredConfig = Bitmap.Config.ARGB_8888;
				wallpaperManager.setBitmap(BitmapFactory.decodeFile(Utilities.imagePaths.get(position), o));
				wallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
				Snackbar.make(viewPager, "Wallpaper Set", Snackbar.LENGTH_LONG).show();
			} catch (IOException ioException) {
				ioException.printStackTrace();
				Snackbar.make(viewPager, "Wallpaper not set", Snackbar.LENGTH_LONG).show();
			}
		}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullimage_activity_two);
		setupBackButton();
		loadBannerAd();
		viewPager = (ViewPager) findViewById(R.id.view_pager_fullimage_activity);
		shareButton = (ImageView) findViewById(R.id.shareButton_fullScreenActivity);
		shareButton.setOnClickListener(this);
		deleteButton = (ImageView) findViewById(R.id.deleteButton_fullScreenActivity);
		deleteButton.setOnClickListener(this);
		wallpaperButton = (ImageView) findViewById(R.id.wallpaperButton_fullScreenActivity);
		wallpaperButton.setOnClickListener(this);
		if (CheckInternet.isConnected(this)) {
			setupInterstitialAd();
		}
		Intent intent = getIntent();
		// Defaults to 0, the first image, when the caller passes no position extra.
		int position = intent.getIntExtra("position", 0);
		this.adapter = new FullScreenImage_Adapter(FullScreenViewActivity.this,
				Utilities.imagePaths);
		this.viewPager.setAdapter(this.adapter);
		// Set after setAdapter so the pager has pages to move to.
		this.viewPager.setCurrentItem(position);
	}

	/**
	 * Ends the activity without calling setResult, so the caller sees the default RESULT_CANCELED,
	 * unlike the delete action.
	 */
	static class BackButtonListener
		implements View.OnClickListener
	{
		final FullScreenViewActivity activity;

		BackButtonListener(FullScreenViewActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View view)
		{
			activity.finish();
		}
	}

	static class InterstitialAdListener
		extends AdListener
	{
		final FullScreenViewActivity activity;

		InterstitialAdListener(FullScreenViewActivity activity)
		{
			this.activity = activity;
		}

		// Shows the interstitial when the ad listener is notified
		@Override
		public void onAdLoaded()
		{
			activity.showInterstitialAd();
		}
	}
}
