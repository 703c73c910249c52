// Stand-in for the kizitonwose CalendarView 1.x (com.github.kizitonwose:CalendarView is not served):
// the month grid view that the calendar bindings hold; its own screen code adds the members it calls.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CalendarView extends RecyclerView {
    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
