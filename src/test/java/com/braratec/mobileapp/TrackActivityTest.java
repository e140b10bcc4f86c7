/*
 * Builds TrackActivity from an intent with the "track" action and a product GUID, under each
 * failure that showsEachFailure sets up for the getTrack call.
 */
package com.braratec.mobileapp;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TrackActivityTest extends AppTest {
    @Test
    public void failuresShowTheirMessage() {
        Intent intent = new Intent(app(), TrackActivity.class).setAction("track")
                .putExtra("productGuid", "9f1c0001-0000-4000-8000-000000000001");
        showsEachFailure("getTrack", () -> Robolectric.buildActivity(TrackActivity.class, intent).setup());
    }
}
