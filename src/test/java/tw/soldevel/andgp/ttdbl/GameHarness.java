/*
 * Shared by the tests and the start: launches UnityPlayerActivity under Robolectric, sends
 * requests the way Unity does, and reads back what Unity heard from the UnityPlayer stand-in's
 * output lines. Native graphics lets the gallery store real images.
 */
package tw.soldevel.andgp.ttdbl;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameHarness {
    private static final String HEARD = "UnitySendMessage CS2LuaEventsEntryInstance ";
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;
    protected MediaProvider media;

    /**
     * The device's media provider, which Robolectric lacks. A scan keeps a file:// Uri as it is,
     * as for a camera output; the gallery keeps each inserted row and writes its image to a file
     * named by the row's number.
     */
    public static class MediaProvider extends ContentProvider {
        public final List<ContentValues> inserted = new ArrayList<>();
        public boolean onCreate() { return true; }
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, inserted.size());
        }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(image(Integer.parseInt(uri.getLastPathSegment())),
                    ParcelFileDescriptor.parseMode(mode));
        }
        public File image(int row) { return new File(getContext().getCacheDir(), "media-" + row); }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 1; }
    }

    @Before
    public void launch() {
        media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                stdout.write(b);
            }
        }, true));
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void restoreOutput() {
        System.setOut(stdout);
    }

    /** Sends one request as Unity's SdkEnterFun does and runs the main looper until it is idle. */
    protected void sdk(int id, String json) {
        UnityPlayerActivity.SdkEnterFun(id, json);
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The values Unity heard for one method, oldest first. */
    protected List<String> heard(String method) {
        List<String> values = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith(HEARD + method + " ")) {
                values.add(line.substring(HEARD.length() + method.length() + 1));
            }
        }
        return values;
    }
}
