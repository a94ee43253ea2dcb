/*
 * Writes a Region to a Parcel, rewinds, reads it back through Region.CREATOR, and checks equality,
 * the major after the round trip, and that a different group id breaks equality.
 */
package jp.selnerex.android.ble.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegionTest {

    @Test
    public void regionSurvivesTheParcelThatCarriesItToTheScanService() {
        Region region = new Region(UUID.fromString("b9407f30-f5f8-466e-aff9-25556b57fe6d"), "GRP-STAMP-01");
        Parcel parcel = Parcel.obtain();
        region.writeToParcel(parcel, 0);
        // The parcel is rewound so that createFromParcel reads from the first written byte and not
        // past the end.
        parcel.setDataPosition(0);
        Region copy = Region.CREATOR.createFromParcel(parcel);
        assertEquals(region, copy);
        // The region was built without a major and comes back with -1.
        assertEquals(-1, copy.major);
        assertNotEquals(region, new Region(region.uuid, "GRP-STAMP-02"));
    }
}
