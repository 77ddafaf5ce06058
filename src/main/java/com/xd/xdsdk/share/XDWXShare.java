/*
 * Builds share requests for the WeChat open SDK from an XDWXShareObject and sends them through the
 * API object that WXAPIHelper returns. share checks initialization, then on a new thread
 * dispatches on the content type to one builder per kind: text, image, music, video or web page.
 * Each builder fills a WXMediaMessage with title, description and, where given, a JPEG thumbnail
 * taken from an in-memory bitmap or a file path. It wraps the message in a SendMessageToWX.Req
 * carrying a timestamped transaction tag and the given scene, then calls sendReq. One static
 * callback serves all calls and hears only about IOExceptions raised while building.
 */
package com.xd.xdsdk.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.xd.sdklib.helper.api.WXAPIHelper;
import com.xd.xdsdk.XDCore;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class XDWXShare {
	
	private static final String TAG = "XDWXShare";
	
	/**
	 * Static, so the last callback set applies to every share call on any thread; it may be null
	 * and is checked before use.
	 */
	private static XDWXShareCallback xdwxShareCallback;
	
	/**
	 * onWXShareFailed receives the exception's toString() when building a request throws
	 * IOException; nothing in this class calls onWXShareSucceed.
	 */
	public interface XDWXShareCallback {
		public void onWXShareSucceed();
		public void onWXShareFailed(String failCause);
	}
	
	@Deprecated
	public static void setWXShareCallBack(XDWXShareCallback callback) {
		xdwxShareCallback = callback;
	}
	
	@Deprecated
	public static XDWXShareCallback getWXShareCallback() {
		return xdwxShareCallback;
	}
	
	@Deprecated
	public static void share(final XDWXShareObject wxShareContent) {
		// 在启用之前检测一下是否已经init 过了
		if (!XDCore.isInited()) {
			// Apart from this log the call returns silently, and the callback is not notified.
			Log.e(TAG, "SDK should be inited first");
			return;
		}
		
		// Building happens on a new thread, so share returns before any request is sent and file
		// reads do not block the caller; a null content object does nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (wxShareContent != null) {
					try {
						// 0文本 1图片 2音乐 3视频 4网页
						switch (wxShareContent.getType()) {
						case 0:
							shareText(wxShareContent);
							break;
						case 1:
							shareImage(wxShareContent);
							break;
						case 2:
							shareMusic(wxShareContent);
							break;
						case 3:
							shareVideo(wxShareContent);
							break;
						case 4:
							shareWeb(wxShareContent);
							break;
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (xdwxShareCallback != null) {
							xdwxShareCallback.onWXShareFailed(e.toString());
						}
					}
				}
			}
		}).start();
	}

	@Deprecated
	private static void shareText(XDWXShareObject wxShareContent) {
		WXTextObject textObj = new WXTextObject();
	    textObj.text = wxShareContent.getText();
		    
	    WXMediaMessage msg = new WXMediaMessage();
	    msg.mediaObject = textObj;
	    msg.title = wxShareContent.getTitle();
		msg.description = wxShareContent.getDescription();
	 	    
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    req.transaction = buildTransaction("text");
	    req.message = msg;
	    req.scene = wxShareContent.getScene();
	    WXAPIHelper.getWxApi().sendReq(req);
	}

	@Deprecated
	private static void shareImage(XDWXShareObject wxShareContent) throws IOException {
		// In-memory image data takes precedence over a path; with no data and a null or empty path
		// imageObj stays null and nothing is sent.
		WXImageObject imageObj = null;
		byte[] thumbData = null;
		
	    if (wxShareContent.getImageData() != null) {
	    	imageObj = new WXImageObject(wxShareContent.getImageData());
		} else if (wxShareContent.getImagePath() != null
				&& !wxShareContent.getImagePath().equals("")) {
			imageObj = new WXImageObject();
			imageObj.setImagePath(wxShareContent.getImagePath());
		}
			
		if (wxShareContent.getThumbData() != null) {
			// A caller-supplied bitmap is not recycled (false), since the caller still holds it,
			// while one decoded here from a path is recycled after compression (true).
			thumbData = bmpToByteArray(wxShareContent.getThumbData(), false);
		} else if (wxShareContent.getThumbPath() != null
				&& !wxShareContent.getThumbPath().equals("")) {
			thumbData = bmpToByteArray(wxShareContent.getThumbPath(), true);
		}
			
		if (imageObj != null) {
			shareImage(imageObj, thumbData, wxShareContent);
		}
	}

	@Deprecated
	private static void shareImage(WXImageObject imageObj, byte[] thumbData,
			XDWXShareObject wxShareContent) {
		WXMediaMessage msg = new WXMediaMessage();
	    msg.mediaObject = imageObj;
	    msg.title = wxShareContent.getTitle();
	    msg.description = wxShareContent.getDescription();
		// The thumbnail is optional, so without one the message carries only the image.
		if (thumbData != null) {
			msg.thumbData = thumbData;
		}
			
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    req.transaction = buildTransaction("img");
	    req.message = msg;
	    req.scene = wxShareContent.getScene();
	    WXAPIHelper.getWxApi().sendReq(req);
	}

	@Deprecated
	private static void shareMusic(XDWXShareObject wxShareContent) throws IOException {
		WXMusicObject music = new WXMusicObject();   
		music.musicUrl = wxShareContent.getMusicUrl();   
		WXMediaMessage msg = new WXMediaMessage();   
		msg.mediaObject = music;   
		msg.title = wxShareContent.getTitle();   
		msg.description = wxShareContent.getDescription();   
		 
		// Same thumbnail order as for images: the in-memory bitmap first, then a non-empty path.
		if (wxShareContent.getThumbData() != null) {
			msg.thumbData = bmpToByteArray(wxShareContent.getThumbData(), false);
		} else if (wxShareContent.getThumbPath() != null
				&& !wxShareContent.getThumbPath().equals("")) {
			msg.thumbData = bmpToByteArray(wxShareContent.getThumbPath(), true);
		}
		 
		SendMessageToWX.Req req = new SendMessageToWX.Req();   
		req.transaction = buildTransaction("music");   
		req.message = msg;
		req.scene = wxShareContent.getScene();
		WXAPIHelper.getWxApi().sendReq(req); 
	}

	@Deprecated
	private static void shareVideo(XDWXShareObject wxShareContent) throws IOException {
		WXVideoObject video = new WXVideoObject();
		video.videoUrl = wxShareContent.getVideoUrl();
		WXMediaMessage msg = new WXMediaMessage(video);
		msg.title = wxShareContent.getTitle();
		msg.description = wxShareContent.getDescription();
		
		if (wxShareContent.getThumbData() != null) {
			msg.thumbData = bmpToByteArray(wxShareContent.getThumbData(), false);
		} else if (wxShareContent.getThumbPath() != null
				&& !wxShareContent.getThumbPath().equals("")) {
			msg.thumbData = bmpToByteArray(wxShareContent.getThumbPath(), true);
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("video");
		req.message = msg;
		req.scene = wxShareContent.getScene();
		WXAPIHelper.getWxApi().sendReq(req);
	}

	@Deprecated
	private static void shareWeb(XDWXShareObject wxShareContent) throws IOException {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = wxShareContent.getWebPageUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = wxShareContent.getTitle();
		msg.description = wxShareContent.getDescription();
		
		if (wxShareContent.getThumbData() != null) {
			msg.thumbData = bmpToByteArray(wxShareContent.getThumbData(), false);
		} else if (wxShareContent.getThumbPath() != null
				&& !wxShareContent.getThumbPath().equals("")) {
			msg.thumbData = bmpToByteArray(wxShareContent.getThumbPath(), true);
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = wxShareContent.getScene();
		WXAPIHelper.getWxApi().sendReq(req);
	}

	private static String buildTransaction(final String type) {  
		// A null type yields just the millisecond timestamp, otherwise the type is prefixed. For
		// example "img" at 12345 ms gives "img12345", and two requests of one type in the same
		// millisecond get equal tags.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
	}
	
	//根据path获取缩略图二进制
	private static byte[] bmpToByteArray(String thumbPath, boolean needRecycle) throws IOException {
		// A path that cannot be opened throws FileNotFoundException, and a file that is no image
		// throws IOException; both propagate up to share as an IOException.
		FileInputStream fStream = new FileInputStream(thumbPath);
		Bitmap bmp = BitmapFactory.decodeStream(fStream);
		fStream.close();
		if (bmp == null) {
			throw new IOException("not an image: " + thumbPath);
		}
		
		return bmpToByteArray(bmp, needRecycle);
	}
	
	//根据bmp获取缩略图二进制
	private static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) throws IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Always re-encodes as JPEG at quality 100, whatever the source format was.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		
		if (needRecycle) {
			// Recycling after compress works because the bytes already sit in output; the recycled
			// Bitmap can't be drawn or compressed again.
			bmp.recycle();
		}
		
		byte[] result = output.toByteArray();
		output.close();

		return result;
	}
}
