/*
 * Routes numbered requests from the Unity side to the native services and sends results back
 * through UnityCallBack. Requests arrive through the handler in UnityPlayerActivityTrans, so
 * SdkEnterFun always runs on that handler's thread. Each case passes the same JSON string to one
 * helper. Most helpers here parse a JSONObject whose "Info" array holds positional arguments. Init
 * must run before speech recognition is used, since it creates the recognizer in iflyMSCManager.
 * The helpers also read the activity from UnityPlayerActivityTrans.GetContext().
 */
package tw.soldevel.andgp.ttdbl;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.unity3d.player.UnityPlayer;
import com.xd.boli.bolilivemodule.Live_UnityInterface;
import com.xd.ttdbl.localnotification.LocalAlarmSetter;
import com.xd.ttdbl.qrcodetools.CustomTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SdkManager {

    /**
     * Public statics written by SetRoleInfo from positions 0 to 5 and 8 of its Info array, just
     * before DataManager.SetUser() runs. They stay null, or 0 for lv, until the first such call.
     */
    public static String userId;
    public static String serverIdStr;
    public static String uid;
    public static String chan;
    public static int lv;
    public static String ver;
    public static String serverName;

    /**
     * Request IDs matched in SdkEnterFun; they must agree with the numbers the Unity side sends.
     * An ID with no case, such as 4, reaches the default branch and does nothing.
     */
    private static final int SdkInterfaceId_INIT = 1;
    private static final int SdkInterfaceId_LOGIN = 2;
    private static final int SdkInterfaceId_LOGOUT = 3;
    private static final int SdkInterfaceId_REPORT_INFO = 4;
    private static final int SdkInterfaceId_GET_PRODUCT_INFO = 5;
    private static final int SdkInterfaceId_BUY_PRODUCT = 6;
    private static final int SdkInterfaceId_SHOW_PAY_WEB = 7;
    private static final int SdkInterfaceId_SET_ROLE_INFO = 8;
    private static final int SdkInterfaceId_CONNECT_CHAT = 9;
    private static final int SdkInterfaceId_CLOSE_CHAT = 10;
    private static final int SdkInterfaceId_SET_LEVEL_INFO = 11;
    private static final int SdkInterfaceId_SET_LV_INFO = 12;
    private static final int SdkInterfaceId_SET_NOTIFICATION_INFO = 13;
    private static final int SdkInterfaceId_SEND_CHAT_MSG = 14;
    private static final int SdkInterfaceId_GEN_QRCODE_AND_SAVE = 15;
    private static final int SdkInterfaceId_SAVE_INVITE_POST = 16;
    private static final int SdkInterfaceId_COPY_STRING_TO_BOARD = 17;
    private static final int SdkInterfaceId_INIT_REVIEW = 18;
    private static final int SdkInterfaceId_EXIT_GAME = 19;
    private static final int SdkInterfaceId_PAY_SUCCESS = 20;
    private static final int SdkInterfaceId_CANCEL_ALLNOTIFICATION = 21;
    private static final int SdkInterfaceId_GET_NOTIFICATIONAUTH = 22;
    private static final int SdkInterfaceId_UPLOAD_AUDIO_CLIP = 23;
    private static final int SdkInterfaceId_GET_CLIPBOARD = 24;
    private static final int SdkInterfaceId_SET_PHOTO_INFO = 25;
    private static final int SdkInterfaceId_UPLOAD_PHOTO_TEX = 26;
    private static final int SdkInterfaceId_SEND_AVOS_EVENT = 27;
    private static final int SdkInterfaceId_GET_AUDIO_TEXT = 28;
    private static final int SdkInterfaceId_UPLOAD_BATTLE_LOG = 29;
    private static final int SdkInterfaceId_RECORD_CAMERA = 30;
    private static final int SdkInterfaceId_UPLOAD_MOIVE = 31;

    /**
     * Next id for a scheduled local notification. It starts at an Android resource id value and
     * grows by one per SetNotificationInfo call, so notifications scheduled in one process run get
     * distinct ids, but the counter starts over when the process restarts.
     */
    private static int notificationId = com.xd.boli.bolilibs.R.string.app_name;

    /**
     * Dispatches one request by ID. The JSON string is passed on unparsed and each callee reads
     * what it needs; Login and Logout ignore it.
     */
    public static void SdkEnterFun(int SdkId ,String SdkJsonStr)
    {
        switch(SdkId)
        {
            case SdkInterfaceId_INIT:
                Init(SdkJsonStr);
                break;
            case SdkInterfaceId_LOGIN:
                APIProductFlavors.Login();
                break;
            case SdkInterfaceId_LOGOUT:
                APIProductFlavors.Logout();
                break;
            case SdkInterfaceId_BUY_PRODUCT:
                APIProductFlavors.PayForProductByJsonStr(SdkJsonStr);
                break;
            case SdkInterfaceId_SET_ROLE_INFO:
                SetRoleInfo(SdkJsonStr);
                break;
            case SdkInterfaceId_CONNECT_CHAT:
                ConnectChat(SdkJsonStr);
                break;
            case SdkInterfaceId_CLOSE_CHAT:
                CloseChat(SdkJsonStr);
                break;
            case SdkInterfaceId_SET_LEVEL_INFO:
                DataManager.SetLevelInfo(SdkJsonStr);
                break;
            case SdkInterfaceId_SET_LV_INFO:
                DataManager.SetLvInfo(SdkJsonStr);
                break;
            case SdkInterfaceId_SET_NOTIFICATION_INFO:
                SetNotificationInfo(SdkJsonStr);
                break;
            case SdkInterfaceId_SEND_CHAT_MSG:
                AvosCloudManager.SendChatMsg(SdkJsonStr);
                break;
            case SdkInterfaceId_GEN_QRCODE_AND_SAVE:
                CustomTool.export_genQrcodeAndSaveToSandBox(SdkJsonStr);
                break;
            // Share has no named constant, so the caller must send the bare number 32 for it.
            case 32:
                // share
                ShareManager.Share(SdkJsonStr);
                break;
            case SdkInterfaceId_SAVE_INVITE_POST:
                CustomTool.export_saveInviteQrPostToAlbum(SdkJsonStr, UnityPlayer.currentActivity);
                break;
            case SdkInterfaceId_COPY_STRING_TO_BOARD:
                CustomTool.export_copyStringToCopyBoard(SdkJsonStr ,UnityPlayer.currentActivity);
                break;
            case SdkInterfaceId_INIT_REVIEW:
                DataManager.InitReview(SdkJsonStr);
                break;
            case SdkInterfaceId_CANCEL_ALLNOTIFICATION:
                CancelAllNotification(SdkJsonStr);
                break;
            case SdkInterfaceId_UPLOAD_AUDIO_CLIP:
                AvosCloudManager.UploadAudioClip(SdkJsonStr);
                break;
            case SdkInterfaceId_GET_CLIPBOARD:
                GetClipBoard(SdkJsonStr);
                break;
            case SdkInterfaceId_SET_PHOTO_INFO:
                PhotoManager.SetPhotoInfo(SdkJsonStr);
                break;
            case SdkInterfaceId_UPLOAD_PHOTO_TEX:
                AvosCloudManager.UploadPhotoTex(SdkJsonStr);
                break;
            case SdkInterfaceId_SEND_AVOS_EVENT:
                AvosCloudManager.SendEventForInfoStr(SdkJsonStr);
                break;
            case SdkInterfaceId_GET_AUDIO_TEXT:
                iflyMSCManager.GetAduioText(SdkJsonStr);
                break;
            case SdkInterfaceId_UPLOAD_BATTLE_LOG:
                AvosCloudManager.UploadBattleLog(SdkJsonStr);
                break;
            case SdkInterfaceId_RECORD_CAMERA:
                PhotoManager.RecordCamera(SdkJsonStr);
                break;
            case SdkInterfaceId_UPLOAD_MOIVE:
                AvosCloudManager.UploadMoive(SdkJsonStr);
                break;
            case SdkInterfaceId_PAY_SUCCESS:
            {
                DataManager.PaySuccess(SdkJsonStr);
            }
            break;
            default:
                break;
        }
    }
    /**
     * Delivers a result to Unity with UnitySendMessage: the method funName is called on the scene
     * object CS2LuaEventsEntryInstance with one string argument. When there is no current
     * activity, the result is dropped without notice.
     */
    public static void UnityCallBack( String funName ,String retDatastr )
    {
        if( UnityPlayer.currentActivity == null )
            return;
        UnityPlayer.UnitySendMessage("CS2LuaEventsEntryInstance", funName, retDatastr);
    }
    /*********************************/
    public static void Init( String inParamName )
    {
        // The permission request is asynchronous, so the SDK setups below run before the user
        // answers. Every service receives the same init string.
        CheckAndRequestPermissions();
        AvosCloudManager.Init(inParamName);
        DataManager.InitSDK(inParamName);
        iflyMSCManager.InitSDK(inParamName);
        ShareManager.Init(inParamName);
        // Relies on UnityPlayerActivityTrans.Init having stored the activity; if GetContext() is
        // null here, this call throws.
        Live_UnityInterface.initEnv(UnityPlayerActivityTrans.GetContext().getApplicationContext());          //直播初始化
    }
    /**
     * Requests every listed permission not yet granted, all in a single call with request code 0.
     * Below API 23 permissions are granted at install time, so the method returns early.
     */
    public static void CheckAndRequestPermissions() {
        if(Build.VERSION.SDK_INT < 23)
            return;
        final List<String> permissionsList = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(UnityPlayerActivityTrans.GetContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            //寫入外部儲存空間
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(UnityPlayerActivityTrans.GetContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            //讀取外部儲存空間
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(UnityPlayerActivityTrans.GetContext(), Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            //網路
            permissionsList.add(Manifest.permission.INTERNET);
        }
        if (ContextCompat.checkSelfPermission(UnityPlayerActivityTrans.GetContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            //開啟相機
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(UnityPlayerActivityTrans.GetContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            //讀取手機狀態
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }
        // Skipped when everything is already granted, so a repeated Init does not prompt again.
        if(!permissionsList.isEmpty()){
            ActivityCompat.requestPermissions(UnityPlayerActivityTrans.GetContext(),permissionsList.toArray(new String[permissionsList.size()]),0);
        }
    }
    /*********************************/
    public static void SetRoleInfo( String info )
    {
        // Expects an Info array of at least nine entries: 0 server id, 1 uid, 2 version, 3 level,
        // 4 user id, 5 channel, 8 server name. Entries 6 and 7 are not read here.
        try {
            // The cast throws ClassCastException if the top-level value is not an object, and the
            // JSONException handler below does not catch that.
            JSONObject userObject = (JSONObject) new JSONTokener(info).nextValue();
            JSONArray jsonArray = userObject.getJSONArray("Info");

            serverIdStr = jsonArray.get(0).toString();
            uid = jsonArray.get(1).toString();
            ver = jsonArray.get(2).toString();
            // Level is parsed from toString(), so 12 and "12" both give 12. A value like "12a"
            // throws NumberFormatException out of this method.
            lv = Integer.parseInt(jsonArray.get(3).toString());
            userId = jsonArray.get(4).toString();
            chan = jsonArray.get(5).toString();
            // With only eight entries, get(8) throws JSONException after the earlier fields have
            // already been overwritten, and SetUser is skipped.
            serverName = jsonArray.get(8).toString();
            // Runs only after every field is set, so it sees a complete snapshot.
            DataManager.SetUser();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Passes the first five Info entries, as strings and in order, to
     * AvosCloudManager.ConnectChat. Fewer than five entries throw JSONException, which is logged,
     * and no connection is attempted.
     */
    public static void ConnectChat( String info )
    {
        try {
            JSONObject userObject = (JSONObject) new JSONTokener(info).nextValue();
            JSONArray jsonArray = userObject.getJSONArray("Info");
            AvosCloudManager.ConnectChat(jsonArray.get(0).toString(),jsonArray.get(1).toString(),jsonArray.get(2).toString(),jsonArray.get(3).toString(),jsonArray.get(4).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Forwards the raw string without parsing it.
     */
    public static void CloseChat( String info )
    {
            AvosCloudManager.CloseChat(info);
    }
    /**
     * Schedules one local notification from Info: 0 is the message, 1 is the delay in seconds, and
     * 2 must parse as an integer. For example, {"Info":["Come back",3600,1]} shows "Come back" one
     * hour later, titled with the app name.
     */
    public static void SetNotificationInfo(String info)
    {
        try {
            JSONObject userObject = (JSONObject) new JSONTokener(info).nextValue();
            JSONArray jsonArray = userObject.getJSONArray("Info");
            String message=jsonArray.get(0).toString();
            int afterSeconds=Integer.parseInt(jsonArray.get(1).toString());
            int type=Integer.parseInt(jsonArray.get(2).toString());
            LocalAlarmSetter localAlarmSetter = new LocalAlarmSetter();
            // notificationId++ hands out the current id and then advances it, so two calls in a
            // row use consecutive ids.
            localAlarmSetter.setOneNotification(UnityPlayerActivityTrans.GetContext(),
                    notificationId++,           //int id
                    com.xd.boli.bolilibs.R.id.username,
                    UnityPlayerActivityTrans.GetContext().getResources().getString(com.xd.boli.bolilibs.R.string.app_name),             //String title
                    message,       //String message
                    "tw.soldevel.andgp.ttdbl.UnityPlayerActivity",
                    afterSeconds                      //int afterSeconds 幾秒後
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Cancels every alarm LocalAlarmSetter holds for this context; the argument is ignored.
     */
    public static void CancelAllNotification( String info )
    {
        LocalAlarmSetter.cancelAllAlarms(UnityPlayerActivityTrans.GetContext());
    }

    /**
     * Stores a string in the private preferences file "data". commit() writes synchronously on the
     * calling thread, and a repeated key overwrites the old value.
     */
    public static void SavePreferences(String key, String value)
    {
        SharedPreferences settinfo = UnityPlayerActivityTrans.GetContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settinfo.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Reads the clipboard text and returns it to Unity through SetClipBoard. With no context, no
     * clipboard service, no clip text or any exception, it ends without a callback, so the Unity
     * side gets no reply in those cases.
     */
    public static void GetClipBoard(String json)
    {
        try
        {
            Context context = UnityPlayerActivityTrans.GetContext();
            if (context == null)
            {
                return;
            }

            Object service = context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null == service)
            {
                return;
            }

            ClipboardManager clipBoard = (ClipboardManager)service;
            CharSequence cs = clipBoard.getText();
            if (null == cs)
            {
                return;
            }

            String v = cs.toString();
            if (null == v)
            {
                return;
            }
            UnityCallBack("SetClipBoard", v);
        } catch (Exception e)
        {

        }


    }

}
