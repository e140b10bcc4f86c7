/*
 * Holds the enums that describe app broadcasts. Common.sendBroadcast uses a BroadcastRecipient's
 * name as the intent action and sends a BroadcastCommand by name in an extra.
 */
package com.braratec.mobileapp.utility;

public class Enum {

    public enum BroadcastRecipient {
        ToBroadcastReceiver(0), ToMainActivity(1);
        private final int type;

        BroadcastRecipient(int type){
            this.type = type;
        }
        public int getType(){return type;}

    }

    public enum BroadcastCommand {
        OpenFile(100);
        private final int value;

        BroadcastCommand(int value){
            this.value = value;
        }

        /**
         * Maps a command name back to its constant, matching case-sensitively. An unknown name
         * gives null, and a null argument throws NullPointerException.
         */
        public static BroadcastCommand getBroadcastCommand(String val)
        {
            for (BroadcastCommand m : values()) {
                if (val.equals(m.name())) {
                    return m;
                }
            }
            return null;
        }

        public int getValue(){
            return this.value;
        }
    }
}
