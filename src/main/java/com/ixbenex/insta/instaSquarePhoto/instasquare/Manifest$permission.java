package com.ixbenex.insta.instaSquarePhoto.instasquare;

/**
 * Final and empty, so no permission constants can be read from it.
 */
public final class Manifest$permission { 
}
