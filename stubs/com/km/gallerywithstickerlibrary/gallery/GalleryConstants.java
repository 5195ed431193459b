/*
 * Stand-in for the maker's image picker library (see GalleryTabActivity): the extras it reads.
 */
package com.km.gallerywithstickerlibrary.gallery;

public class GalleryConstants {

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_ALLOW_CAMERA = "allow_camera";
	public static final String EXTRA_ALLOW_MULTIPLE = "allow_multiple";
	public static final String EXTRA_SHOW_STICKERS = "show_stickers";
}
