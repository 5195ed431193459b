package com.ralvonia.mendress;

import android.app.Application;

import com.a.a.a.a.b.b;
import com.a.a.b.a.d;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.c.e;

public class ApplicationController extends Application {

	private static ApplicationController instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the loader setup below, so the static reference holds this application even
		// if that setup throws.
		instance = this;
		
		e.a(getApplicationContext(), "UniversalImageLoader/Cache");
		c_2 options = new c_2.a().a(R.drawable.loader)
		.a()
		.b()
		.a(d.EXACTLY)
		.c();
		e_2 config = new e_2.a(getApplicationContext())
		.a(5)
		.b(4)
		.a()
		.a(new com.a.a.a.b.a.d())
		.a(new com.a.a.a.b.a.b(10 * 1024 * 1024))
		.a(new b())
		.a(options)
		.b();
		d_2.a().a(config);
	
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
