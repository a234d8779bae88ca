/*
 * Checks ManifestInfo.getMetaValue against the test manifest's application meta-data under
 * Robolectric. Boolean entries come back as the text true or false, text entries come back as
 * given, and a missing key gives null.
 */
package cn.mibetia.supersdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SuperThirdSdk compares its meta-data with "true"/"false" text, whatever type the manifest gave. */
@RunWith(RobolectricTestRunner.class)
public class ManifestInfoTest {

    @Test
    public void booleanAndTextMetaDataReadAsTextAndMissingAsNull() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("false", ManifestInfo.getMetaValue(context, "EXIT_DIALOG_CONFIG"));
        assertEquals("true", ManifestInfo.getMetaValue(context, "SWITCH_ACCOUNT_CONFIG"));
        assertEquals("landscape", ManifestInfo.getMetaValue(context, "EWAN_SUPERSDK_SCREENORIENTATION"));
        assertNull(ManifestInfo.getMetaValue(context, "NO_SUCH_KEY"));
    }
}
