package com.pelredex.wormsdash;

import android.content.Context;
import android.util.Log;

/**
 * The app's uncaught-exception handler: logs the crash, then hands it to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static final String TAG = "CrashHandler";
    private static final CrashHandler ins = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler Ins()
    {
        return ins;
    }

    public void Init(Context ctx)
    {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second Init keeps the handler replaced the first time, so a crash is not handed to itself.
        if (current != this)
        {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e)
    {
        Log.e(TAG, "Uncaught exception in " + thread.getName(), e);
        if (defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
