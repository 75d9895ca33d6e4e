/*
 * Shows a fixed bar labelled Ad and never calls its listener, unlike ironSource's banner, which
 * loads ads.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for ironSource's banner view: a plain placeholder bar with the word "Ad".
 */
public class IronSourceBannerLayout extends FrameLayout
{
    final ISBannerSize size;
    BannerListener listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size)
    {
        super(activity);
        this.size = size;
        setBackgroundColor(Color.rgb(40, 53, 147));
        TextView text = new TextView(activity);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight((int) (size.heightDp * activity.getResources().getDisplayMetrics().density));
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBannerListener(BannerListener listener)
    {
        this.listener = listener;
    }
}
