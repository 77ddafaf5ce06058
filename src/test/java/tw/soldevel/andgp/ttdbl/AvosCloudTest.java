/*
 * AVOS Cloud jobs: chat through the in-process relay with the signature factory from Init (9, 14,
 * 10), uploads (23, 26, 29, 31), events (27) and the recorded movie as Base64.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;

import com.avos.avoscloud.ChatClient;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Each test runs on the activity that GameHarness launches, and sends requests through its sdk and
 * heard helpers.
 */
public class AvosCloudTest extends GameHarness {
    /**
     * Gathers each message that reaches the second peer's own handler, as "from:text", in order of
     * arrival; JUnit builds a new instance for each test, so the list starts empty in each one.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * Builds the request body that the jobs read, with every value as a JSON string, e.g.
     * info("c1", "hi") gives {"Info":["c1","hi"]}.
     */
    private static String info(String... values) {
        return "{\"Info\":" + new JSONArray(Arrays.asList(values)) + "}";
    }

    /**
     * Looks for an exact match on the whole message, and only among the entries logged under the
     * tag "SDK".
     */
    private boolean sdkLogged(String msg) {
        return ShadowLog.getLogsForTag("SDK").stream().anyMatch(log -> log.msg.equals(msg));
    }

    /** Init, ConnectChat for peer, and a second peer opened through the relay in conversation. */
    private ChatClient connect(String peer, String other, String conversation) throws Exception {
        // Init must come first, because ChatClient.open throws when no SignatureFactory is
        // registered and join calls the factory directly.
        sdk(1, "");
        // ConnectChat takes five Info fields, and the first one is the peer id; the test at 81
        // shows that four fields open nothing.
        sdk(9, info(peer, "ls", "js", "1700000000", "n1"));
        // getInstance keeps one client per peer id, so the tests' later getInstance(peer) calls
        // reach the session that request 9 opened.
        ChatClient client = ChatClient.getInstance(other);
        client.setMessageHandler((c, conv, from, text) -> got.add(from + ":" + text));
        // open has to succeed before join, because join throws IllegalStateException on a session
        // that is not open.
        client.open();
        // The second peer joins first, so it is already a member when the first peer sends to the
        // conversation.
        client.join(conversation);
        return client;
    }

    @Test
    public void initAndConnectChatOpenSessionSignedByFactory() throws Exception {
        connect("p1", "p2", "c1");
        // The exact log line shows that ConnectChat asked the factory registered by Init to sign
        // the session.
        assertTrue(sdkLogged("~~~createSignature"));
        assertTrue(ChatClient.getInstance("p1").isOpen());
    }

    @Test
    public void sendChatMsgJoinsAndReachesOtherPeerWhoseReplyReachesUnity() throws Exception {
        ChatClient other = connect("p1", "p2", "c1");
        // SendChatMsg with Info [conversation, text] asks for a conversation signature and then
        // sends; got holds exactly one entry because send skips the sender itself.
        sdk(14, info("c1", "hi"));
        assertTrue(sdkLogged("~~~createConversationSignature"));
        assertEquals(Arrays.asList("p1:hi"), got);
        other.send("c1", "yo");
        // The reply reaches Unity as ReceiveChatMsg, with the JSON array [conversation, sender,
        // text].
        assertEquals(Arrays.asList("[\"c1\",\"p2\",\"yo\"]"), heard("ReceiveChatMsg"));
    }

    @Test
    public void closeChatEndsSession() throws Exception {
        ChatClient other = connect("p6", "p7", "c6");
        sdk(14, info("c6", "hi"));
        // CloseChat closes the session, and ChatClient.close also removes it from every
        // conversation, so the send that follows finds no open receiver.
        sdk(10, "{}");
        other.send("c6", "yo");
        assertFalse(ChatClient.getInstance("p6").isOpen());
        assertEquals(0, heard("ReceiveChatMsg").size());
    }

    @Test
    public void connectChatWithShortInfoOrUnsignedSessionOpensNothing() {
        sdk(1, "");
        sdk(9, info("p3", "ls", "js", "1700000000"));
        assertFalse(sdkLogged("~~~createSignature"));
        assertFalse(ChatClient.getInstance("p3").isOpen());
        // The factory is asked this time, since 82 showed nothing had been logged before, yet the
        // session stays closed when the second field is empty.
        sdk(9, info("p4", "", "js", "1700000000", "n1"));
        assertTrue(sdkLogged("~~~createSignature"));
        assertFalse(ChatClient.getInstance("p4").isOpen());
    }

    @Test
    public void uploadsStoreFilesWhoseUrlsReadBack() throws Exception {
        sdk(1, "");
        // Each pair is a job id and the callback that answers it; the callback name also serves as
        // the file's name and content, so the read-back can compare the two.
        String[][] jobs = {{"23", "UploadAudioClipCallBack"}, {"26", "UploadPhotoTexCallBack"}, {"31", "UploadMoiveCallBack"}};
        for (String[] job : jobs) {
            File file = new File(activity.getCacheDir(), job[1] + ".bin");
            Files.write(file.toPath(), job[1].getBytes());
            sdk(Integer.parseInt(job[0]), info(file.getPath()));
            // Unity hears a file URI, and read resolves it and returns the bytes that were
            // uploaded.
            assertEquals(job[1], read(heard(job[1]).get(0)));
        }
        // Job 29 uploads text instead of a file, and its URL must point under the app's files
        // directory.
        sdk(29, info("round 1 won"));
        String url = heard("UploadBattleLogCallBack").get(0);
        assertTrue(url.startsWith(Uri.fromFile(activity.getFilesDir()).toString()));
        assertEquals("round 1 won", read(url));
    }

    @Test
    public void uploadOfMissingFileFailsAndStoresNothing() {
        sdk(1, "");
        File store = new File(activity.getFilesDir(), "cloudfiles");
        // list returns null when the directory is absent, and Arrays.equals(null, null) is true,
        // so the check also holds when nothing has ever been stored.
        String[] before = store.list();
        sdk(23, info(new File(activity.getCacheDir(), "missing.wav").getPath()));
        // A missing file is answered with a single empty string.
        assertEquals(Arrays.asList(""), heard("UploadAudioClipCallBack"));
        assertTrue(Arrays.equals(before, store.list()));
    }

    @Test
    public void sendAvosEventIsLogged() {
        // SendAvosEvent takes [event, label] and needs no Init.
        sdk(27, info("click", "shop"));
        assertEquals("event click label shop", ShadowLog.getLogsForTag("EventLog").get(0).msg);
    }

    @Test
    public void saveMoiveSendsBase64OfRecording() throws Exception {
        // Request 30 comes first, as a recording request with the Info value "15".
        sdk(30, info("15"));
        File movie = new File(Environment.getExternalStorageDirectory(), "small.mp4");
        // Creates the directory so that the file write below can succeed.
        movie.getParentFile().mkdirs();
        Files.write(movie.toPath(), new byte[] {0, 1, 2, (byte) 250});
        PhotoManager.SaveMoive();
        // The bytes 00 01 02 give "AAEC", and FA gives 111110 and 10 padded to 100000, which is
        // "+g" plus "==".
        assertEquals(Arrays.asList("AAEC+g=="), heard("SaveMoive"));
    }

    private static String read(String url) throws Exception {
        // Paths.get(URI) accepts only the file scheme, and the bytes are decoded with the platform
        // charset.
        return new String(Files.readAllBytes(Paths.get(URI.create(url))));
    }
}
