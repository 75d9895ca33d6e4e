package com.ironsource.mediationsdk;

/**
 * Stand-in for ironSource's banner sizes: SMART is 50 dp high.
 */
public class ISBannerSize
{
    /**
     * Fixed at 50 dp here; ironSource's SMART is 90 on tablets.
     */
    public static final ISBannerSize SMART = new ISBannerSize("SMART", 50);

    final String description;
    final int heightDp;

    private ISBannerSize(String description, int heightDp)
    {
        this.description = description;
        this.heightDp = heightDp;
    }

    @Override
    public String toString()
    {
        return description;
    }
}
