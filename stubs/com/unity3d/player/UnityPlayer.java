package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: a message to the game is logged, not delivered.
 */
public class UnityPlayer
{
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
