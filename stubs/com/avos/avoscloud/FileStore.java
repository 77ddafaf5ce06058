/*
 * Small working replacement of AVOS Cloud (com.avos.avoscloud): file storage. Each saved file is
 * written under "cloudfiles" in the app's files folder, with a unique prefix, and its file:// URL
 * is returned; reading that URL gives the same bytes back. CloudApp.initialize must run first.
 */
package com.avos.avoscloud;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.UUID;

public class FileStore {

    public static String save(String name, byte[] data) throws IOException {
        File dir = new File(CloudApp.context.getFilesDir(), "cloudfiles");
        dir.mkdirs();
        File file = new File(dir, UUID.randomUUID() + "-" + name);
        Files.write(file.toPath(), data);
        return Uri.fromFile(file).toString();
    }
}
