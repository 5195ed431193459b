package com.ralvonia.mendress.styles;

import com.ralvonia.mendress.R;

/**
 * The dress styles and the sticker items each of them lists. MainActivity stores one of
 * styleNames as the chosen style, and DressUpStickerActivity compares it by index.
 */
public class DressStyles {

	public static final String[] styleNames = {"North Indian", "South Indian", "Chinese", "Suits",
			"Police", "Pilot", "Thief", "Fashion"};

	public static final int[] northIndianClothItems = {R.drawable.north_indian_cloth_1, R.drawable.north_indian_cloth_2};
	public static final int[] southIndianClothItems = {R.drawable.south_indian_cloth_1, R.drawable.south_indian_cloth_2};
	public static final int[] chineseClothItems = {R.drawable.chinese_cloth_1, R.drawable.chinese_cloth_2};
	public static final int[] suitsClothItems = {R.drawable.suits_cloth_1, R.drawable.suits_cloth_2};
	public static final int[] policeClothItems = {R.drawable.police_cloth_1, R.drawable.police_cloth_2};
	public static final int[] pilotClothItems = {R.drawable.pilot_cloth_1, R.drawable.pilot_cloth_2};
	public static final int[] thiefClothItems = {R.drawable.thief_cloth_1, R.drawable.thief_cloth_2};
	public static final int[] fashionClothItems = {R.drawable.fashion_cloth_1, R.drawable.fashion_cloth_2};

	public static final int[] policeHatItems = {R.drawable.police_hat_1, R.drawable.police_hat_2};
	public static final int[] pilotHatItems = {R.drawable.pilot_hat_1, R.drawable.pilot_hat_2};
	public static final int[] thiefHatItems = {R.drawable.thief_hat_1, R.drawable.thief_hat_2};

	public static final int[] policeGogglesItems = {R.drawable.police_goggles_1, R.drawable.police_goggles_2};
	public static final int[] thiefGogglesItems = {R.drawable.thief_goggles_1, R.drawable.thief_goggles_2};
}
