/*
 * Registers itself for SMS_RECEIVED broadcasts on the first setHandler call and unregisters in
 * release; the registered flag keeps each step from repeating. The parts of each broadcast are
 * joined and given to the current parser.
 */
package com.zenbevio.pay.sdk.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/**
 * Listens for incoming SMS while a code is awaited and hands each text to its parser; a code found goes to the
 * parser's onParsed. release() stops listening.
 */
public class SmsReader extends BroadcastReceiver {
    private final Context context;
    private SmsParser handler;
    private boolean registered;

    public SmsReader(Context context) {
        this.context = context;
    }

    public void setHandler(SmsParser handler) {
        this.handler = handler;
        // Later calls only swap the parser; the receiver is registered once.
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
            registered = true;
        }
    }

    public void release() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder text = new StringBuilder();
        // A long SMS arrives in parts; appending them in order lets a code split across parts be
        // parsed whole.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            if (message != null) {
                text.append(message.getMessageBody());
            }
        }
        SmsParseResult result = handler.parse(text.toString());
        // A result without success is dropped without any callback.
        if (result.success) {
            handler.onParsed(result);
        }
    }
}
