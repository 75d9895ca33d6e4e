/*
 * Checks what starting MainActivity sets up: the crash handler, the registration day, ads, billing
 * and silent sign-in. It also checks device facts read through AsakaBridge and the push service
 * declared in the manifest.
 */
package com.pelredex.wormsdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.zenbevio.FirebaseMService;
import com.zenbevio.app_module_core.AsakaBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class StartTest extends GameTestBase
{
    @Test
    public void StartsWithAdsBillingAndSignIn() throws Exception
    {
        Start();
        // Once the app starts, the crash handler is the process-wide default.
        assertSame(CrashHandler.Ins(), Thread.getDefaultUncaughtExceptionHandler());
        // The day-open check at start registers today as the first day.
        assertTrue(PreferenceUtil.getPreference().contains("AdjustRegist"));
        assertTrue(Logged("IronSource: init YOUR_IRONSOURCE_APP_KEY"));
        assertTrue(Logged("AppLovinSdk: initializeSdk"));
        // A rewarded video is ready straight after start, without any show call.
        assertTrue(AsakaBridge.AdvertRewardIsReady("start", ""));
        assertTrue(Logged("GooglePay: OnSetupSuccess"));
        assertTrue(Logged("UnityPlayer: UnitySendMessage AsakaBridge.OnPaySkuInfo("));
        // Silent sign-in is tried on create and again on resume; nobody is signed in yet.
        assertEquals(2, Count("SignInSilently: failure"));
    }

    @Test
    public void AppFactsFollowTheDeviceAndMetaData() throws Exception
    {
        Start();
        // 35 is the API level the tests run at.
        assertEquals(35, AsakaBridge.AppOSVersion());
        assertEquals("GooglePlay", AsakaBridge.AppVendor());
        Bundle meta = new Bundle();
        meta.putString("AppVendor", "Amazon");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Changing the meta-data after a first read still changes the answer, so the vendor is
        // read on each call.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg)
                .applicationInfo.metaData = meta;
        assertEquals("Amazon", AsakaBridge.AppVendor());
    }

    @Test
    public void PushServiceIsDeclaredAndStarts()
    {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(push, 0);
        // The first service matching the messaging action must be FirebaseMService.
        assertEquals(FirebaseMService.class.getName(), found.get(0).serviceInfo.name);
        OnMain(() -> Robolectric.buildService(FirebaseMService.class).create());
        // Creating the service is enough to log its start.
        assertTrue(Logged("service started " + FirebaseMService.class.getName()));
    }
}
