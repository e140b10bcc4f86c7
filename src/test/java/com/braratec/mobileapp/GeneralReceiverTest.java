package com.braratec.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braratec.mobileapp.utility.Common;
import com.braratec.mobileapp.utility.Enum.BroadcastCommand;
import com.braratec.mobileapp.utility.Enum.BroadcastRecipient;

import org.junit.Test;

public class GeneralReceiverTest extends AppTest {
    @Test
    public void relaysOpenFileToTheMainScreen() {
        Common.sendBroadcast(app(), BroadcastRecipient.ToBroadcastReceiver, BroadcastCommand.OpenFile, "/x.pdf", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent relayed = nextStarted();
        assertEquals(MainActivity.class.getName(), relayed.getComponent().getClassName());
        assertEquals("OpenFile", relayed.getStringExtra("command"));
    }
}
