/*
 * Application subclass that initialises the Universal Image Loader singleton once at process
 * start, so later ImageLoader.getInstance() display calls find it configured.
 */
package com.brinetia.typhoontracker.core.application;

import android.app.Application;
import android.content.Context;

import com.brinetia.typhoontracker.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CustomApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
				
		// Default display options: images are cached in memory and on disc, ic_empty is shown for
		// an empty URI or a failed load, and each load starts after a 500 ms delay.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.showImageForEmptyUri(R.drawable.ic_empty);
		builder.showImageOnFail(R.drawable.ic_empty);
		builder.delayBeforeLoading(500);
		builder.cacheOnDisc(true);
		DisplayImageOptions options = builder.build();
		
		ImageLoaderConfiguration imgLoaderConfig = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.defaultDisplayImageOptions(options).build();
		// init has to happen before any display call on the shared instance; Application.onCreate
		// runs before any activity is created.
		ImageLoader.getInstance().init(imgLoaderConfig);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}
