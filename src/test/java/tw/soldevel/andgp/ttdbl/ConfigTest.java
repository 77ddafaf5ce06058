/*
 * SavePreferences and the GetGameConfig readers, called as Unity's CallStatic does.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;

public class ConfigTest extends GameHarness {

    @Test
    public void preferencesAreSaved() {
        SdkManager.SavePreferences("k", "v");
        assertEquals("v", activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("k", null));
    }

    @Test
    public void gameConfigReadsManifestMetaData() {
        assertEquals("online", GetGameConfig._getGameConfigType());
        assertEquals("online", GetGameConfig._getGameConfigType_in(activity));
        assertEquals(0, GetGameConfig._getIgnoreUpdateState());
        assertEquals(0, GetGameConfig._getDebugState());
    }
}
