/*
 * Lets the user pick a sticker from one of six categories and hands the choice back to the caller
 * as an activity result. onCreate inflates the layout and calls initViews, which wires the close
 * button, builds the category strip and the sticker grid, and loads a banner ad when CheckInternet
 * reports a connection. onCreate then makes its own connection check and loads an interstitial
 * that shows itself as soon as it loads. The activity and the category adapter share the
 * categories list, and the adapter reads each Category's selected flag to style the tabs.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixbenex.insta.instaSquarePhoto.instasquare.CheckInternet;
import com.ixbenex.insta.instaSquarePhoto.instasquare.R;
import com.ixbenex.insta.instaSquarePhoto.instasquare.adapters.StickerAdapter;
import com.ixbenex.insta.instaSquarePhoto.instasquare.adapters.StickerCategoryAdapter;
import com.ixbenex.insta.instaSquarePhoto.instasquare.customViews.HorizontalListView;
import com.ixbenex.insta.instaSquarePhoto.instasquare.model.Category;
import com.ixbenex.insta.instaSquarePhoto.instasquare.model.StickerEffect;

import java.util.ArrayList;

public class SelectStickerActivity extends Activity implements
        View.OnClickListener {
    GridView stickerGrid;
    HorizontalListView categoryList;

    StickerAdapter stickerAdapter;
    StickerCategoryAdapter categoryAdapter;

    TextView titleText;
    /**
     * emptyView takes the grid's place whenever the tapped category has no stickers.
     */
    LinearLayout closeButton, emptyView;

    private AdView adView;

    private InterstitialAd interstitialAd;

    /**
     * initCategories swaps in a new list, so this starting list is never shown; the category
     * adapter keeps a reference to the new list, so setSelected calls made here reach it.
     */
    ArrayList<Category> categories = new ArrayList<Category>();

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text);

        closeButton = (LinearLayout) findViewById(R.id.close_select_sticer);
        closeButton.setOnClickListener(this);
        stickerGrid = (GridView) findViewById(R.id.select_sticker_grid);
        categoryList = (HorizontalListView) findViewById(R.id.sticker_category_list);
        emptyView = (LinearLayout) findViewById(R.id.empty_list_view);

        // The banner is requested only when online; offline, adView stays null and nothing is
        // loaded into the view.
        if (CheckInternet.isConnected(this)) {
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }

        // Builds the six tabs with none selected; the selected tab is set further down, once the
        // startup category is chosen.
        initCategories();
        categoryAdapter = new StickerCategoryAdapter(SelectStickerActivity.this,
                categories);
        categoryList.setListAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Category category;
                // Marks only the tapped position as selected and clears the rest, skipping null
                // entries; notifyDataSetChanged then makes the adapter restyle every tab.
                for (int i = 0; i < categories.size(); i++) {
                    category = categories.get(i);
                    if (category != null) {
                        if (i == position) {
                            category.setSelected(true);
                        } else {
                            category.setSelected(false);
                        }
                    }
                }
                categoryAdapter.notifyDataSetChanged();
                // The strip position is passed to getStickerIds as the category index. An empty
                // result hides the grid and shows emptyView, and the previous stickerAdapter stays
                // set on the hidden grid.
                if (StickerEffect.getInstance().getStickerIds(SelectStickerActivity.this, position)
                        .size() != 0) {
                    stickerAdapter = new StickerAdapter(
                            SelectStickerActivity.this, StickerEffect.getInstance()
                            .getStickerIds(SelectStickerActivity.this, position));
                    stickerGrid.setAdapter(stickerAdapter);
                    emptyView.setVisibility(View.GONE);
                    stickerGrid.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    stickerGrid.setVisibility(View.GONE);
                }

            }
        });
        // At startup the grid shows category 0 if it has stickers and falls back to category 1
        // otherwise. The matching tab is flagged so the strip draws it highlighted.
        if (StickerEffect.getInstance().getStickerIds(this, 0).size() != 0) {
            stickerAdapter = new StickerAdapter(SelectStickerActivity.this,
                    StickerEffect.getInstance().getStickerIds(this, 0));
            categories.get(0).setSelected(true);
        } else {
            stickerAdapter = new StickerAdapter(SelectStickerActivity.this,
                    StickerEffect.getInstance().getStickerIds(this, 1));
            categories.get(1).setSelected(true);
        }
        stickerGrid.setAdapter(stickerAdapter);
        // Reads the stickerAdapter field at tap time, so the value returned comes from whichever
        // category adapter is currently on the grid.
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("Sticker",
                        stickerAdapter.getSticker(position));
                // The caller gets RESULT_OK with the sticker's integer under "Sticker"; finish
                // returns control to it.
                setResult(RESULT_OK, returnIntent);

                finish();
            }
        });
    }


    /**
     * Shows the ad only after it has finished loading; the listener in loadInterstitialAd calls
     * this from onAdLoaded.
     */
    final void showInterstitialAd() {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Each call builds a new interstitial, requests an ad and attaches a listener that displays it
     * on load, so the ad appears without any user action.
     */
    void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
    }


    /**
     * Replaces the list, so it must run before categoryAdapter is built from it. The ids skip 5,
     * and list positions (0 to 5) are what gets passed to getStickerIds, not these ids.
     */
    public void initCategories() {
        categories = new ArrayList<Category>();
        categories.add(new Category(1, "People", R.drawable.people_icon, false));
        categories.add(new Category(2, "Nature", R.drawable.nature_icon, false));
        categories
                .add(new Category(3, "Objects", R.drawable.objects_icon, false));
        categories.add(new Category(4, "Places", R.drawable.places_icon, false));
        categories
                .add(new Category(6, "Symbols", R.drawable.symbols_icon, false));
        categories
                .add(new Category(7, "Love", R.drawable.love_icon, false));
    }

    @Override
    public void onClick(View v) {
        // Only the close button is handled. It also returns RESULT_OK, so a caller tells a close
        // from a pick by the "close" extra, not by the result code.
        switch (v.getId()) {
            case R.id.close_select_sticer:
                Intent returnIntent = new Intent();
                returnIntent.putExtra("close", "close");
                setResult(RESULT_OK, returnIntent);
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sticker);
        initViews();

        // The interstitial is requested only when online, and only after initViews has set up the
        // screen.
        if (CheckInternet.isConnected(this)) {
            loadInterstitialAd();
        }

    }
}
