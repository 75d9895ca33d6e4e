package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity: a plain Activity in place of the game's view.
 */
public class UnityPlayerActivity extends Activity
{
}
