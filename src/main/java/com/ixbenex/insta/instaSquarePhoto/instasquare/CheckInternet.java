/*
 * Reports whether the device has a connected network, judged from the active network that the
 * system connectivity service returns.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternet {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // When there is no active network at all, this counts as not connected rather than
        // failing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
