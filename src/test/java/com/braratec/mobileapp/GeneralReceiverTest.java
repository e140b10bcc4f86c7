/*
 * Checks that an OpenFile broadcast sent to the broadcast receiver is passed on as an intent
 * starting MainActivity with the "OpenFile" command. It then checks that MainActivity, set up from
 * that intent for a signed-in user, starts a PDF view intent whose data comes from the app's
 * provider.
 */
package com.braratec.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.Enum.BroadcastCommand;
import com.braratec.mobileapp.utility.Enum.BroadcastRecipient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GeneralReceiverTest extends AppTest {
    @Test
    public void relaysOpenFileToTheMainScreenWhichOpensIt() throws Exception {
        Common.sendBroadcast(app(), BroadcastRecipient.ToBroadcastReceiver, BroadcastCommand.OpenFile, savedPdf().getPath(), null);
        // Idling the main looper delivers the broadcast before the started intent is read; without
        // it, nothing would have been started yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent relayed = nextStarted();
        assertEquals(MainActivity.class.getName(), relayed.getComponent().getClassName());
        assertEquals("OpenFile", relayed.getStringExtra("command"));

        signIn();
        Robolectric.buildActivity(MainActivity.class, relayed).setup();
        Intent viewer = nextStarted();
        assertEquals("application/pdf", viewer.getType());
        assertEquals("com.braratec.mobileapp.provider", viewer.getData().getAuthority());
    }
}
