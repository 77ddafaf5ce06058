/*
 * Renders text into a QR bitmap of the requested size via EncodingHandler and writes it with
 * FileTools, or hands an already saved file to the gallery. Encoding errors are only printed.
 */
package com.xd.ttdbl.qrcodetools;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.google.zxing.encoding.EncodingHandler;

public class QRCodeTools {
	
	public static void encode(String str,String path,String file,int size){
		try {
			Bitmap bm = EncodingHandler.createQRCode(str,size);
			FileTools.saveBitMapFile(path,file,bm);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	
	public static void savePost(String path,String post_qrcode,Activity context){
		FileTools.saveBitmapToBlbum(path, post_qrcode, context);
	}
}
