/*
 * Every lifecycle hook here has an empty body, so calls forwarded from the activity's callbacks
 * have no effect and need no particular order.
 */
package tw.soldevel.andgp.ttdbl;

import android.content.Context;
import android.content.Intent;

/**
 * 通过提供一个统一的接口来处理需要延伸到SDKActivity的一些事件。
 */
public class GameSDKAPI {
	public static void Init()
	{
		
	}
	public static void OnCreate(final Context context){

	}
	
	public static void onDestroy(){

	}
	
	
	public static void onPause()
	{

	}
	
	public static void onResume()
	{
		
	}
	
	public static void onStop()
	{

	}
	
	public static void onRestart()
	{

	}
	
	

	
	public static void onNewIntent(final Intent intent)
	{

	}
	
	public static void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{

	}
}
