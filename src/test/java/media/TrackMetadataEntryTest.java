/*
 * Writes a track metadata entry holding one rendition into a Parcel, rewinds the parcel to
 * position 0 and reads it back through CREATOR. The check rests on TrackMetadataEntry's equality,
 * so it passes only if every compared field survives the trip, including the rendition list.
 */
package media;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackMetadataEntryTest {

    @Test
    public void travelsThroughAParcel() {
        TrackMetadataEntry entry = new TrackMetadataEntry("audio", "English", Arrays.asList(
                new TrackMetadataEntry.RenditionInfo(128000, 2, "mp4a.40.2", "audio/mp4a-latm", "en", "Main")));
        Parcel parcel = Parcel.obtain();
        entry.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        assertEquals(entry, TrackMetadataEntry.CREATOR.createFromParcel(parcel));
    }
}
