/*
 * Keeps one device identifier in two places, the app's private preferences and a file in a hidden
 * folder on external storage, and hands it out through a lazily created singleton. On construction
 * the id is looked up from the field, then the preferences, then the file. A random UUID is made
 * only when all of these are empty, and the result is written back to both stores. So while either
 * store still holds the id, the same value is restored into the other.
 */
package com.xd.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.xd.xdsdk.XDPlatform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/**
 * 设备
 */

public class Device {

    private final static String KEY = "device_id";
    /**
     * volatile together with the second null check inside the lock ensures that only one instance
     * is built and that other threads see it fully constructed.
     */
    private static volatile Device instance;
    private final static String DIR = Environment.getExternalStorageDirectory() + File.separator + ".zenlelix";

    private String id;
    private SharedPreferences preferences;

    public static Device instance() {
        if (instance == null) {
            synchronized (Device.class) {
                if (instance == null) {
                    // Reads XDPlatform._context on the first call; if it is still null, the
                    // constructor throws a NullPointerException.
                    instance = new Device(XDPlatform._context);
                }
            }
        }
        return instance;
    }

    private Device(Context context) {
        preferences = context.getSharedPreferences("xdsdk", Context.MODE_PRIVATE);
        new File(DIR).mkdirs();
        setId(getId());
    }


    /**
     * After construction this always returns the cached field, because the constructor stores an
     * id that is never null; the fallback chain only matters during construction.
     */
    public String getId() {
        String id = this.id;
        if (id == null) {
            id = preferences.getString(KEY, null);
        }
        if (id == null) {
            id = readFromFile(DIR + File.separator + KEY);
        }
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    private void setId(String id) {
        this.id = id;
        if (id != null) {
            preferences.edit().putString(KEY, id).apply();
            writeToFile(DIR + File.separator + KEY, id);
        }
    }


    /**
     * Returns only the first line, or null when the file is missing or unreadable; the reader is
     * closed in every case.
     */
    private static String readFromFile(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            return reader.readLine();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Overwrites the whole file. A write error is printed and ignored, which leaves the
     * preferences as the only copy.
     */
    private static void writeToFile(String path, String value) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(path);
            writer.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
