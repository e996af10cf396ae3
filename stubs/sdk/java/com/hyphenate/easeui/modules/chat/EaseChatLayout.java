// Stand-in for EaseUI's chat layout: the message list above the input menu, sending text, image
// and location messages of the conversation through the local chat stand-in (EMClient) and showing
// them in the list. Send failures go to OnChatLayoutListener.onChatError.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;

import java.io.File;

public class EaseChatLayout extends LinearLayout {

    private final EaseChatFragment mFragment;
    private final String mConversationId;
    private final EaseChatMessageListLayout mMessageListLayout;
    private final EaseChatInputMenu mInputMenu;

    EaseChatLayout(Context context, EaseChatFragment fragment, String conversationId) {
        super(context);
        mFragment = fragment;
        mConversationId = conversationId;
        setOrientation(VERTICAL);
        mMessageListLayout = new EaseChatMessageListLayout(context, fragment);
        mInputMenu = new EaseChatInputMenu(context, fragment);
        addView(mMessageListLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mInputMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final EaseChatPrimaryMenu primaryMenu = mInputMenu.mPrimaryMenu;
        primaryMenu.tvSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = primaryMenu.etInput.getText().toString();
                if (!text.trim().isEmpty() && send(EMMessage.createTxtSendMessage(text, mConversationId))) {
                    primaryMenu.etInput.setText("");
                }
            }
        });
        primaryMenu.etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                OnChatLayoutListener listener = mFragment.getOnChatLayoutListener();
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public EaseChatMessageListLayout getChatMessageListLayout() {
        return mMessageListLayout;
    }

    public EaseChatInputMenu getChatInputMenu() {
        return mInputMenu;
    }

    /** The uri may be a plain file path (no scheme); its path is the image file. */
    public void sendImageMessage(Uri imageUri, boolean sendOriginalImage) {
        // A content uri's path is not a file on disk, so such an image ends in error 404 here
        // rather than being sent as EaseUI does.
        String path = imageUri.getPath();
        if (path == null || !new File(path).exists()) {
            error(404, "image not found: " + imageUri);
            return;
        }
        // The sendOriginalImage flag is ignored; EaseUI uses it to choose between the original and
        // a compressed image.
        send(message(EMMessage.Type.IMAGE, new EMImageMessageBody(path)));
    }

    public void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        send(message(EMMessage.Type.LOCATION, new EMLocationMessageBody(latitude, longitude, locationAddress)));
    }

    void loadMessages() {
        mMessageListLayout.setMessages(EMClient.getInstance().chatManager().getConversationMessages(mConversationId));
    }

    private EMMessage message(EMMessage.Type type, EMMessageBody body) {
        EMMessage message = EMMessage.createSendMessage(type);
        message.setTo(mConversationId);
        message.addBody(body);
        return message;
    }

    /**
     * Saves the message to the local store and shows it at once; nothing is sent over the network
     * and there is no later delivery status or failure callback, unlike EaseUI.
     */
    private boolean send(EMMessage message) {
        if (message.getFrom() == null) {
            error(201, "not logged in");
            return false;
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        mMessageListLayout.addMessage(message);
        return true;
    }

    private void error(int code, String errorMsg) {
        OnChatLayoutListener listener = mFragment.getOnChatLayoutListener();
        if (listener != null) {
            listener.onChatError(code, errorMsg);
        }
    }
}
