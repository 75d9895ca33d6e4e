/*
 * Sets up the application: it installs MultiDex and a crash handler, starts a main-thread loop
 * that swallows uncaught exceptions, and creates the app-wide XiaoMiSdk that MainActivity later
 * reads from MainApp.instance().sdk.
 */
package com.pelredex.wormsdash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.zenbevio.app_module_core.BaseGameApp;

public class MainApp extends BaseGameApp
{
    private int iTime = 0;
    @Override
    protected void attachBaseContext(Context base) 
    {
        super.attachBaseContext(base);
        // This must run in attachBaseContext, before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }
    
    @Override
    public void onCreate() 
    {
        Logger.d("SafeDK|SafeDK: App> Lcom/pelredex/wormsdash/MainApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        CrashHandler.Ins().Init(this);
        // Keep the main looper running after uncaught exceptions, up to six times
        new Handler(Looper.getMainLooper()).post(() -> 
        {
            // Each caught throwable re-enters Looper.loop. After the sixth one, iTime reaches 6
            // and the runnable returns, so the next exception escapes the outer loop.
            do
            {
                iTime++;
                try 
                {
                    Looper.loop();
                } 
                catch (Throwable e) 
                {
                }
            } while(iTime < 6);
        });
        ////////////////////////////////////////////////////////
        this.sdk = new XiaoMiSdk();
        this.sdk.OnApplication(this);
    }
}
