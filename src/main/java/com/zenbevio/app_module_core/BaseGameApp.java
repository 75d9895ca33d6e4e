package com.zenbevio.app_module_core;

import android.app.Application;

/**
 * Application base: keeps the running instance and the sdk that the bridge and activities use.
 */
public class BaseGameApp extends Application
{
	private static BaseGameApp ins;
	public ISdkUnity sdk;

	public static BaseGameApp instance()
	{
		return ins;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		ins = this;
	}
}
