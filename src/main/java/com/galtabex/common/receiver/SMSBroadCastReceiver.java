package com.galtabex.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the verification code (the first run of 4 to 6 digits) from an incoming SMS and hands it
 * on; an SMS without one gives an empty code.
 */
public class SMSBroadCastReceiver extends BroadcastReceiver {

    public interface OnCodeReceivedListener {
        void onCodeReceived(String verifyCode);
    }

    /**
     * The lookarounds stop a match inside a longer number. For example, "code 482913." gives
     * "482913", while "12345678" gives no match.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private final OnCodeReceivedListener listener;

    public SMSBroadCastReceiver(OnCodeReceivedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder body = new StringBuilder();
        // A long SMS arrives in parts. Joining them in order lets a code split across two parts
        // still be found.
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            body.append(message.getMessageBody());
        }
        Matcher matcher = CODE.matcher(body);
        // The listener is called for every SMS received, with "" when no code is found.
        listener.onCodeReceived(matcher.find() ? matcher.group() : "");
    }
}
