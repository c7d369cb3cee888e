package com.ixbenex.insta.instaSquarePhoto.instasquare;

public final class BuildConfig {
}
