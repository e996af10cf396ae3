/*
 * The send button trims the input and passes any non-empty text to the callback given at
 * construction. setArgument must be called before the view is built, because onCreateView reads
 * the name only once, for the hint. onStart pins the window to the bottom at full width and asks
 * for the soft keyboard to open.
 */
package com.garlania.huoxing.utils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garlania.huoxing.R;

/**
 * 底部评论输入框；点发送把文字交给回调，由调用方在审核通过后关闭
 */
public class InputDialogForFeedBack extends DialogFragment {

    public interface IInputFinishCallback {
        void sendStr(String text);
    }

    private final IInputFinishCallback mCallback;
    private String mReplyToName;
    private EditText etInputContent;

    /**
     * The framework recreates fragments through this constructor, which leaves no callback, so
     * send then does nothing.
     */
    public InputDialogForFeedBack() {
        mCallback = null;
    }

    public InputDialogForFeedBack(IInputFinishCallback callback) {
        mCallback = callback;
    }

    /**
     * 被回复者的名字，显示为输入框提示
     */
    public void setArgument(String replyToName) {
        mReplyToName = replyToName;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_input_feedback, container, false);
        etInputContent = view.findViewById(R.id.et_input_content);
        TextView tvSendBtn = view.findViewById(R.id.tv_send_btn);
        // A null name shows as an empty name in the hint, not as the text "null".
        etInputContent.setHint("回复 " + (mReplyToName == null ? "" : mReplyToName) + ":");
        tvSendBtn.setOnClickListener(v -> {
            String text = etInputContent.getText().toString().trim();
            // Whitespace-only input trims to empty and is ignored.
            if (!text.isEmpty() && mCallback != null) {
                mCallback.sendStr(text);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and the window settings
        // are then skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
