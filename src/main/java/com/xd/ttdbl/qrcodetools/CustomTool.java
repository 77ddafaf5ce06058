/*
 * Static entry points that split an '@'-separated argument string and pass the pieces to the QR
 * code and clipboard helpers.
 */
package com.xd.ttdbl.qrcodetools;

import android.app.Activity;

public class CustomTool {

	public static void export_genQrcodeAndSaveToSandBox(String params){
		//参数以@分隔: 内容@目录@文件名@尺寸
		String[] pa = params.split("@");
		// Fewer than four fields throws ArrayIndexOutOfBoundsException, and a non-numeric size
		// throws NumberFormatException.
		int size = Integer.parseInt(pa[3]);
		QRCodeTools.encode(pa[0], pa[1], pa[2], size);
	}
	
	public static void export_saveInviteQrPostToAlbum(String params,Activity context){
		//参数以@分隔: 目录@文件名
		String[] pa = params.split("@");
		QRCodeTools.savePost(pa[0], pa[1], context);
	}
	
	public static void export_copyStringToCopyBoard(String str,Activity context){
		ClipboardTools.copyTextToClipboard(context,str);
	}
}
