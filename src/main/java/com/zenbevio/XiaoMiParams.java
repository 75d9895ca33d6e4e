package com.zenbevio;

/**
 * Event tokens passed to AdjustEvent. The values must match the events defined for the app in
 * Adjust.
 */
public class XiaoMiParams {

    //banner 渲染
    public static final String banner_show = "5aunbn";

    //banner 点击
    public static final String banner_tap = "15zd1n";

    //Interstitial 渲染
    public static final String interstitial_show = "nhkx2z";

    //Interstitial 点击
    public static final String interstitial_tap = "hgly8a";

    //video 渲染
    public static final String video_show = "sxbcqr";

    //video 点击
    public static final String video_tap = "boel3v";

    //累计广告收益
    public static final String st_iaa_revenue = "a1du8c";

    //内购成功
    public static final String iap_success = "aael9p";
}
