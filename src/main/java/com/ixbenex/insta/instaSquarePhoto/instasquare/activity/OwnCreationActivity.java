package com.ixbenex.insta.instaSquarePhoto.instasquare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixbenex.insta.instaSquarePhoto.instasquare.CheckInternet;
import com.ixbenex.insta.instaSquarePhoto.instasquare.R;
import com.ixbenex.insta.instaSquarePhoto.instasquare.Utilities;
import com.ixbenex.insta.instaSquarePhoto.instasquare.Utility;
import com.ixbenex.insta.instaSquarePhoto.instasquare.adapters.Gallary_Adapter;

import java.io.File;

public class OwnCreationActivity extends Activity implements AdapterView.OnItemClickListener {


    GridView galleryGrid;

    Gallary_Adapter galleryAdapter;
    /**
     * Request code for the full-screen viewer; its result is not handled here.
     */
    private int requestCode = 120;


    /**
     * Shows the banner ad when an Internet connection is available.
     */
    public void setupAdBanner() {

        LinearLayout ll = (LinearLayout) findViewById(R.id.adContainer);

        // 1. Check Internet connection available.
        if (CheckInternet.isConnected(this)) {

            // 2. Load banner into the layout.

            ll.setVisibility(View.VISIBLE); // Make the visibility to VISIBLE

            AdView adView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

        } else {
            ll.setVisibility(View.GONE); // Make the visibility to GONE
        }
    }

    public void setupBackButton() {
        ImageView ivBack = (ImageView) findViewById(R.id.btnBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_creation);
        setupBackButton();
        setupAdBanner();
        galleryGrid = (GridView) findViewById(R.id.gallery_grid);
        galleryGrid.setOnItemClickListener(this);


    }

    /**
     * Item click listener
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // on selecting grid view image
        // launch full screen activity

        Intent i = new Intent(this, FullScreenViewActivity.class);
        // The position refers to Utilities.imagePaths, which the viewer reads as shared state. This
        // only works if the list is not reloaded in between.
        i.putExtra("position", position);
        startActivityForResult(i, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared and reloaded on every resume so that images saved or deleted
        // elsewhere show up when returning to this screen.
        Utilities.imagePaths.clear();
        // The folder the editor saves into: external storage plus Utility.DIR_NAME.
        Utilities.loadFilePaths(new File(Environment.getExternalStorageDirectory(), Utility.DIR_NAME));
        //grid adapter
        galleryAdapter = new Gallary_Adapter(this,Utilities.imagePaths);
        galleryGrid.setAdapter(galleryAdapter);
    }

}
