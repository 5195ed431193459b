/*
 * Sets up the app-wide image loader once, when the application process starts, and keeps a static
 * reference to the application object. onCreate builds default display options: a loading
 * placeholder, memory and disk caching, and exact scaling. It then builds a loader configuration
 * with five threads and initialises the ImageLoader singleton. The other lifecycle callbacks only
 * defer to the base class.
 */
package com.ralvonia.mendress;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class ApplicationController extends Application {

	/**
	 * Assigned in onCreate, so it stays null until the application object has been created.
	 */
	private static ApplicationController instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		
		StorageUtils.getOwnCacheDirectory(getApplicationContext(), "UniversalImageLoader/Cache");
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loader)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPoolSize(5)
		.threadPriority(4)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new WeakMemoryCache())
		.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.defaultDisplayImageOptions(options)
		.build();
		// The singleton must be initialised before any screen displays an image through it.
		// Application.onCreate runs before any activity is created, so this placement satisfies
		// that.
		ImageLoader.getInstance().init(config);
	
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}
