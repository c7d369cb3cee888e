// Stand-in for the ad service's banner view (com.google.android.gms.ads): an empty frame in the
// layout; loadAd fetches nothing, so no ad ever shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
