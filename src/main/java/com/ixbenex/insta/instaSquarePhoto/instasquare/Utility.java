/*
 * Exposes one public static directory-name string, DIR_NAME, which is not final.
 */
package com.ixbenex.insta.instaSquarePhoto.instasquare;

public class Utility {

	public static String DIR_NAME = "InstaSquare";

}
