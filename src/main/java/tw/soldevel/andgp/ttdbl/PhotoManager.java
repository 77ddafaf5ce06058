/*
 * Handles image picking, cropping and video recording through system activities and reports the
 * results back to Unity. The flow is chained by request code. SetPhotoInfo stores the crop size
 * and opens the gallery (233). The activity's result handler must pass each result to
 * ActivityForResul, which sends a picked image to the crop screen (234). A finished crop (234) or
 * recording (235) then reports the stored file path to Unity. The crop size and output
 * Uris are static state shared between a request and its result, so only one request of each kind
 * can be pending at a time.
 */
package tw.soldevel.andgp.ttdbl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.avos.avoscloud.signature.Base64Encoder;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PhotoManager {
	public static final int OPEN_PHOTO_LIB=233;	
	public static final int GET_PHOTO=234;	
	public static final int OPEN_RECORD=235;	
    public static final String IMAGE_UNSPECIFIED = "image/*";  
  
	static Uri uritempFile;
	static Uri moiveFile;
	static int width = 0;
	static int height = 0;
	static int quality = 0;
	
	public static void SetPhotoInfo(String str) {
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject jObject = (JSONObject) jsonParser.nextValue();
			JSONArray array = jObject.getJSONArray("Info");

			// Info holds width, height and quality as integer strings, for example
			// ["200","200","80"]. Width and height become the crop output size.
			width = Integer.parseInt(array.get(0).toString());
			height = Integer.parseInt(array.get(1).toString());
			quality = Integer.parseInt(array.get(2).toString());

			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					IMAGE_UNSPECIFIED);
			UnityPlayer.currentActivity.startActivityForResult(intent,
					OPEN_PHOTO_LIB);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
  
    public static void ActivityForResul(int requestCode, int resultCode, Intent data) {  

		
		switch (requestCode) 
		{
			// A cancelled pick returns null data and ends the flow here. A cancelled crop or
			// recording ends it too; a finished one reports the path stored when the request was
			// made.
			case OPEN_PHOTO_LIB:
				if (data == null) {
					return;
				}
				startPhotoZoom(data.getData());
				break;
			case GET_PHOTO:
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				SdkManager.UnityCallBack("SavePhotoCallBack", uritempFile.getPath());
				break;
			case OPEN_RECORD:
				if (resultCode != Activity.RESULT_OK) {
					return;
				}
				SdkManager.UnityCallBack("SaveMovieCallBack", moiveFile.getPath());
				break;
		}
    }  
    
  //开始截图
    public static void startPhotoZoom(Uri uri) {
    	Intent intent = new Intent("com.android.camera.action.CROP");
    	intent.setDataAndType(uri, "image/*");
    	// crop为true是设置在开启的intent中设置显示的view可以剪裁
    	intent.putExtra("crop", "true");

    	// aspectX aspectY 是宽高的比例
    	intent.putExtra("aspectX", 1);
    	intent.putExtra("aspectY", 1);

    	// outputX outputY 是裁剪图片宽高
    	intent.putExtra("outputX", width);
    	intent.putExtra("outputY", height);
    	intent.putExtra("scale", true);
    	intent.putExtra("scaleUpIfNeeded", true);
    	// The crop is written to a fixed small.jpg at the external storage root, so each crop
    	// replaces the previous one.
    	uritempFile = Uri.parse("file:///"+Environment.getExternalStorageDirectory().getPath() +"/small.jpg");

    	intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
    	intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    	UnityPlayer.currentActivity.startActivityForResult(intent, GET_PHOTO);
    }


	/**
	 *
	 * @param str
	 * 时长
	 */
    public static void RecordCamera(String str){
    	try {
    		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    		StrictMode.setVmPolicy(builder.build());
    		JSONTokener jsonParser = new JSONTokener(str);
    		JSONObject jObject = (JSONObject) jsonParser.nextValue();
    		JSONArray array = jObject.getJSONArray("Info");
    		int timeLong = Integer.parseInt(array.get(0).toString());
    		Intent intent = new  Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			// Info[0] is the duration limit in seconds, so 15 stops recording after 15 s.
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, timeLong);
			intent.putExtra("outputFormat", MediaRecorder.OutputFormat.MPEG_4);
			// The video always goes to small.mp4 at the external storage root and overwrites any
			// earlier recording. SaveMoive reads the file back from this same Uri.
			moiveFile = Uri.parse("file://"+Environment.getExternalStorageDirectory().getPath()+"/small.mp4");
			intent.putExtra(MediaStore.EXTRA_OUTPUT,moiveFile);
			UnityPlayer.currentActivity.startActivityForResult(intent, OPEN_RECORD);
    	} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	public static void SaveMoive(){
		try {
			InputStream inputStream = UnityPlayerActivityTrans.GetContext().getContentResolver().openInputStream(moiveFile);
			// The buffer is sized by available() and filled by a single read, then sent to Unity
			// as one Base64 string. Any failure, including a null moiveFile before any recording,
			// is printed and nothing is sent.
			byte[] bytes = new byte[inputStream.available()];
			inputStream.read(bytes, 0, bytes.length);
			inputStream.close();
			SdkManager.UnityCallBack("SaveMoive", Base64Encoder.encode(bytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
