package com.ironsource.mediationsdk.impressionData;

/**
 * Stand-in for the data of one shown ad: its ad unit, network and revenue.
 */
public class ImpressionData
{
    private final String adUnit;
    private final String adNetwork;
    private final Double revenue;

    public ImpressionData(String adUnit, String adNetwork, Double revenue)
    {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    public String getAdUnit()
    {
        return adUnit;
    }

    public String getAdNetwork()
    {
        return adNetwork;
    }

    public Double getRevenue()
    {
        return revenue;
    }
}
