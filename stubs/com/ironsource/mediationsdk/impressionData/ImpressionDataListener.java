package com.ironsource.mediationsdk.impressionData;

/**
 * Stand-in for ironSource's impression listener.
 */
public interface ImpressionDataListener
{
    void onImpressionSuccess(ImpressionData impressionData);
}
