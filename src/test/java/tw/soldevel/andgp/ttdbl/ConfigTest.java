/*
 * SavePreferences and the GetGameConfig readers, called as Unity's CallStatic does.
 */
package tw.soldevel.andgp.ttdbl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;

/**
 * Each call is static and takes no activity, as a call from Unity's CallStatic would.
 */
public class ConfigTest extends GameHarness {

    @Test
    public void preferencesAreSaved() {
        SdkManager.SavePreferences("k", "v");
        // The value must end up in the private preferences file "data" under the same key.
        assertEquals("v", activity.getSharedPreferences("data", Context.MODE_PRIVATE).getString("k", null));
    }

    @Test
    public void gameConfigReadsManifestMetaDataWithDefaults() {
        // Changes to this Bundle show up in the manifest metadata that the GetGameConfig readers
        // see.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putString("Game_Config", "test_tw");
        metaData.putInt("EDITOR_IGNORE_HOT_UPDATE", 1);
        metaData.putInt("DEBUG", 2);
        assertEquals("test_tw", GetGameConfig._getGameConfigType());
        // This variant takes the context as an argument and reads the same value.
        assertEquals("test_tw", GetGameConfig._getGameConfigType_in(activity));
        assertEquals(1, GetGameConfig._getIgnoreUpdateState());
        assertEquals(2, GetGameConfig._getDebugState());
        // Once the metadata is empty, the type falls back to "online" and the debug state to 0.
        metaData.clear();
        assertEquals("online", GetGameConfig._getGameConfigType());
        assertEquals(0, GetGameConfig._getDebugState());
    }
}
