/*
 * Exercises the activity side that the game reaches through AsakaBridge: rating, sharing, exit and
 * the consent dialog. It drives the lifecycle through the Robolectric controller and the main
 * looper's clock to test timed finishing and the return-from-home message.
 */
package com.pelredex.wormsdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbevio.app_module_core.AsakaBridge;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class GameActTest extends GameTestBase
{
    private static final String RESUMED = "AsakaBridge.OnAppResumeFromHome()";

    /**
     * Leaves for one second of looper time and comes back, then runs 400 ms more so that work
     * delayed after resume can post its message. Both spans stay well under the 15 s exit delay.
     */
    private void GoBackgroundAndReturn()
    {
        OnMain(() -> controller.pause().stop());
        IdleFor(1000);
        OnMain(() -> controller.restart().start().resume());
        IdleFor(400);
    }

    @Test
    public void RateOpensTheStoreOrItsWebPage() throws Exception
    {
        Start();
        String id = "?id=" + act.getPackageName();
        AsakaBridge.AppStar();
        Idle();
        // With activity checking off, the market intent counts as started even though nothing
        // handles it.
        assertEquals("market://details" + id, shadowOf(act).getNextStartedActivity().getDataString());
        String web = "https://play.google.com/store/apps/details" + id;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Now only the web page has a handler, so the unresolvable market intent must fall back to
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AsakaBridge.AppStar();
        Idle();
        assertEquals(web, shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void ShareOpensAChooserWithTheText() throws Exception
    {
        Start();
        AsakaBridge.AppShare("Share", "Play Worms Dash");
        Idle();
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play Worms Dash", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void ExitGoesHomeAndFinishesAfter15sInBackground() throws Exception
    {
        Start();
        AsakaBridge.AppGameExit();
        assertTrue(shadowOf(act).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        OnMain(() -> controller.pause().stop());
        // After 14 s in the background the activity is still alive. The next second crosses the 15
        // s mark.
        IdleFor(14000);
        assertFalse(act.isFinishing());
        IdleFor(1000);
        assertTrue(act.isFinishing());
    }

    @Test
    public void ReturningAfterExitKeepsTheGameAndTellsIt() throws Exception
    {
        Start();
        AsakaBridge.AppGameExit();
        GoBackgroundAndReturn();
        assertEquals(1, Count(RESUMED));
        // Coming back cancels the pending finish, so the activity is still running a full 15 s
        // later.
        IdleFor(15000);
        assertFalse(act.isFinishing());
    }

    @Test
    public void OnlyHomeAndRecentAppsCountAsGoingHome() throws Exception
    {
        Start();
        String[] reasons = {"globalactions", "homekey", "recentapps"};
        // These are running totals: globalactions adds no resume message, while homekey and
        // recentapps each add one.
        int[] told = {0, 1, 2};
        for (int i = 0; i < reasons.length; i++)
        {
            Intent close = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reasons[i]);
            OnMain(() -> RuntimeEnvironment.getApplication().sendBroadcast(close));
            Idle();
            GoBackgroundAndReturn();
            assertEquals(reasons[i], told[i], Count(RESUMED));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ConsentShowsOnFirstOpenUntilAgreed() throws Exception
    {
        Start();
        AsakaBridge.AppSplashClose();
        IdleFor(300);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg instanceof ConsentDlg && dlg.isShowing());
        View agree = dlg.findViewById(R.id.consent_agree);
        TextView text = (TextView) ((ViewGroup) agree.getParent()).getChildAt(0);
        // The agree button must be laid out, and the text that is its first sibling must fit in
        // five lines.
        assertTrue(agree.getHeight() > 0 && text.getLineCount() <= 5);
        OnMain(() -> agree.performClick());
        assertFalse(PreferenceUtil.getPreference().getBoolean("FirstOpen", true));
        assertFalse(dlg.isShowing());
        AsakaBridge.AppSplashClose();
        IdleFor(300);
        // With FirstOpen false, closing the splash again shows no new dialog.
        assertSame(dlg, ShadowDialog.getLatestDialog());
    }
}
