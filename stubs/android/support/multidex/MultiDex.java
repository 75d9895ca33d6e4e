package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex: does nothing, as the runtime loads every dex file
 * itself since API 21.
 */
public class MultiDex
{
    public static void install(Context context)
    {
    }
}
