package com.ixbenex.insta.instaSquarePhoto.instasquare.bBottomNavigation;

/**
 * One tab of the bottom bar: its title, the bar colour while it is selected, and its icon.
 */
public class BottomNavigationItem {
    private String title;
    private int color;
    private int imageResource;

    /**
     * color is a colour int painted over the whole bar while this tab is selected; imageResource
     * is a drawable id.
     */
    public BottomNavigationItem(String title, int color, int imageResource) {
        this.title = title;
        this.color = color;
        this.imageResource = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public int getImageResource() {
        return imageResource;
    }
}
