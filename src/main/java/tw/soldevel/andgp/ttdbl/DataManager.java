/*
 * Forwards game events from the Unity side to the TyrantDB game tracker. Most entry points take a
 * JSON string whose "Info" array holds positional string arguments, parse it, and make one tracker
 * call. A parse error is printed and the event is dropped. InitReview must run before the others,
 * because it initialises the tracker with the current Unity activity. SetUser reads the user and
 * server fields held statically on SdkManager.
 */
package tw.soldevel.andgp.ttdbl;

import com.unity3d.player.UnityPlayer;
import com.zenlelix.tyrantdb.TyrantdbGameTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataManager {
	public static void InitSDK(String str){
	}
	public static void InitReview(String str){
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jObject = (JSONObject) jsonParser.nextValue();
			JSONArray array = jObject.getJSONArray("Info");
			String TGTType = array.get(0).toString();
			String channelId = array.get(1).toString();
			String gameId;
			// Info[0] picks the app id: only the exact string "1" selects the first, and any other
			// value, such as "01", selects the second. Info[1] is passed on as the channel id.
			if(TGTType.equals("1")){
				gameId = "YOUR_TYRANTDB_APP_ID_1";
			}else{
				gameId = "YOUR_TYRANTDB_APP_ID_2";
			}
			TyrantdbGameTracker.init(UnityPlayer.currentActivity, gameId, channelId, null, false);
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
		
	}
	public static void SetUser(){
		// Every user is recorded as registered, with unknown sex and age 0. The server label joins
		// the id string and the name with no separator, so "12" and "Alpha" give "12Alpha".
		TyrantdbGameTracker.setUser(SdkManager.userId, TyrantdbGameTracker.TGTUserType.TGTTypeRegistered, TyrantdbGameTracker.TGTUserSex.TGTSexUnknown, 0, SdkManager.uid);
		TyrantdbGameTracker.setLevel(SdkManager.lv);
		TyrantdbGameTracker.setServer(SdkManager.serverIdStr+SdkManager.serverName);
	}
	
	public static void SetLevelInfo(String str){
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jObject = (JSONObject) jsonParser.nextValue();
			JSONArray array = jObject.getJSONArray("Info");
			String level = array.get(0).toString();
			String isSuc = array.get(1).toString();
			// A start is always reported right before its outcome, so each call logs one start
			// plus one finish or one fail. Only "1" counts as success.
			TyrantdbGameTracker.onMissionStart(level, "");
			if (isSuc.equals("1")) {
				TyrantdbGameTracker.onMissionFinish(level);
			}else{
				TyrantdbGameTracker.onMissionFail(level, "");	
			}
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }	
	}
	public static void SetLvInfo(String str){
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jObject = (JSONObject) jsonParser.nextValue();
			JSONArray array = jObject.getJSONArray("Info");
			String level = array.get(0).toString();
			// Info[0] must be an integer string such as "25". Otherwise Integer.parseInt throws
			// NumberFormatException, which the JSONException handler does not catch.
			TyrantdbGameTracker.setLevel(Integer.parseInt(level));
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	}
	public static void PaySuccess(String str){
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jObject = (JSONObject) jsonParser.nextValue();
			JSONArray array = jObject.getJSONArray("Info");
			String money = array.get(0).toString();
			TyrantdbGameTracker.chargeTo3rd("", Integer.parseInt(money), "", "");
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }	
	}
	
	public static void OnResume(){
		TyrantdbGameTracker.onResume(UnityPlayer.currentActivity);
	}
	public static void OnStop(){
		TyrantdbGameTracker.onStop(UnityPlayer.currentActivity);
	}
	
}
