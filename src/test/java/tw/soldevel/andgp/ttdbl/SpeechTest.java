/*
 * Speech job: after Init, GetAudioText (28) feeds an audio file to the recognizer stand-in, which
 * hears the file's lines as text; Unity hears them joined as SetAudioText, or "" on a failure.
 */
package tw.soldevel.andgp.ttdbl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpeechTest extends GameHarness {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void init() {
        sdk(1, "");
    }

    @Test
    public void audioTextJoinsRecognisedLines() throws Exception {
        File audio = tmp.newFile("clip.wav");
        Files.write(audio.toPath(), "hello\n world\n".getBytes("UTF-8"));
        sdk(28, audio.getPath());
        assertEquals(asList("hello world"), heard("SetAudioText"));
    }

    @Test
    public void unreadableOrEmptyAudioOrRefusedSessionGivesEmptyText() throws Exception {
        sdk(28, new File(tmp.getRoot(), "missing.wav").getPath());
        sdk(28, tmp.newFile("empty.wav").getPath());
        iflyMSCManager.mIat = new SpeechRecognizer() {
            @Override
            public int startListening(RecognizerListener listener) {
                return 1; // the session is refused
            }
        };
        sdk(28, tmp.newFile("busy.wav").getPath());
        assertEquals(asList("", "", ""), heard("SetAudioText"));
    }
}
