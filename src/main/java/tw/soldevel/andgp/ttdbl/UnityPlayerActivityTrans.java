/*
 * Holds the current game activity and relays lifecycle events and Unity requests to the native SDK
 * managers. Requests are wrapped in Messages and handled by mainhandler, which calls
 * SdkManager.SdkEnterFun on the handler's thread. GetContext() returns whatever Init last stored,
 * which is null before the activity's onCreate.
 */
package tw.soldevel.andgp.ttdbl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.xd.boli.bolilivemodule.LiveManager_push;

public class UnityPlayerActivityTrans
{


	static Activity context ;


	/**
	 * Runs on first use of the class, in text order: GameSDKAPI.Init() first, then the handler
	 * binds to the calling thread's Looper. The mainhandler declaration below has no initializer,
	 * so this assignment stands; adding "= null" there would wipe it out.
	 */
	static
	{
		GameSDKAPI.Init();
		mainhandler = new Handler ( new Handler.Callback (){
			@Override
			public boolean handleMessage(Message msg)
			{
				// A null request string throws here, on the handler thread.
				SdkManager.SdkEnterFun(msg.what,msg.obj.toString());
				return false ;
			}
		});
	}

	public static Handler mainhandler;

	public static void Init( Activity ref )
	{
		context = ref;
	}

	public static void onCreate( Bundle savedInstanceState )
	{
		GameSDKAPI.OnCreate(context);

		//直播SDK init
		LiveManager_push.push_init(context.getApplicationContext());
	}

	public static void onNewIntent(Intent intent)
	{
		GameSDKAPI.onNewIntent(intent);

	}
	public static void onDestroy()
	{
		GameSDKAPI.onDestroy();
		iflyMSCManager.onDestroy();
	}
	public static void onPause()
	{
		GameSDKAPI.onPause();
	}
	public static void onResume()
	{
		GameSDKAPI.onResume();
		DataManager.OnResume();
	}
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// GameSDKAPI failures are swallowed so that PhotoManager still receives the result.
		try{GameSDKAPI.onActivityResult(requestCode,resultCode, data);}
		catch (Exception e){}
		PhotoManager.ActivityForResul(requestCode,resultCode, data);
	}

	public static void onStop()
	{

		GameSDKAPI.onStop();
		DataManager.OnStop();

	}
	public static void onRestart()
	{
		GameSDKAPI.onRestart();
	}
	/*********************************/
	public static void SdkEnterFun(int SdkId,String SdkJsonStr)
	{
		Message m = new Message();
		m.what = SdkId;
		m.obj = SdkJsonStr;
		mainhandler.sendMessage(m);
	}
	public static void onStart()
	{
	}
	public static void onConfigurationChanged(Configuration newConfig)
	{
	}
	public static void onLowMemory()
	{
	}
	public static void onTrimMemory(int level)
	{
	}
	public static void onWindowFocusChanged(boolean hasFocus)
	{
	}

	public static Activity GetContext()
	{
		return context;
	}
}
