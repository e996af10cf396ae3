// Stand-in for the Hyphenate chat SDK's chat manager: a local message store in the app's
// preferences. Text, image and location messages are kept per pair of users, so a conversation
// shows up for both; command messages are not chat messages and are only logged.
package com.hyphenate.chat;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {

    private static final String TAG = "EMChatManager";
    private static final String KEY_MESSAGES = "messages";

    private final Gson mGson = new Gson();
    private final List<Saved> mMessages = new ArrayList<>();
    private SharedPreferences mPrefs;

    EMChatManager() {
    }

    synchronized void init(SharedPreferences prefs) {
        mPrefs = prefs;
        List<Saved> saved = mGson.fromJson(prefs.getString(KEY_MESSAGES, "[]"), new TypeToken<List<Saved>>() {
        }.getType());
        mMessages.addAll(saved);
    }

    /**
     * Nothing goes to a server and no message status callback fires, unlike the SDK; the message
     * is only stored locally.
     */
    public synchronized void sendMessage(EMMessage message) {
        if (message.getType() == EMMessage.Type.CMD) {
            Log.e(TAG, "cmd " + ((EMCmdMessageBody) message.getBody()).action() + " to " + message.getTo());
            return;
        }
        Saved s = new Saved();
        s.type = message.getType();
        s.from = message.getFrom();
        s.to = message.getTo();
        s.time = message.getMsgTime();
        EMMessageBody body = message.getBody();
        if (body instanceof EMTextMessageBody) {
            s.text = ((EMTextMessageBody) body).getMessage();
        } else if (body instanceof EMImageMessageBody) {
            // Only the local file path is kept; the SDK uploads the image, so a receiver would get
            // a remote URL instead.
            s.text = ((EMImageMessageBody) body).getLocalUrl();
        } else if (body instanceof EMLocationMessageBody) {
            EMLocationMessageBody location = (EMLocationMessageBody) body;
            s.text = location.getAddress();
            s.latitude = location.getLatitude();
            s.longitude = location.getLongitude();
        }
        mMessages.add(s);
        if (mPrefs != null) {
            mPrefs.edit().putString(KEY_MESSAGES, mGson.toJson(mMessages)).apply();
        }
    }

    /** The messages between the current user and the given one, oldest first. */
    public synchronized List<EMMessage> getConversationMessages(String otherUser) {
        String me = EMClient.getInstance().getCurrentUser();
        List<EMMessage> list = new ArrayList<>();
        for (Saved s : mMessages) {
            if ((s.from + "").equals(me) && (s.to + "").equals(otherUser)
                    || (s.from + "").equals(otherUser) && (s.to + "").equals(me)) {
                EMMessage message = new EMMessage(s.type);
                message.setSaved(s.from, s.time);
                message.setTo(s.to);
                if (s.type == EMMessage.Type.TXT) {
                    message.addBody(new EMTextMessageBody(s.text));
                } else if (s.type == EMMessage.Type.IMAGE) {
                    message.addBody(new EMImageMessageBody(s.text));
                } else {
                    message.addBody(new EMLocationMessageBody(s.latitude, s.longitude, s.text));
                }
                list.add(message);
            }
        }
        return list;
    }

    private static class Saved {
        EMMessage.Type type;
        String from;
        String to;
        long time;
        String text;
        double latitude;
        double longitude;
    }
}
