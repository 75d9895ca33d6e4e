/*
 * Feeds game events in through AsakaBridge.AnalysisLog and straight into XiaoMiAnaly. It then
 * checks the logged analytics names and parameters, the Adjust tokens, and the preference counters
 * and registration day that make events fire once only.
 */
package com.pelredex.wormsdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbevio.XiaoMiAnaly;
import com.zenbevio.app_module_core.AsakaBridge;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AnalyticsTest extends GameTestBase
{
    /**
     * Parses a yyyyMMdd string to local midnight in the default locale and passes it as the day
     * the app was opened.
     */
    private static void OpenOn(XiaoMiAnaly analy, String day) throws Exception
    {
        analy.AdjustDayOpenApp(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(day));
    }

    @Test
    public void GameEventsReachAnalytics() throws Exception
    {
        Start();
        AsakaBridge.AnalysisLog("GameStart", "{}");
        AsakaBridge.AnalysisLog("GameOver", "{\"time\":42}");
        AsakaBridge.AnalysisLog("AppRate", "{\"star\":5}");
        AsakaBridge.AnalysisLog("AppRate", "{\"star\":2}");
        AsakaBridge.AnalysisLog("Shop_Open", "{\"item\":\"coin01\"}");
        assertTrue(Logged("logEvent Level_Start { level=-1 }"));
        assertTrue(Logged("logEvent Level_Success { time=42 level=-1 }"));
        assertEquals(1, PreferenceUtil.getPreference().getInt("AdjustFirstPlayOver", 0));
        assertTrue(Logged("logEvent Rate_Game_Good"));
        assertTrue(Logged("logEvent Rate_Game_Bad"));
        assertTrue(Logged("logEvent Shop_Open { item=coin01 }"));
    }

    @Test
    public void NullParamsAreSentEmptyAndBadJsonIsDropped() throws Exception
    {
        Start();
        AsakaBridge.AnalysisLog("Menu_Open", null);
        AsakaBridge.AnalysisLog("Menu_Close", "{not json");
        // Null params still log the event with an empty bundle, while unparsable JSON drops the
        // event.
        assertTrue(Logged("logEvent Menu_Open { }"));
        assertFalse(Logged("logEvent Menu_Close"));
    }

    @Test
    public void EventNamesAreMadeValid() throws Exception
    {
        Start();
        Sdk().analy.FirebaseLog("1a-b c", null);
        Sdk().analy.FirebaseLog("Ad_Reward_XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX_Click", null);
        // A leading digit gets K in front, and the dash and space become underscores. The long
        // name is cut to 40 characters: ten for Ad_Reward_ plus thirty X. The brace after it shows
        // that nothing follows.
        assertTrue(Logged("logEvent K1a_b_c {"));
        assertTrue(Logged("logEvent Ad_Reward_XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX {"));
    }

    @Test
    public void DayOpensOnceEachAndStreaksAcrossMonthEnd() throws Exception
    {
        Start();
        XiaoMiAnaly analy = Sdk().analy;
        // Registered on Jan 30; opened every day after it, and twice on the last.
        PreferenceUtil.getPreference().edit().putString("AdjustRegist", "20250130").commit();
        String[] days = {"20250131", "20250201", "20250202", "20250203", "20250204", "20250205", "20250205"};
        for (String day : days)
        {
            OpenOn(analy, day);
        }
        for (String token : new String[] {"vxa4ns", "2cr8lz", "t9j8cn", "5e44ej", "dzr5mj", "7syl8z", "oi2nwv", "5hgnc9", "pyt0bv", "5ii53z"})
        {
            // Each of the ten tokens must be counted exactly once. The repeat opening on the last
            // day adds nothing, and day counting carries on across the month change.
            assertEquals(token, 1, Count("trackEvent " + token));
        }
    }

    @Test
    public void StreakNeedsEveryEarlierDay() throws Exception
    {
        Start();
        PreferenceUtil.getPreference().edit().putString("AdjustRegist", "20250130").commit();
        OpenOn(Sdk().analy, "20250201");
        // Opening on the second day after registration, with the first day skipped, still fires
        // the first token. The streak token must stay absent.
        assertTrue(Logged("trackEvent 2cr8lz"));
        assertFalse(Logged("trackEvent oi2nwv"));
    }

    @Test
    public void FirstDayCountersFireAtListedCountsOnRegistrationDayOnly() throws Exception
    {
        Start();
        XiaoMiAnaly analy = Sdk().analy;
        for (int i = 0; i < 4; i++)
        {
            analy.LogLvlEnd(10);
            analy.LogAdvertRewardFinish("shop", "coins");
        }
        // Four level ends and four reward finishes on the registration day fire each of these
        // tokens once.
        assertEquals(1, Count("trackEvent 1xbw8o"));
        assertEquals(1, Count("trackEvent luqjop"));
        PreferenceUtil.getPreference().edit().putString("AdjustRegist", "20250130").commit();
        OpenOn(analy, "20250131");
        analy.LogLvlEnd(10);
        // Once registration lies a day back, a fifth level end leaves the counter at 4.
        assertEquals(4, PreferenceUtil.getPreference().getInt("AdjustFirstPlayOver", 0));
    }

    @Test
    public void FirstPayAndFirstDayPaySentOnce() throws Exception
    {
        Start();
        Sdk().analy.AdjustIAPSuccess(0.99f, "USD", "GPA.1");
        Sdk().analy.AdjustIAPSuccess(1.99f, "USD", "GPA.2");
        // There are two purchases, yet the first-pay and first-day-pay tokens each appear once.
        assertEquals(1, Count("trackEvent thqv91"));
        assertEquals(1, Count("trackEvent itmjhd"));
    }
}
