/*
 * Connects the game to AVOS Cloud: real-time chat, file uploads and analytics events. The chat
 * signatures are prepared by the game server and passed in through ConnectChat; the statics below
 * hold them for KeepAliveSignatureFactory, which Init registers with the chat client. Results reach
 * Unity through SdkManager.UnityCallBack: ReceiveChatMsg for each message from another member,
 * and <UploadMethod>CallBack (for example UploadAudioClipCallBack) with the stored file's URL, or
 * "" when the upload failed.
 */
package tw.soldevel.andgp.ttdbl;

import com.avos.avoscloud.ChatClient;
import com.avos.avoscloud.CloudApp;
import com.avos.avoscloud.EventLog;
import com.avos.avoscloud.FileStore;
import com.avos.avoscloud.SignatureFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AvosCloudManager {

    /**
     * Read by KeepAliveSignatureFactory: loginSign signs the peer's session, joinSign every
     * conversation action, both with the same timestamp and nonce. ConnectChat fills them.
     */
    public static String loginSign;
    public static String joinSign;
    public static String chanNonce;
    public static long chanTimestamp;

    /** The session opened by the last ConnectChat; null before the first one. */
    static ChatClient chatClient;

    public static void Init( String inParamName )
    {
        CloudApp.initialize(UnityPlayerActivityTrans.GetContext(), "YOUR_AVOS_APP_ID", "YOUR_AVOS_APP_KEY");
        ChatClient.setSignatureFactory(new KeepAliveSignatureFactory());
        // Each message from another member reaches Unity as ["conversationId","fromPeerId","text"].
        ChatClient.setDefaultMessageHandler(new ChatClient.MessageHandler() {
            @Override
            public void onMessage(ChatClient client, String conversationId, String fromPeerId, String text)
            {
                SdkManager.UnityCallBack("ReceiveChatMsg", new JSONArray().put(conversationId).put(fromPeerId).put(text).toString());
            }
        });
    }

    /**
     * Stores the signature values, then opens the peer's session, which the chat client signs
     * through KeepAliveSignatureFactory.createSignature. A session that is not signed stays closed.
     */
    public static void ConnectChat( String peerId, String login, String join, String timestamp, String nonce )
    {
        loginSign = login;
        joinSign = join;
        chanTimestamp = Long.parseLong(timestamp);
        chanNonce = nonce;
        chatClient = ChatClient.getInstance(peerId);
        try {
            chatClient.open();
        } catch (SignatureFactory.SignatureException e) {
            e.printStackTrace();
        }
    }

    /**
     * Info holds the conversation id and the text. The conversation is joined first if needed,
     * signed through createConversationSignature. Without an open session nothing is sent.
     */
    public static void SendChatMsg( String info )
    {
        try {
            JSONArray jsonArray = GetInfo(info);
            String conversationId = jsonArray.get(0).toString();
            if (!chatClient.isMember(conversationId)) {
                chatClient.join(conversationId);
            }
            chatClient.send(conversationId, jsonArray.get(1).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Closes the session; the argument is ignored. */
    public static void CloseChat( String info )
    {
        if (chatClient != null) {
            chatClient.close();
        }
    }

    public static void UploadAudioClip( String info )
    {
        UploadFile(info, "UploadAudioClipCallBack");
    }

    public static void UploadPhotoTex( String info )
    {
        UploadFile(info, "UploadPhotoTexCallBack");
    }

    public static void UploadMoive( String info )
    {
        UploadFile(info, "UploadMoiveCallBack");
    }

    /** Info[0] is the log text, stored as battle.log. */
    public static void UploadBattleLog( String info )
    {
        String url = "";
        try {
            url = FileStore.save("battle.log", GetInfo(info).get(0).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        SdkManager.UnityCallBack("UploadBattleLogCallBack", url);
    }

    /** Info holds the event name and its label. */
    public static void SendEventForInfoStr( String info )
    {
        try {
            JSONArray jsonArray = GetInfo(info);
            EventLog.onEvent(jsonArray.get(0).toString(), jsonArray.get(1).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Stores the file whose path is Info[0]; an unreadable file stores nothing and Unity hears "". */
    static void UploadFile( String info, String callBackName )
    {
        String url = "";
        try {
            File file = new File(GetInfo(info).get(0).toString());
            url = FileStore.save(file.getName(), Files.readAllBytes(file.toPath()));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        SdkManager.UnityCallBack(callBackName, url);
    }

    static JSONArray GetInfo( String info ) throws JSONException
    {
        JSONObject userObject = (JSONObject) new JSONTokener(info).nextValue();
        return userObject.getJSONArray("Info");
    }
}
