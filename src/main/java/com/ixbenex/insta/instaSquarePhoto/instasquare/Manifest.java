package com.ixbenex.insta.instaSquarePhoto.instasquare;

/**
 * Final and empty: it declares no fields or methods to reference.
 */
public final class Manifest { 
}
