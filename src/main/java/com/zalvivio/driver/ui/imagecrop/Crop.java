/*
 * Holds the Intent extra keys for cropping options: aspect ratio, maximum size, PNG output and
 * image path. The constructor puts a default for each key into a new Intent.
 */
package com.zalvivio.driver.ui.imagecrop;

import android.content.Intent;

/**
 * 图片裁剪工具类
 */
public class Crop {
	public static String ASPECT_X = "aspect_x", ASPECT_Y = "aspect_y";

	public static String MAX_X = "max_x", MAX_Y = "max_y";

	public static String AS_PNG = "as_png";

	public static String IMAGE_PATH = "image_path";
	
	public Crop(){
		Intent intent = new Intent();
		// The aspect and maximum-size defaults are all 1, and PNG output defaults to true.
		intent.putExtra(ASPECT_X,1);
		intent.putExtra(ASPECT_Y,1);
		intent.putExtra(MAX_X,1);
		intent.putExtra(MAX_Y,1);
		intent.putExtra(AS_PNG,true);
		intent.putExtra(IMAGE_PATH,"");
	} 
}
