// Stand-in for Android-PickerView's TimePickerBuilder: builds the date picker for a context.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mListener;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * No options here; the library's builder has type and range setters.
     */
    public TimePickerView build() {
        return new TimePickerView(mContext, mListener);
    }
}
