package com.ironsource.mediationsdk.model;

/**
 * Stand-in for an ironSource placement: the named place a rewarded video was shown for.
 */
public class Placement
{
    private final String name;

    public Placement(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
