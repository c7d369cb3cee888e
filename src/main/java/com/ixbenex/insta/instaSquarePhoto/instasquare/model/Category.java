/*
 * Holds one sticker category's id, name, icon resource and selected flag. Only the selected flag
 * can change after construction, through setSelected.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare.model;

/**
 * A sticker category as shown in the category strip.
 */
public class Category {
    private int id;
    private String name;
    private int icon;
    private boolean selected;

    public Category(int id, String name, int icon, boolean selected) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
