/*
 * Reads and writes PNG bitmaps at a location built as path + "/" + file, and registers a saved
 * file with the media gallery. I/O errors are printed and swallowed, so callers get no failure
 * signal. The writer simply returns, and getBitMap returns null.
 */
package com.xd.ttdbl.qrcodetools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileTools {
	
	public static void saveBitMapFile(String path,String file,Bitmap bm){
		String savePath = path;
		File filePic;
		
		File dir = new File(savePath);  
        if (!dir.exists()) {  
            // mkdirs also creates missing parent directories, and its boolean result is not
            // checked.
            dir.mkdirs();  
        }
        
        savePath = savePath+"/"+file;
        filePic = new File(savePath);
        
        // Any existing file at that name is removed before the new image is written.
        if (filePic.exists()) {  
        	filePic.delete();  
        }
       
        try {
        	FileOutputStream fos = new FileOutputStream(filePic);
			// PNG is lossless, so the quality argument 0 has no effect on the output.
			bm.compress(Bitmap.CompressFormat.PNG, 0, fos);
			
			fos.flush();
            fos.close();
		} catch (IOException e){
			e.printStackTrace();
		}
	}
	
	public static Bitmap getBitMap(String path,String file){
		Bitmap bm = null;
		
		File f = new File(path+"/"+file);
		FileInputStream fis;
		
		try {
			fis = new FileInputStream(f);
			byte[] buffer = new byte[fis.available()];
			fis.read(buffer);
			// decodeByteArray returns null for bytes it cannot decode, and a missing file lands in
			// the catch, so in both cases the method returns null.
			bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bm;
	}
	
	public static void saveBitmapToBlbum(String path,String file,Context context){
		String fullPath = path+"/"+file;
		try {
			// insertImage copies the file at fullPath into the image store with a fixed title and
			// description, and the broadcast then asks the media scanner to index that same path.
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					fullPath, "ro_post_qrcode", "ro_post_qrcode");
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fullPath))));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
}
