/*
 * Reads values from the application's manifest meta-data and also provides a call that ends the
 * process. Each reader fetches the ApplicationInfo of its own package with GET_META_DATA and looks
 * up one key. It falls back to a fixed default when the bundle or the key is missing, or when the
 * package lookup fails. The config-type reader comes in two forms: one uses the current Unity
 * activity, the other a supplied Context, so it also works where no Unity activity is available.
 */
package tw.soldevel.andgp.ttdbl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class GetGameConfig {
	
	public static String _getGameConfigType(){
		
		// Defaults differ by case. A missing meta-data bundle or a failed package lookup yields
		// "test_cn", while a bundle without the Game_Config key yields "online".
		String result = "test_cn";
		
		try {
			   ApplicationInfo appInfo = UnityPlayer.currentActivity.getPackageManager()
			     .getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
			  if (appInfo == null || appInfo.metaData==null) {
			     return result;
			  }
			      
			  Object value =appInfo.metaData.get("Game_Config");
			  
			  if(value==null)
			  {
				  return "online";
			  }
			
			  // toString lets non-string meta-data through, so an integer value 3 is returned as
			  // "3".
			  result = value.toString();
			  if (result != null) {
		    	  return result;
		      }
			  result = "";
			  return result;
			  
			} catch (PackageManager.NameNotFoundException e) {
			    e.printStackTrace();
			} 
		
		return result;
		
	}
	
	public static String _getGameConfigType_in( Context context){
		
		String result = "test_cn";
		
		try {
			   ApplicationInfo appInfo = context.getPackageManager()
			     .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			  if (appInfo == null || appInfo.metaData==null) {
			     return result;
			  }
			      
			  Object value =appInfo.metaData.get("Game_Config");
			  
			  if(value==null)
			  {
				  return "online";
			  }
			
			  result = value.toString();
			  if (result != null) {
		    	  return result;
		      }
			  result = "";
			  return result;
			  
			} catch (PackageManager.NameNotFoundException e) {
			    e.printStackTrace();
			} 
		
		return result;
		
	}
	
	
	public static int _getIgnoreUpdateState(){
		
		int result = 0;
		
		try {
			   ApplicationInfo appInfo = UnityPlayer.currentActivity.getPackageManager()
			     .getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
			  if (appInfo == null || appInfo.metaData==null) {
			     return result;
			  }
			      
			  Object value =appInfo.metaData.get("EDITOR_IGNORE_HOT_UPDATE");
			  
			  if(value==null)
			  {
				  return 0;
			  }
			
			  // The value is parsed from its string form: 1 gives 1, and a missing key gives 0. A
			  // value such as "yes" throws NumberFormatException to the caller.
			  result = Integer.parseInt(value.toString());
			  if (result != 0) {
		    	  return result;
		      }
			  result = 0;
			  return result;
			  
			} catch (PackageManager.NameNotFoundException e) {
			    e.printStackTrace();
			} 
		
		return result;
		
	}
	
	public static int _getDebugState()
	{
		int result = 0;
		
		try {
			   ApplicationInfo appInfo = UnityPlayer.currentActivity.getPackageManager()
			     .getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), PackageManager.GET_META_DATA);
			  if (appInfo == null || appInfo.metaData==null) {
			     return result;
			  }
			      
			  // Parsed the same way as the hot-update flag, but under the DEBUG key. A missing
			  // key, bundle or package gives 0.
			  Object value =appInfo.metaData.get("DEBUG");
			  
			  if(value==null)
			  {
				  return 0;
			  }
			
			  result = Integer.parseInt(value.toString());
			  if (result != 0) {
		    	  return result;
		      }
			  result = 0;
			  return result;
			  
			} catch (PackageManager.NameNotFoundException e) {
			    e.printStackTrace();
			} 
		
		return result;
		
	}
	public static int _quitApp()
	{
		int pid = android.os.Process.myPid();
		// Kills the current process by its own pid, so code after this call cannot be relied on to
		// run.
		android.os.Process.killProcess(pid);
	 	return pid;
	}
}
