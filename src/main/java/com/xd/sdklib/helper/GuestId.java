/*
 * Persists a guest uuid in two places: the "uuid" key of the XDGuestIdPrefsFile preferences, and a
 * file in the "zenlelix" directory on external storage named by prefix, appId and ".xd". Reads
 * prefer the preferences and fall back to the file, copying a found value back into the
 * preferences. An empty string stands for "no guest id" throughout. The file name is static, so
 * the most recently constructed GuestId decides the file for all instances.
 */
package com.xd.sdklib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class GuestId {
    private Context context = null;
    private static final String PREFS_NAME = "XDGuestIdPrefsFile";
    private static final String xdPreFilename = "XDGuestIdPrefsFile_";
    private static String xdfilename = "";
    /**
     * Computed once when the class loads, from the external storage root at that time.
     */
    private static final String filepath = Environment.getExternalStorageDirectory().getPath()+"/zenlelix";

    /**
     * Example: appid "123" sets the shared file name to "XDGuestIdPrefsFile_123.xd".
     */
    public GuestId(Context parentContext, String appid) {
        context = parentContext;
        String filenamePrefix = getXdPreFileName();
        setXdfilename(filenamePrefix+appid+".xd");
    }

    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * sd卡存储 uuid
     */
    private void setStorageUUID(String uuid){
        // Writes only when the file does not exist yet, so an existing file keeps its old uuid
        // even when setGuestId passes a new one. mkdir creates only the last directory level.
        if(isExternalStorageWritable()) {
            File directory = new File(filepath);
            if( !directory.exists() ){
                directory.mkdir();
                Log.v("mkdir---->","success");
            }

            String guestIdFilePath = directory+"/"+xdfilename;
            File guestIdFile = new File(guestIdFilePath);
            if( !guestIdFile.exists() ) {
                try {
                    guestIdFile.createNewFile();
                    OutputStream outStream = new FileOutputStream(guestIdFile);
                    try {
                        outStream.write(uuid.getBytes());
                    } finally {
                        outStream.close();
                    }

                } catch (IOException e) {
                    Log.v("createNewfile---->","error");
                }
            }
        }else{
            Log.v("no write right ---->","error");
        }
    }

    /**
     *
     * sd卡读取uuid
     * @return uuid
     */
    private String getStorageUUID(){
        // Returns "" when storage is unreadable, the file is absent or empty; otherwise it returns
        // the file's first line only.
        String uuid = "";
        if( isExternalStorageReadable() ){
            File guestIdFile = new File(filepath+"/"+ xdfilename);
                if(guestIdFile.isFile() && guestIdFile.exists()) {
                    InputStreamReader read = null;
                    try {
                        read = new FileReader(guestIdFile);
                        try {
                            BufferedReader bufferedReader = new BufferedReader(read);
                            uuid = bufferedReader.readLine();
                        } finally {
                            read.close();
                        }
                    } catch (Exception e) {
                        System.out.println("读取文件内容出错");
                        e.printStackTrace();
                    }
                }
            else
            {
                System.out.println("找不到指定的文件");
            }

        }
        if (uuid == null) {
            uuid = "";
        }
        return uuid;
    }

    /**
     *
     * 本地存储 uuid
     */
    private void setSharedPreference(String uuid){
        // commit writes synchronously before returning.
        SharedPreferences guestIdpf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = guestIdpf.edit();
        editor.putString("uuid", uuid);
        editor.commit();
    }


    /**
     *设置uuid到本地及sd卡上
     */
    public void setGuestId(String uuid) {
        // The preferences are written first. The file is written only if it does not already
        // exist.
        setSharedPreference(uuid);
        setStorageUUID(uuid);
    }

    /**
     *获取uuid，优先从sharedPreference中获取，没有则从sd卡上取
     * @return uuid
     */
    public String getGuestId() {
        SharedPreferences guestIdpf =  context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Preferences win. The file is consulted only when no non-empty uuid is stored there.
        String uuid = guestIdpf.getString("uuid", "");
        if( uuid.equals("")){
            uuid = getStorageUUID();
            if( uuid.equals("") ) {
                return "";
            }
            else{
                // Copying the file value back means later calls are answered from the preferences.
                setSharedPreference(uuid);
                Log.v("get uuid from file success",uuid);
                return uuid;
            }
        }
        Log.v("get uuid from sharedPreference success",uuid);
        return uuid;
    }

    /**
     *清除sharedPreference及sd卡中的文件
     */
    public void cleanGuestId() {
        SharedPreferences guestIdpf = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = guestIdpf.edit();
        // The key is overwritten with "" rather than removed; getGuestId treats "" the same as
        // absent.
        editor.putString("uuid", "");
        editor.commit();
        Log.v("clear sharedPreferences uuid success","success");

        //清除存储在sd卡上的文件
        File guestIdFile = new File(filepath+"/"+ xdfilename);
        // The file is deleted without checking the storage state, and only the file for the
        // current static name is affected.
        if(guestIdFile.exists() && guestIdFile.isFile())
            guestIdFile.delete();
    }

    /**
     *
     * @param xdfilename 设置存储到sd卡上的文件名
     */
    public static void setXdfilename(String xdfilename) {
        GuestId.xdfilename = xdfilename;
    }

    public static String getXdPreFileName() {
        return xdPreFilename;
    }
}
