/*
 * Hosts the Unity player view and forwards each lifecycle event, first to the player and then to
 * UnityPlayerActivityTrans, which fans it out to the native SDKs. Key, touch and motion input goes
 * straight to the player. UnityPlayerActivityTrans.Init must store this activity before
 * UnityPlayerActivityTrans.onCreate, because that method and later SDK calls read the context from
 * there.
 */
package tw.soldevel.andgp.ttdbl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	/**
	 * Created in onCreate; every later lifecycle method uses it.
	 */
	protected UnityPlayer mUnityPlayer;
	
	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		// Must come before super.onCreate and setContentView, because window features cannot be
		// requested once content has been added.
		requestWindowFeature ( Window.FEATURE_NO_TITLE );
		
		super.onCreate ( savedInstanceState );
		
		mUnityPlayer = new UnityPlayer( this );
		setContentView( mUnityPlayer );
		mUnityPlayer.requestFocus();
		/*********************************SDK CALL***/
		UnityPlayerActivityTrans.Init(this);
		UnityPlayerActivityTrans.onCreate(savedInstanceState);
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		// Replaces the stored intent so later getIntent() calls see the newest one rather than the
		// launch intent.
		setIntent(intent);
		UnityPlayerActivityTrans.onNewIntent(intent);
	}
	@Override
	protected void onDestroy ()
	{
		// The player is torn down before the SDK teardown in UnityPlayerActivityTrans.onDestroy,
		// which also destroys the speech recognizer.
		mUnityPlayer.destroy();
		super.onDestroy();
		UnityPlayerActivityTrans.onDestroy();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
		UnityPlayerActivityTrans.onPause();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
		UnityPlayerActivityTrans.onResume();
	}
	
	@Override
	protected void onStart ()
	{
		super.onStart();
		mUnityPlayer.start();
		UnityPlayerActivityTrans.onStart();
	}
	@Override 
	protected void onStop ()
	{
		super.onStop();
		mUnityPlayer.stop();
		UnityPlayerActivityTrans.onStop();
	}
	@Override
	protected void onRestart ()
	{
		super.onRestart();
		UnityPlayerActivityTrans.onRestart();
	}
	
	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
		UnityPlayerActivityTrans.onLowMemory();
	}
	
	@Override
	public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level counts as low memory here; other trim levels reach
		// neither the player nor the SDK hook.
		if( level == TRIM_MEMORY_RUNNING_CRITICAL )
		{
			mUnityPlayer.lowMemory();
			UnityPlayerActivityTrans.onTrimMemory(level);
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
		UnityPlayerActivityTrans.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		UnityPlayerActivityTrans.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Multiple-repeat key events bypass onKeyDown and onKeyUp, so they are injected here. All
		// other key events take the normal path into those overrides, which also inject them.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE )
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		/*********************************SDK CALL***/
		UnityPlayerActivityTrans.onActivityResult(requestCode,resultCode,data);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	/*********************************SDK CALL***/
	public static void SdkEnterFun(int SdkId, String SdkJsonStr)
	{
		// Static entry for SDK requests. It queues the request on the handler instead of running
		// it on the caller's thread.
		UnityPlayerActivityTrans.SdkEnterFun(SdkId,SdkJsonStr);
	}
}
