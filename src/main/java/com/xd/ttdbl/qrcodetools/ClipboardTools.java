/*
 * Puts plain text on the system clipboard, where SdkManager.GetClipBoard reads it back.
 */
package com.xd.ttdbl.qrcodetools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardTools {

	public static void copyTextToClipboard(Context context, String text){
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
