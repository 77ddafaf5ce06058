/*
 * Plain stand-in for iFlytek's cloud speech recognizer. It does no acoustic recognition: the
 * bytes written between startListening and stopListening are read as UTF-8 text, and
 * stopListening hands each line to the listener as one result in iFlytek's result JSON,
 * {"ws":[{"cw":[{"w":"line"}]}]}, the last one with isLast set. With no text written it calls
 * onError instead. Parameters are accepted and ignored.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {

    /** Error code given when the session got no audio. */
    public static final int ERROR_NO_DATA = 1;

    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        initListener.onInit(0);
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Opens a session; returns 0 for success. */
    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        audio.reset();
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        audio.write(data, offset, length);
        return 0;
    }

    /** Ends the session and delivers the text written to it, one result per line. */
    public void stopListening() {
        String[] lines = audio.size() == 0 ? new String[0]
                : new String(audio.toByteArray(), StandardCharsets.UTF_8).split("\r?\n");
        audio.reset();
        if (lines.length == 0) {
            listener.onError(new SpeechError(ERROR_NO_DATA, "no audio"));
            return;
        }
        for (int i = 0; i < lines.length; i++) {
            listener.onResult(new RecognizerResult(resultJson(lines[i])), i == lines.length - 1);
        }
    }

    /** Ends the session without results. */
    public void cancel() {
        listener = null;
        audio.reset();
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    private static String resultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text)));
            return new JSONObject().put("ws", new JSONArray().put(word)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
