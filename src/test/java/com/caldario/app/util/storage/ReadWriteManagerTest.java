/*
 * Checks that photos stored under one id triple are read back only under that triple. "1", "23",
 * "5" and "12", "3", "5" both read 1235 when simply joined, so the second store must not replace
 * the first.
 */
package com.caldario.app.util.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.caldario.app.datamodel.UGCPhoto;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadWriteManagerTest {

    @Test
    public void photosOfOneLegStayApartFromAnotherRacesLeg() {
        Context context = RuntimeEnvironment.getApplication();
        UGCPhoto first = new UGCPhoto("p1", "23", "", "", null, null, "", "", "", "");
        UGCPhoto second = new UGCPhoto("p2", "3", "", "", null, null, "", "", "", "");
        ReadWriteManager.storeUserPhotos(context, Arrays.asList(first), "1", "23", "5");
        ReadWriteManager.storeUserPhotos(context, Arrays.asList(second), "12", "3", "5");

        // Each load must return its own photo: p1 for the first triple and p2 for the second.
        assertEquals("p1", ReadWriteManager.loadUserPhotos(context, "1", "23", "5").get(0).getId());
        assertEquals("p2", ReadWriteManager.loadUserPhotos(context, "12", "3", "5").get(0).getId());
    }
}
