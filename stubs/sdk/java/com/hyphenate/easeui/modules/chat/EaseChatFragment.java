// Stand-in for EaseUI's EaseChatFragment: a single-chat screen built in code over the local chat
// stand-in. Arguments: "conversationId" (the other user) and "chatType" (1, single chat). It makes
// chatLayout, then calls initView() and initData() (which loads the conversation) for subclasses to
// customise; extend-menu taps reach onChatExtendMenuItemClick, other events the OnChatLayoutListener.
package com.hyphenate.easeui.modules.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;

public class EaseChatFragment extends Fragment {

    protected EaseChatLayout chatLayout;
    private OnChatLayoutListener mListener;

    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        mListener = listener;
    }

    OnChatLayoutListener getOnChatLayoutListener() {
        return mListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String conversationId = getArguments() == null ? null : getArguments().getString("conversationId");
        chatLayout = new EaseChatLayout(requireContext(), this, conversationId);
        return chatLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public void initView() {
    }

    public void initData() {
        chatLayout.loadMessages();
    }

    public void onChatExtendMenuItemClick(View view, int itemId) {
        if (mListener != null) {
            mListener.onChatExtendMenuItemClick(view, itemId);
        }
    }

    /** The base has no map screen of its own; a subclass opens one. */
    protected void startMapLocation(int requestCode) {
    }

    protected void onActivityResultForLocalPhotos(Intent data) {
    }

    protected void onActivityResultForMapLocation(Intent data) {
    }

    protected void onActivityResultForCamera(Intent data) {
    }

    protected void runOnUiThread(Runnable runnable) {
        FragmentActivity activity = getActivity();
        if (activity != null && isAdded()) {
            activity.runOnUiThread(runnable);
        }
    }
}
