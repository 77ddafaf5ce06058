/*
 * Photo pick and crop (25) and video recording (30), answered as the system screens would.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Replies to the started screens by hand, checking each one's request code on the way.
 */
public class PhotoTest extends GameHarness {

    /** Null data answers as a cancelled screen does. */
    private IntentForResult answer(int requestCode, Intent data) {
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        idle();
        return request;
    }

    @Test
    public void pickedPhotoIsCroppedAndReported() {
        // Request 25 takes three Info values, and 200 appears in the crop request that follows.
        sdk(25, "{\"Info\":[\"200\",\"200\",\"80\"]}");
        // 233 is the pick, and it is answered with the content Uri of image row 1, which in turn
        // starts the crop.
        assertEquals(Intent.ACTION_PICK, answer(233, new Intent().setData(
                Uri.parse("content://media/external/images/media/1"))).intent.getAction());
        // 234 is the crop, and outputX carries 200 from the request; once the crop is answered,
        // Unity hears a path ending in /small.jpg.
        assertEquals(200, answer(234, new Intent()).intent.getIntExtra("outputX", 0));
        assertTrue(heard("SavePhotoCallBack").get(0).endsWith("/small.jpg"));
    }

    @Test
    public void recordedMovieIsReported() {
        sdk(30, "{\"Info\":[\"15\"]}");
        // 235 is the video capture, and its duration limit comes from the Info value "15".
        Intent capture = answer(235, new Intent()).intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertEquals(15, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        assertTrue(heard("SaveMovieCallBack").get(0).endsWith("/small.mp4"));
    }

    @Test
    public void cancelledCropOrRecordingReportsNothing() {
        sdk(25, "{\"Info\":[\"200\",\"200\",\"80\"]}");
        answer(233, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Cancelling the crop after a good pick, and then cancelling the recording, must leave
        // both callbacks silent.
        answer(234, null);
        sdk(30, "{\"Info\":[\"15\"]}");
        answer(235, null);
        assertTrue(heard("SavePhotoCallBack").isEmpty() && heard("SaveMovieCallBack").isEmpty());
    }
}
