/*
 * Grid adapter that shows one square, center-cropped thumbnail per image path, loaded with Glide
 * using a cross-fade. Each cell's size comes from the screen width: the cell spans the full width
 * and the image is half of it. On a 1080-pixel-wide screen, for example, each image is 540 by 540.
 * A recycled cell keeps its ViewHolder in the view tag, so only new cells are inflated and sized.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixbenex.insta.instaSquarePhoto.instasquare.R;

import java.util.ArrayList;

public class Gallary_Adapter extends BaseAdapter {

	ArrayList<String> images = new ArrayList<String>();
	SparseBooleanArray selectedPositions;
	private Activity activity;
	/**
	 * Set by each instance. getView inflates via LayoutInflater.from instead of using it.
	 */
	private LayoutInflater inflater = null;

	public Gallary_Adapter(Activity activity, ArrayList<String> images) {
		this.activity = activity;
		this.images = images;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedPositions = new SparseBooleanArray(this.images.size());
	}

	public int getCount() {
		return images.size();
	}

	/**
	 * Returns the position itself, not the path; to get the path, index images directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mViewHolder;
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		// Layout params and the half-width image size are applied only when a cell is first
		// inflated; recycled cells keep what they already have.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.layout_selection_grid_item, parent, false);
			mViewHolder = new ViewHolder();
			convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
					AbsListView.LayoutParams.WRAP_CONTENT));
			convertView.setPadding(1, 1, 1, 5);
			mViewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					screenWidth / 2, screenWidth / 2);
			mViewHolder.imageView.setLayoutParams(params);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Runs for both new and recycled cells, so a reused cell's image is replaced by the one
		// for this position.
		Glide.with(activity)
				.load(images.get(position))
				.centerCrop()
				.crossFade()
				.into(mViewHolder.imageView);

		System.gc();
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
	}

}
