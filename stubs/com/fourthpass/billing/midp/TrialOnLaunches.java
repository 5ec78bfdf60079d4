/*
 * Stand-in for a billing library's trial check, which can't be had: it never marks the game paid.
 * It counts the launches that passed the check in a record store of its own, and the trial has
 * expired once LAUNCHES of them have passed, or when that store can't be read.
 */
package com.fourthpass.billing.midp;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class TrialOnLaunches {

    public static final int LAUNCHES = 10;

    private static final String STORE_NAME = "trialOnLaunches";

    public static boolean expirationOnLaunches(MIDlet midlet) {
        try {
            return launches() >= LAUNCHES;
        } catch (Exception ex) {
            return true;
        }
    }

    public static void setIsCheckedExpiration() {
        try {
            byte[] count = { (byte) (launches() + 1) };
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(count, 0, count.length);
            } else {
                store.setRecord(1, count, 0, count.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static int launches() throws Exception {
        RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
        int count = store.getNumRecords() == 0 ? 0 : store.getRecord(1)[0];
        store.closeRecordStore();
        return count;
    }
}
