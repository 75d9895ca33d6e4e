/*
 * Collects game analytics and sends them to Firebase Analytics, Facebook app events and Adjust.
 * OnApplication must run first: it stores the Application that getPreference reads, starts Adjust
 * with lifecycle callbacks, and records today's date and the install date as yyyyMMdd strings in
 * static fields. Level, rewarded-ad and rating methods log Firebase events through FirebaseLog,
 * which passes each name through firebaseValidateKey. On the install day, level and reward methods
 * also raise counters in the default SharedPreferences, and those counters select Adjust milestone
 * tokens. Retention and consecutive-open milestones are worked out once per launch from the
 * install date, and boolean preference flags keep each of these Adjust milestones from being sent
 * twice.
 */
package com.zenbevio;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zenbevio.sdk_module_ironsrc.AsakaIron;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class XiaoMiAnaly {
    /**
     * Assigned in OnApplication and left null if FirebaseAnalytics.getInstance throws; FirebaseLog
     * dereferences it.
     */
    private FirebaseAnalytics mfa;
    private Application app;
    private Activity ctx;
    /**
     * Install day as yyyyMMdd, written by AdjustDayOpenApp. It is static, so every instance shares
     * it, and it is compared with TodayString to decide whether first-day counters apply.
     */
    private static String RegistString = "";
    /**
     * Today as yyyyMMdd, set only when AdjustDayOpenApp runs.
     */
    private static String TodayString = "";

    public void OnApplication(Application app) {
        this.app = app;

        // adjust
        Adjust.onCreate(new AdjustConfig(app, "YOUR_ADJUST_APP_TOKEN", "production"));
        // Adjust tracks sessions from per-activity onResume/onPause calls, which these callbacks
        // forward.
        app.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        // fb
        try {
            mfa = FirebaseAnalytics.getInstance(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppEventsLogger.activateApp(app);

        // fcm token
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                }
            });
        } catch (Exception e) {
        }

        // day
        try {
            // Runs once per application start, so retention days are evaluated once per process
            // launch; any exception stays inside OnApplication.
            AdjustDayOpenApp(new Date());
        } catch (Exception e) {
        }
    }

    public void OnCreate(Activity activity) {
        ctx = activity;
    }

    // 关卡开始
    public void LogLvlStart() {
        Bundle bundle = new Bundle();
        bundle.putInt(firebaseValidateKey("level"), -1);
        FirebaseLog("Level_Start", bundle);
    }

    // 关卡完成
    public void LogLvlEnd(int time) {
        Bundle bundle = new Bundle();
        bundle.putInt(firebaseValidateKey("level"), -1);
        bundle.putInt(firebaseValidateKey("time"), time);
        FirebaseLog("Level_Success", bundle);

        // Install-day only. The counter is kept in preferences so it survives restarts. For
        // example, the fifth completion reads 4, passes 5, and AdjustFirstDayPlayComplete sends
        // its 5-game token.
        if(TodayString.equals(RegistString)){
            int todayCount = getPreference().getInt("AdjustFirstPlayOver",0) + 1;
            AdjustFirstDayPlayComplete(todayCount);
            // The count is stored after the milestone call, so the value just passed becomes the
            // stored baseline; commit writes synchronously.
            getPreference().edit().putInt("AdjustFirstPlayOver", todayCount).commit();
        }
    }

    // 广告点击
    public void LogAdvertRewardClick(String advertType, String advertName) {
        Bundle b = new Bundle();
        b.putString("scenes", advertName);
        b.putString("local", advertType);
        FirebaseLog("Ad_Reward_Any_Click", b);

        String t = "Ad_Reward_XXX_Click";
        // The type and name are concatenated without a separator, e.g. "Home" and "Coin" give
        // "Ad_Reward_HomeCoin_Click", which FirebaseLog then sanitizes.
        t = t.replace("XXX", advertType+advertName);
        FirebaseLog(t, null);
    }

    // 广告完成
    public void LogAdvertRewardFinish(String advertType, String advertName) {
        Bundle b = new Bundle();
        b.putString("scenes", advertName);
        b.putString("local", advertType);
        FirebaseLog("Ad_Reward_Any_Finish", b);

        String t = "Ad_Reward_XXX_Finish";
        t = t.replace("XXX", advertType+advertName);
        FirebaseLog(t, null);

        // Same install-day counter scheme as LogLvlEnd, but with its own key, so reward finishes
        // and level completions are counted separately.
        if(TodayString.equals(RegistString)){
            int todayCount = getPreference().getInt("AdjustFirstRewardOver",0) + 1;
            AdjustFirstDayPlayReward(todayCount);
            getPreference().edit().putInt("AdjustFirstRewardOver", todayCount).commit();
        }
    }

    // 广告是否真正播放
    public void LogAdvertInterstitialPlay(String advertScene) {
        Bundle b = new Bundle();
        b.putString("scenes", advertScene);
        FirebaseLog("Ad_Is_Play", b);
    }

    // 评价
    public void LogOtherRate(int rate) {
        // Ratings of 4 and above count as good; everything lower, including 0 or negative values,
        // counts as bad.
        if (rate >= 4) {
            FirebaseLog("Rate_Game_Good", null);
        } else {
            FirebaseLog("Rate_Game_Bad", null);
        }
    }

    // 通用
    public void AnalyzeLog(String evt, JSONObject param) {
        Bundle b = new Bundle();
        try {
            // A null param throws here, the exception is caught, and the event is still logged
            // with an empty bundle.
            Iterator<String> it = param.keys();
            while (it.hasNext()) {
                String k = it.next();
                // optString turns numbers and booleans into strings, so every parameter reaches
                // Firebase as a string; keys are passed unchanged.
                b.putString(k, param.optString(k));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FirebaseLog(evt, b);
    }

    //*********** fb
    //fb
    public void FirebaseLog(String name, Bundle b) {
        // Only the event name is sanitized here; bundle keys reach Firebase as the caller built
        // them.
        mfa.logEvent(firebaseValidateKey(name), b);
        Log.d(AsakaIron.TAG, "FirebaseLog " + name);
    }

    // fb 参数校验
    private String firebaseValidateKey(String evtName) {
        // A null or empty name skips every step and is returned as given.
        if (!TextUtils.isEmpty(evtName)) {
            // 必须是字符开头 不是的话加个前缀
            if (!Character.isLetter(evtName.charAt(0))) {
                // Example: "3d-level" becomes "K3d-level" here, and the loop below turns it into
                // "K3d_level".
                evtName = "K" + evtName;
            }

            // 长度不超过40个字符
            if (evtName.length() > 40) {
                // Truncation comes after prefixing, so an added "K" counts toward the 40
                // characters.
                evtName = evtName.substring(0, 40);
            }

            for (int i = 0; i < evtName.length(); i++) {
                if (Character.isLetterOrDigit(evtName.charAt(i)) || evtName.charAt(i) == '_') {
                } else {
                    // replace swaps every occurrence of that character at once without changing
                    // the length, so the index loop stays in bounds.
                    evtName = evtName.replace(evtName.charAt(i), '_');
                }
            }
        }
        return evtName;
    }

    //**********adjust

    /**
     * banner 渲染
     */
    public void AdjustBannerShow() {
        AdjustLog(XiaoMiParams.banner_show);
    }

    /**
     * banner 点击
     */
    public void AdjustBannerTap() {
        AdjustLog(XiaoMiParams.banner_tap);
    }

    /**
     * Interstitial 渲染
     */
    public void AdjustInterstitialShow() {
        AdjustLog(XiaoMiParams.interstitial_show);
    }

    /**
     * Interstitial 点击
     */
    public void AdjustInterstitialTap() {
        AdjustLog(XiaoMiParams.interstitial_tap);
    }

    /**
     * video 渲染
     */
    public void AdjustVideoShow() {
        AdjustLog(XiaoMiParams.video_show);
    }

    /**
     * video 点击
     */
    public void AdjustVideoTap() {
        AdjustLog(XiaoMiParams.video_tap);
    }

    /**
     * 首日完成X局事件埋点
     *
     * @param number 局数
     */
    public void AdjustFirstDayPlayComplete(int number) {
        // Only the listed counts map to a token; any other count, such as 4, leaves the token
        // empty and only writes the debug log.
        String eventToken = "";
        switch (number) {
            case 3:
                eventToken = "1xbw8o";
                break;
            case 5:
                eventToken = "7exvok";
                break;
            case 10:
                eventToken = "gbna0p";
                break;
            case 15:
                eventToken = "u83qpj";
                break;
            case 20:
                eventToken = "9h26ha";
                break;
            case 25:
                eventToken = "kbnz15";
                break;
            case 30:
                eventToken = "lxwm7r";
                break;
            case 40:
                eventToken = "fwqli2";
                break;
            case 50:
                eventToken = "pi9jrl";
                break;
            case 60:
                eventToken = "5tfo3l";
                break;
            case 70:
                eventToken = "1mtgdr";
                break;
            case 80:
                eventToken = "1zt1ru";
                break;
            case 90:
                eventToken = "qkk346";
                break;
            case 100:
                eventToken = "ouf33d";
                break;
        }
        if (eventToken.length() > 0) {
            AdjustLog(eventToken);
        }

        Log.d(AsakaIron.TAG, "adjust 游戏完成 " + number);
    }

    /**
     * 首日完成X次视频事件埋点
     *
     * @param videoNum 视频次数
     */
    public void AdjustFirstDayPlayReward(int videoNum) {
        // The thresholds differ from the game milestones: 3, 5, 7, 10, 15 and 20 videos.
        String eventToken = "";
        switch (videoNum) {
            case 3:
                eventToken = "luqjop";
                break;
            case 5:
                eventToken = "xy8d5o";
                break;
            case 7:
                eventToken = "p839pq";
                break;
            case 10:
                eventToken = "i9pql5";
                break;
            case 15:
                eventToken = "p4azek";
                break;
            case 20:
                eventToken = "6inkft";
                break;
        }
        if (eventToken.length() > 0) {
            AdjustLog(eventToken);
        }

        Log.d(AsakaIron.TAG, "adjust 观看完成 " + videoNum);
    }

    /**
     * 记录启动信息
     *
     * @param today
     */
    public void AdjustDayOpenApp(Date today) {
        // Every date comparison below is string equality on this yyyyMMdd format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // 统计 今天
        String todayStr = sdf.format(today);
        TodayString = todayStr;
        // 获取注册日期
        String regist = getPreference().getString("AdjustRegist", "");
        // The very first launch becomes the install day, so RegistString equals TodayString for
        // the rest of that day.
        if ("".equals(regist)) {
            // 首次注册
            getPreference().edit().putString("AdjustRegist", todayStr).commit();
            regist = todayStr;
        }
        // 注册日期
        RegistString = regist;

        // Index i holds the install day plus i days, so index 0 is the install day itself.
        List<String> oplist = new ArrayList<>();
        // 注册7天记录日期
        try {
            Date registDate = sdf.parse(regist);
            if (null != registDate) {
                Calendar cd = Calendar.getInstance();
                cd.setTime(registDate);
                oplist.add(regist);
                for (int i = 0; i < 6; i++) {
                    // Calendar.add rolls over month and year boundaries, so the seven days stay
                    // consecutive.
                    cd.add(Calendar.DAY_OF_MONTH, 1);
                    oplist.add(sdf.format(cd.getTime()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 统计启动信息
        if (oplist.size() != 7) {
            return;
        }
        // Index 1 is the day after install and counts as day 2. Launches on the install day, or
        // later than index 6, log no retention event.
        if (todayStr.equals(oplist.get(1))) {
            // 第二天
            AdjustLogOpen(2);
        } else if (todayStr.equals(oplist.get(2))) {
            AdjustLogOpen(3);
        } else if (todayStr.equals(oplist.get(3))) {
            AdjustLogOpen(4);
        } else if (todayStr.equals(oplist.get(4))) {
            AdjustLogOpen(5);
        } else if (todayStr.equals(oplist.get(5))) {
            AdjustLogOpen(6);
        } else if (todayStr.equals(oplist.get(6))) {
            AdjustLogOpen(7);
        }
        // 统计连续信息
        AdjustConOpenApp(todayStr, oplist);
    }

    /**
     * 保存并记录启动记录(至少隔天启动)
     *
     * @param day 要保存的启动天
     */
    private void AdjustLogOpen(int day) {
        // The keys run from AdjustOpen2 to AdjustOpen7. AdjustConOpenApp reads the same keys to
        // test for consecutive days.
        String tag = "AdjustOpen" + day;
        if (!getPreference().getBoolean(tag, false)) {
            // The flag is set before the event is sent, so a later launch on the same day sends
            // nothing.
            getPreference().edit().putBoolean(tag, true).commit();
            // 打点
            switch (day) {
                case 2:
                    AdjustLog("vxa4ns");
                    break;
                case 3:
                    AdjustLog("2cr8lz");
                    break;
                case 4:
                    AdjustLog("t9j8cn");
                    break;
                case 5:
                    AdjustLog("5e44ej");
                    break;
                case 6:
                    AdjustLog("dzr5mj");
                    break;
                case 7:
                    AdjustLog("7syl8z");
                    break;
            }

            Log.d(AsakaIron.TAG, "第几天启动 " + day);
        }
    }

    /**
     * 记录连续启动记录 (2 3,  2 3 4, 2 3 4 5)
     *
     * @param today
     * @param calendarList
     */
    public void AdjustConOpenApp(String today, List<String> calendarList) {
        // 第三天
        if (today.equals(calendarList.get(2))) {
            // Day 3 (install day plus 2) counts as consecutive only if day 2 was opened; e.g.
            // opening on days 2 and 3 sends AdjustCon3.
            if (getPreference().getBoolean("AdjustOpen" + 2, false)) {
                AdjustLogCon(3);
            }
        } else if (today.equals(calendarList.get(3))) {
            // Day 4 requires the flags for both day 2 and day 3.
            if (getPreference().getBoolean("AdjustOpen" + 2, false) && getPreference().getBoolean("AdjustOpen" + 3, false)) {
                AdjustLogCon(4);
            }
        } else if (today.equals(calendarList.get(4))) {
            if (getPreference().getBoolean("AdjustOpen" + 2, false) && getPreference().getBoolean("AdjustOpen" + 3, false) && getPreference().getBoolean("AdjustOpen" + 4, false)) {
                AdjustLogCon(5);
            }
        } else if (today.equals(calendarList.get(5))) {
            if (getPreference().getBoolean("AdjustOpen" + 2, false) && getPreference().getBoolean("AdjustOpen" + 3, false) && getPreference().getBoolean("AdjustOpen" + 4, false) && getPreference().getBoolean("AdjustOpen" + 5, false)) {
                AdjustLogCon(6);
            }
        }
    }

    /**
     * 保存并记录连续启动记录 3天以上 (3 至 6 天)
     *
     * @param day 要保存的连续启动天
     */
    private void AdjustLogCon(int day) {
        // The one-time keys run from AdjustCon3 to AdjustCon6, so each consecutive milestone is
        // sent once.
        String tag = "AdjustCon" + day;
        if (!getPreference().getBoolean(tag, false)) {
            getPreference().edit().putBoolean(tag, true).commit();
            // 打点
            switch (day) {
                case 3:
                    AdjustLog("oi2nwv");
                    break;
                case 4:
                    AdjustLog("5hgnc9");
                    break;
                case 5:
                    AdjustLog("pyt0bv");
                    break;
                case 6:
                    AdjustLog("5ii53z");
                    break;
            }

            Log.d(AsakaIron.TAG, "第几天连续 " + day);
        }
    }

    /**
     * 记录adjust
     *
     * @param eventToken
     */
    private void AdjustLog(String eventToken) {
        // Every Adjust event without revenue in this class goes through here.
        AdjustEvent event = new AdjustEvent(eventToken);
        Adjust.trackEvent(event);

        Log.d(AsakaIron.TAG, "AdjustLog " + eventToken);
    }

    /**
     * 内购调用事件
     */
    public void AdjustIAPSuccess(float revenue, String currency, String orderID) {
        AdjustEvent event = new AdjustEvent(XiaoMiParams.iap_success);
        // Revenue and currency are attached to the purchase event, and the order ID is passed to
        // Adjust with it.
        event.setRevenue(revenue, currency);
        event.setOrderId(orderID);
        Adjust.trackEvent(event);

        Log.d(AsakaIron.TAG, "AdjustIAPSuccess " + currency + " " + revenue + " " + orderID);

        // 第一次支付
        if (!getPreference().getBoolean("FirstTimePay", false)) {
            getPreference().edit().putBoolean("FirstTimePay", true).commit();
            AdjustLog("thqv91");
        }

        // 首日支付
        if (TodayString.equals(RegistString) && !getPreference().getBoolean("FirstDayPay", false)) {
            getPreference().edit().putBoolean("FirstDayPay", true).commit();
            AdjustLog("itmjhd");
        }
    }

    public SharedPreferences getPreference() {
        // Relies on app having been set by OnApplication.
        return PreferenceManager.getDefaultSharedPreferences(this.app);
    }

    /**
     * Static nested class, so it holds no reference to an XiaoMiAnaly instance.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Forwards every activity resume to Adjust so that session time is counted.
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Matching pause call for the resume above, so Adjust can close the session.
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
