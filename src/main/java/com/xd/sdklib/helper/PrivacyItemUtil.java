/*
 * Records a long timestamp for each item string. Each item gets its own preferences file named by
 * the MD5 hex of the item plus "_privacyUtil", and its value is stored under the same hex plus
 * "_time". getPrivacyTime returns 0 for an item that was never set.
 */
package com.xd.sdklib.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;

/**
 * 添加不同权限对应时间戳
 */
public class PrivacyItemUtil {

    private static final String PERFER = "privacyUtil";
    private static final String KEY = "_time";

    /**
     * 设置当前时间戳
     */
    public static void updatePrivacyTime(Context context, String item, long value){
        SharedPreferences sp = context.getSharedPreferences(getPfName(item),Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(getKey(item), value);
        edit.apply();
    }

    /**
     * 获取当前时间戳
     */
    public static long getPrivacyTime(Context context, String item){
        SharedPreferences sp = context.getSharedPreferences(getPfName(item),Context.MODE_PRIVATE);
        return sp.getLong(getKey(item), 0L);
    }

    /**
     * A null or empty item hashes to "", so all such items share the file "_privacyUtil" and the
     * key "_time".
     */
    private static String getPfName(String item){
        return getMd5(item)+"_"+PERFER;
    }

    private static String getKey(String item){
        return getMd5(item)+KEY;
    }

    /**
     * Produces 32 lowercase hex characters, two per digest byte. It returns "" when the input is
     * empty or hashing fails.
     */
    private static String getMd5(String str){
        if(str == null || str.length() == 0){
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] byteArray = new byte[0];
        try {
            byteArray = md5.digest(str.getBytes("UTF-8"));
            StringBuilder md5StrBuff = new StringBuilder();
            for (int i = 0; i < byteArray.length; i++) {
                // Zero-pads single-digit bytes; for example, byte 0x0a gives "a", which becomes
                // "0a".
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
            return md5StrBuff.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
