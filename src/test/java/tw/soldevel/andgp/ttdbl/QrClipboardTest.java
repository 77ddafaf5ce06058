/*
 * QR code (15), invite post to gallery (16), clipboard copy (17) and read-back (24).
 */
package tw.soldevel.andgp.ttdbl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xd.ttdbl.qrcodetools.FileTools;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Covers the QR code and clipboard jobs.
 */
public class QrClipboardTest extends GameHarness {

    /**
     * Gives each test its own directory, which is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void qrCodeFileDecodesBackToText() throws Exception {
        String dir = tmp.getRoot() + "/qr";
        // The body for job 15 is text@directory@file@size; the directory qr does not exist yet, so
        // the job must create it, and the non-ASCII text checks that it survives encoding.
        sdk(15, "Invite 邀请 42@" + dir + "@qr.png@200");
        Bitmap bm = FileTools.getBitMap(dir, "qr.png");
        int[] px = new int[200 * 200];
        // Reads 200 rows of 200 pixels, with a row stride of 200, to match the size asked for.
        bm.getPixels(px, 0, 200, 0, 0, 200, 200);
        assertEquals(200, bm.getHeight());
        // ZXing's QRCodeReader reads the pixels back, and the text must come out unchanged.
        assertEquals("Invite 邀请 42", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(200, 200, px)))).getText());
        // getBitMap returns null for a file that does not exist.
        assertNull(FileTools.getBitMap(dir, "missing.png"));
    }

    @Test
    public void qrCodeWithMissingOrNonNumericFieldFails() {
        String dir = tmp.getRoot().getPath();
        // With only three fields the size is missing, and "big" is not a number; both exceptions
        // reach the test through sdk.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> sdk(15, "text@" + dir + "@qr.png"));
        assertThrows(NumberFormatException.class, () -> sdk(15, "text@" + dir + "@qr.png@big"));
    }

    @Test
    public void invitePostGoesToGallery() {
        String dir = tmp.getRoot().getPath();
        sdk(15, "post@" + dir + "@qr.png@200");
        // Job 16 takes directory@file and inserts the image into the gallery; it is the first
        // insert, so its row is 1 and media.image(1) holds the written image.
        sdk(16, dir + "@qr.png");
        assertEquals("ro_post_qrcode", media.inserted.get(0).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals(200, BitmapFactory.decodeFile(media.image(1).getPath()).getWidth());
        List<Intent> sent = shadowOf(activity).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + dir + "/qr.png", scan.getDataString());
    }

    @Test
    public void copiedStringComesBackFromClipboard() {
        // Job 17 copies the text, and job 24 reads it back, so Unity hears it as SetClipBoard.
        sdk(17, "invite code 42");
        sdk(24, "");
        assertEquals(asList("invite code 42"), heard("SetClipBoard"));
    }
}
