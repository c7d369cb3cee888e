/*
 * Receives the zero-based index of the tapped bottom-bar tab.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.bBottomNavigation;

public interface OnBottomNavigationItemClickListener {
    void onNavigationItemClick(int index);
}
