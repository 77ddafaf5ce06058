/*
 * Sends a POST on a new thread with HttpURLConnection and hands the JSON answer, or the failure, to
 * the handler on the main thread. The system property xd.http.host (default 127.0.0.1:8080)
 * replaces the URL's host and port, so the host written in the URL is never called.
 */
package com.xd.sdklib.helper;

import android.os.Handler;
import android.os.Looper;

import com.xd.sdklib.helper.http.JsonHttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public class XDHTTPService {

    public static void post(final String url, final HttpEntity entity, final String contentType,
                            final JsonHttpResponseHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keeps the scheme and the path with its query; only host:port change.
                    URL target = new URL(url);
                    URL local = new URL(target.getProtocol() + "://"
                            + System.getProperty("xd.http.host", "127.0.0.1:8080") + target.getFile());
                    HttpURLConnection connection = (HttpURLConnection) local.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    OutputStream out = connection.getOutputStream();
                    entity.writeTo(out);
                    out.close();
                    // getInputStream throws IOException for an error status, which ends in onFailure.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    connection.disconnect();
                    final JSONObject response = new JSONObject(body.toString("UTF-8"));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e, null);
                        }
                    });
                }
            }
        }).start();
    }
}
