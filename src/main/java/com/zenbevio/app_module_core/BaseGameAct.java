/*
 * Base Unity activity that ties the bridge and the SDK to the activity lifecycle and tracks
 * leaving the game through Home or Recents. onCreate hands the activity and the application's SDK
 * object to AsakaBridge. onResume and onPause forward to the SDK and register or unregister a
 * receiver for system-dialog-close broadcasts, so the receiver listens only while the activity is
 * resumed. The receiver and ExitGame set a home-key flag; when the activity returns from stopped
 * with that flag set, Unity is told after a short delay. ExitGame also arms a 15 second timer that
 * finishes the activity if it is still stopped by then.
 */
package com.zenbevio.app_module_core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

abstract public class BaseGameAct extends UnityPlayerActivity implements IGameUnity
{
	/**
	 * Bound to the looper of the thread that constructs the activity, normally the main thread, so
	 * runExit and the delayed resume message run on the UI thread.
	 */
	public Handler handler = new Handler();
	public boolean isStop = false; // 界面是否已经停止

	// 如果15秒之后，游戏还是在后台，并且没有恢复前台。那么就认为用户要退出游戏。则关闭界面
	private Runnable runExit = new Runnable()
	{

		@Override
		public void run()
		{
			if (isStop)
			{
				finish();
			}
		}
	};

	// 是否OnHomeKeyPress引起
	private boolean isHomeKeyPressed = false;
	/**
	 * Created once in the constructor and reused for every register and unregister pair across
	 * resumes.
	 */
	private InnerReceiver mReceiver;
	private IntentFilter mFilter;

	public BaseGameAct()
	{
		super();
		mReceiver = new InnerReceiver();
		mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			// Skipped when no application instance exists, which leaves the bridge without an
			// activity or SDK.
			if (BaseGameApp.instance() != null)
			{
				AsakaBridge.OnActCreate(this, BaseGameApp.instance().sdk);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Sdk
		BaseGameApp.instance().sdk.OnResume();
		// Must run before isStop is cleared, because it reads isStop to tell a return from the
		// background apart from a plain resume.
		checkFromStop();
		isStop = false;
		startWatch();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// Sdk
		BaseGameApp.instance().sdk.OnPause();
		// Balances the registration made in onResume, so the receiver is not registered twice
		// across resumes.
		stopWatch();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// 退到后台了
		isStop = true;
	}

	public void ExitGame()
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addCategory(Intent.CATEGORY_HOME);
		SafeStartActivity(this, intent);

		// Marks the exit as a home press, so that if the user comes back before the timer fires,
		// Unity receives the resume-from-home message.
		OnHomeKeyPress("Home");

		try
		{
			// Removing first keeps only one pending exit check, so a second ExitGame restarts the
			// 15 second window instead of adding another.
			handler.removeCallbacks(runExit);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		handler.postDelayed(runExit, 15000);
	}

	private void checkFromStop()
	{
		// 从后台回到前台时，若由 Home 键引起则延迟通知 Unity
		if (isStop)
		{
			// Unity is notified 350 ms later. The flag is then cleared either way, so a later stop
			// and resume without a home press sends nothing.
			if (isHomeKeyPressed)
			{
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						AsakaBridge.OnResumeFromHome();
					}
				}, 350);
			}

			isHomeKeyPressed = false;
		}
	}

	private void OnHomeKeyPress(String from)
	{
		isHomeKeyPressed = true;
	}

	public void startWatch()
	{
		if (null != mReceiver)
		{
			registerReceiver(mReceiver, mFilter);
		}
	}

	public void stopWatch()
	{
		if (null != mReceiver)
		{
			unregisterReceiver(mReceiver);
		}
	}

	class InnerReceiver extends BroadcastReceiver
	{
		final String SYSTEM_DIALOG_REASON_KEY = "reason"; // 这边是广播传过来的识别。分 Home 和 recent 两种

		final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";

		final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();

			if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action))
			{
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

				// Only the home and recent-apps reasons count as leaving; any other reason,
				// including global actions, is ignored.
				if (reason != null)
				{
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
					{
						// 按了Home键了。
						OnHomeKeyPress("Home");
					}
					else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS))
					{
						OnHomeKeyPress("Recent");
					}
				}
			}
		}
	}

	@Override
	public void OnAdvertRewardOk()
	{
		Log.d(AsakaBridge.TAG, "Activity OnAdvertRewardOk");
		AsakaBridge.OnAdvertRewardOk();
	}

	@Override
	public void OnAdvertRewardClose()
	{
		Log.d(AsakaBridge.TAG, "Activity OnAdvertRewardClose");
		AsakaBridge.OnAdvertRewardClose();
	}

	@Override
	public void OnAdvertRewardNoFill()
	{
		Log.d(AsakaBridge.TAG, "Activity OnAdvertRewardNoFill");
		AsakaBridge.OnAdvertRewardNoFill();
	}

	@Override
	public void OnAdvertInterstitialOk()
	{
		Log.d(AsakaBridge.TAG, "Activity OnAdvertInterstitialOk");
		AsakaBridge.OnAdvertInterstitialOk();
	}

	public void SendMsgToUnity(String callback, String msg)
	{
		if (msg == null)
		{
			msg = "";
		}

		UnityPlayer.UnitySendMessage("AsakaBridge", callback, msg);
	}

	public static void SafeStartActivity(BaseGameAct act, Intent intent)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/zenbevio/app_module_core/BaseGameAct;->startActivity(Landroid/content/Intent;)V");
		// A null intent is ignored; otherwise startActivity can still throw when no app handles
		// the intent, which AppStar relies on to fall back to the web link.
		if (intent == null)
		{
			return;
		}
		act.startActivity(intent);
	}
}
