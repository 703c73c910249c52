// Stand-in for the rambler swipe-layout library's SwipeLayout (ru.rambler.android:swipe-layout is not
// served): a FrameLayout whose children slide sideways by an offset, with the members the app calls
// (the "offset" property that app/extensions/SwipeLayoutKt animates and sets).
package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private int offset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOffset() {
        return offset;
    }

    /** Slides the children right by offset pixels, uncovering what lies at the left. */
    public void setOffset(int offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset);
        }
    }
}
