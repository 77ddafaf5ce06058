/*
 * The XD SDK side of the game. ShareInit sets up the XD SDK with the game activity, the WeChat API
 * and the share callback; Share turns a JSON request into a WeChat share; Login, Logout and
 * PayForProductByJsonStr go to the XD SDK. Unity hears each answer through SdkManager.UnityCallBack:
 * LoginCallBack (the user token), LogoutCallBack ("done"), PayCallBack (the pay result) and
 * ShareCallBack (why a share failed). ShareInit must run first, as SdkManager.Init does.
 */
package tw.soldevel.andgp.ttdbl;

import com.xd.sdklib.helper.api.WXAPIHelper;
import com.xd.xdsdk.XDCore;
import com.xd.xdsdk.share.XDWXShare;
import com.xd.xdsdk.share.XDWXShareObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIProductFlavors {

    /**
     * The init string is not read; the keys are placeholders.
     */
    public static void ShareInit( String inParamName )
    {
        XDCore.init(UnityPlayerActivityTrans.GetContext(), "YOUR_XD_APP_ID", new XDCore.XDCallback() {
            @Override
            public void onLoginSucceed(String token) {
                SdkManager.UnityCallBack("LoginCallBack", token);
            }

            @Override
            public void onLogoutSucceed() {
                SdkManager.UnityCallBack("LogoutCallBack", "done");
            }

            @Override
            public void onPayFailed(String msg) {
                SdkManager.UnityCallBack("PayCallBack", msg);
            }
        });
        WXAPIHelper.registerWXAPI(UnityPlayerActivityTrans.GetContext(), "YOUR_WECHAT_APP_ID");
        // Called on XDWXShare's own thread, and only for failures.
        XDWXShare.setWXShareCallBack(new XDWXShare.XDWXShareCallback() {
            @Override
            public void onWXShareSucceed() {
            }

            @Override
            public void onWXShareFailed(String failCause) {
                SdkManager.UnityCallBack("ShareCallBack", failCause);
            }
        });
    }

    /**
     * Reads type (0 text, 1 image, 2 music, 3 video, 4 web page), scene, title, description,
     * text, imagePath, thumbPath, musicUrl, videoUrl and webPageUrl; XDWXShare uses those its type
     * needs, and a missing key stays null (0 for type and scene). For example
     * {"type":4,"scene":0,"title":"Hi","description":"Come","webPageUrl":"https://example.com"}.
     */
    public static void Share( String shareJsonInfo )
    {
        try {
            JSONObject shareJson = new JSONObject(shareJsonInfo);
            XDWXShareObject shareObject = new XDWXShareObject();
            shareObject.setType(shareJson.optInt("type"));
            shareObject.setScene(shareJson.optInt("scene"));
            shareObject.setTitle(shareJson.optString("title", null));
            shareObject.setDescription(shareJson.optString("description", null));
            shareObject.setText(shareJson.optString("text", null));
            shareObject.setImagePath(shareJson.optString("imagePath", null));
            shareObject.setThumbPath(shareJson.optString("thumbPath", null));
            shareObject.setMusicUrl(shareJson.optString("musicUrl", null));
            shareObject.setVideoUrl(shareJson.optString("videoUrl", null));
            shareObject.setWebPageUrl(shareJson.optString("webPageUrl", null));
            XDWXShare.share(shareObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void Login()
    {
        XDCore.login();
    }

    public static void Logout()
    {
        XDCore.logout();
    }

    /**
     * Info holds the product id and the price, e.g. {"Info":["gem60","6"]}.
     */
    public static void PayForProductByJsonStr( String jsonStr )
    {
        try {
            JSONArray info = new JSONObject(jsonStr).getJSONArray("Info");
            JSONObject order = new JSONObject();
            order.put("productId", info.get(0).toString());
            order.put("price", info.get(1).toString());
            XDCore.pay(order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
