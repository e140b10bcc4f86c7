package com.braratec.mobileapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braratec.mobileapp.utility.Enum.BroadcastCommand;

/**
 * Relays only an OpenFile command to MainActivity, passing its action, the command name and the
 * file path ("data") on; any other command, or an intent without an action, is ignored.
 */
public class GeneralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String command = intent.getStringExtra("command");
            if (command != null && command != "" && BroadcastCommand.getBroadcastCommand(command).equals(BroadcastCommand.OpenFile)) {
                Intent intentMain = new Intent(context, MainActivity.class);
                intentMain.setAction(intent.getAction());
                intentMain.putExtra("command",BroadcastCommand.OpenFile.name());
                intentMain.putExtra("data", intent.getStringExtra("data"));
                // A receiver is no Activity: the start needs a task of its own.
                intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentMain);
            }
        }

    }
}
