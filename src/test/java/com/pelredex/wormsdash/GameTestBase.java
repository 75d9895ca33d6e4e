package com.pelredex.wormsdash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.time.Duration;

/**
 * Starts the app from its manifest and calls it from the test thread, as the game calls the bridge
 * from its own thread. robolectric.properties runs the main looper on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase
{
    protected ActivityController<MainActivity> controller;
    protected MainActivity act;

    /** Creates and resumes MainActivity, then waits for the ad network's init. */
    protected MainActivity Start() throws InterruptedException
    {
        OnMain(() -> controller = Robolectric.buildActivity(MainActivity.class).setup());
        act = controller.get();
        for (int i = 0; i < 250 && !Logged("initIronSource end"); i++)
        {
            Idle();
            Thread.sleep(20);
        }
        Idle();
        return act;
    }

    protected static XiaoMiSdk Sdk()
    {
        return (XiaoMiSdk) MainApp.instance().sdk;
    }

    protected static void OnMain(Runnable run)
    {
        ((ShadowPausedLooper) Shadow.extract(Looper.getMainLooper())).postSync(run);
    }

    protected static void Idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void IdleFor(long ms)
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Every log line so far, as "tag: message". */
    protected static String Log()
    {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
        {
            text.append(item.tag).append(": ").append(item.msg).append('\n');
        }
        return text.toString();
    }

    protected static boolean Logged(String part)
    {
        return Log().contains(part);
    }

    protected static int Count(String part)
    {
        return Log().split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
