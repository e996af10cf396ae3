/*
 * Reports a tap on the left or right compound drawable to a listener instead of treating it as
 * text input. Without a listener it behaves as a plain input.
 */
package com.garlania.huoxing.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可点击左右图标的输入框
 */
public class AddAndSubEditText extends AppCompatEditText {

    public interface OnDrawableListener {
        void onDrawableLeftClick(android.view.View view);

        void onDrawableRightClick(android.view.View view);
    }

    private OnDrawableListener mListener;

    public AddAndSubEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawableClickListener(OnDrawableListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = getCompoundDrawables();
            Drawable left = drawables[0];
            Drawable right = drawables[2];
            // The right hit zone is the drawable's width, measured in from the right padding:
            // width 300, padding 10 and icon 40 give x ≥ 250. Right is tested first, and a hit
            // returns true without passing the touch on to the text field.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                mListener.onDrawableRightClick(this);
                return true;
            }
            if (left != null && event.getX() <= getPaddingLeft() + left.getBounds().width()) {
                mListener.onDrawableLeftClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
