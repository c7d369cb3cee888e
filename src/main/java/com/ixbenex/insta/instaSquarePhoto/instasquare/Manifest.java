/*
 * Declares a final Manifest class whose nested permission class is empty.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare;

public final class Manifest { 

	public static final class permission { 
	}
}
