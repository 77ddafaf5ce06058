/*
 * Converts a recorded audio file into text with the iFlytek speech recognizer and returns the text
 * to Unity through SetAudioText. InitSDK creates and configures one shared recognizer.
 * GetAduioText feeds it a whole file, and the listener collects partial results in resultStr until
 * the last one arrives. Read failures and recognizer errors report an empty string.
 */
package tw.soldevel.andgp.ttdbl;

import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.io.FileInputStream;

public class iflyMSCManager {
    /**
     * Created in InitSDK; GetAduioText and onDestroy throw NullPointerException if InitSDK has not
     * run.
     */
    static SpeechRecognizer mIat;
    /**
     * Text collected across the partial results of the current session. A new GetAduioText clears
     * it, so overlapping requests mix or lose text.
     */
    static String resultStr;

    public static void InitSDK( String inParamName )
    {
        SpeechUtility.createUtility(UnityPlayerActivityTrans.GetContext(), "appid=YOUR_IFLYTEK_APP_ID");
        mIat = SpeechRecognizer.createRecognizer(UnityPlayerActivityTrans.GetContext(), mInitListener);
        // Clears earlier parameters before the settings below. Because the recognizer is reused,
        // these settings stay in force for every later session.
        mIat.setParameter("params", null);
        mIat.setParameter("audio_source", "-1");
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("result_type", "json");
        mIat.setParameter("language", "zh_cn");

        mIat.setParameter("accent", "mandarin");
        mIat.setParameter("vad_bos", "3000");
        mIat.setParameter("vad_eos", "3000");
        mIat.setParameter("asr_ptt", "1");
        mIat.setParameter("audio_format","wav");
        mIat.setParameter("sample_rate", "8000");
    }

    /**
     * Starts a session, writes the whole file in one call and stops. The text arrives later
     * through mRecognizerListener, not as a return value.
     */
    public static void GetAduioText( String path )
    {
            android.util.Log.i("SDK", "GetAduioText");
            resultStr = "";
            int code = mIat.startListening(mRecognizerListener);
            // A non-zero start code is logged and Unity gets an empty SetAudioText.
            if (code != 0) {
                android.util.Log.i("SDK", "GetAduioText error:"+code);
                SdkManager.UnityCallBack("SetAudioText", "");
                return;
            }
        try {
            byte[] fileBinInf = getContent(path);
            if (fileBinInf != null) {
                mIat.writeAudio(fileBinInf, 0, fileBinInf.length);
                mIat.stopListening();
            } else {
                // Unreadable file: the open session is cancelled and an empty result is sent, so
                // Unity is not left waiting.
                mIat.cancel();
                SdkManager.UnityCallBack("SetAudioText", "");
                android.util.Log.i("SDK", "GetAduioText Get File Error");
            }
        }catch(Exception e)
        {}

    }

    /**
     * Returns the file's bytes or null. A missing file has length 0, and then FileInputStream
     * throws FileNotFoundException, which is caught and gives null. The loop repeats read because
     * a single read may return fewer bytes than asked; it stops when the buffer is full or read
     * returns -1.
     */
    public static byte[] getContent(String filePath) {
        File file = new File(filePath);
        long fileSize = file.length();
        if (fileSize > Integer.MAX_VALUE) {
            System.out.println("file too big...");
            return null;
        }
        try {
            FileInputStream fi = new FileInputStream(file);
            byte[] buffer = new byte[(int) fileSize];
            int offset = 0;
            int numRead = 0;
            while (offset < buffer.length
                    && (numRead = fi.read(buffer, offset, buffer.length - offset)) >= 0) {
                offset += numRead;
            }
            fi.close();
            return buffer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void onDestroy()
    {
        // Cancels any running session before the recognizer is released.
        mIat.cancel();
        mIat.destroy();
    }


    /**
     * The init result code is ignored.
     */
    private static InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {

        }
    };


    /**
     * 听写监听器。
     */
    private static RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            // Code 0 is not reported; any other error sends an empty text.
            if(error.getErrorCode()!=0)
            {
                SdkManager.UnityCallBack("SetAudioText", "");
            }

        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each partial result is reduced to text and appended. On the last one, the whole
            // string goes to Unity and is reset. For example, pieces "hello" and then " world"
            // with isLast set give "hello world".
            String text = JsonParser.parseIatResult(results.getResultString());

            resultStr += text;
            if (isLast) {
                SdkManager.UnityCallBack("SetAudioText", resultStr);
                resultStr = "";
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
}
