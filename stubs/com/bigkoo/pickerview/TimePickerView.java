/*
 * Working replacement for Android-PickerView's TimePickerView (com.bigkoo.pickerview), written
 * from the app's callers, which show time columns only: show() opens the platform's 24-hour
 * TimePickerDialog and hands the picked Date to the listener. Hidden columns (the date, here)
 * keep the value from setDate; the platform dialog has no seconds column, so a picked time has
 * 0 seconds.
 */
package com.bigkoo.pickerview;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /** year, month, day, hours, minutes, seconds: which columns are shown. */
        private boolean[] type = {true, true, true, true, true, true};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        type = builder.type;
    }

    public void setDate(Calendar date) {
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    public void show() {
        final Calendar picked = (Calendar) date.clone();
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (type[3]) {
                    picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                }
                if (type[4]) {
                    picked.set(Calendar.MINUTE, minute);
                }
                picked.set(Calendar.SECOND, 0);
                picked.set(Calendar.MILLISECOND, 0);
                listener.onTimeSelect(picked.getTime(), null);
            }
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true).show();
    }
}
