package com.quavivik.services.driver.widget.topsnackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the bar that TopSnackBar shows at the top of its parent: it holds the bar's view, shows
 * it, takes it away after its duration or when dismissed, and tells the callbacks.
 */
public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {

    /** Fades the bar's content in and out. */
    public interface ContentAnimationCallback {
        void animateContentIn(int delay, int duration);

        void animateContentOut(int delay, int duration);
    }

    /** What a caller hears when the bar is shown and dismissed; event says why it went. */
    public abstract static class BaseCallback<B> {
        public static final int DISMISS_EVENT_SWIPE = 0;
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;
        public static final int DISMISS_EVENT_MANUAL = 3;

        public void onShown(B transientBottomBar) {
        }

        public void onDismissed(B transientBottomBar, int event) {
        }
    }

    public static class Callback<B> extends BaseCallback<B> {
    }

    /** The bar's own layout; the content view is its first child. */
    public static class SnackbarBaseLayout extends FrameLayout {
        public SnackbarBaseLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private static final int ANIMATION_DURATION = 250;
    private static final int LENGTH_SHORT_MILLIS = 1500;
    private static final int LENGTH_LONG_MILLIS = 2750;

    private final ViewGroup targetParent;
    private final SnackbarBaseLayout view;
    private final ContentAnimationCallback contentViewCallback;
    private final List<BaseCallback<B>> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> dispatchDismiss(BaseCallback.DISMISS_EVENT_TIMEOUT);
    private int duration;

    protected BaseTransientBottomBar(ViewGroup parent, View content, ContentAnimationCallback contentViewCallback, boolean withMargin) {
        this.targetParent = parent;
        this.contentViewCallback = contentViewCallback;
        this.view = new SnackbarBaseLayout(parent.getContext(), null);
        view.addView(content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        if (withMargin) {
            int margin = (int) (8 * parent.getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, 0);
        }
        view.setLayoutParams(params);
    }

    public SnackbarBaseLayout getView() {
        return view;
    }

    public Context getContext() {
        return targetParent.getContext();
    }

    public int getDuration() {
        return duration;
    }

    /** Milliseconds, or -1 for long, 0 for short and -2 to stay until dismissed. */
    @SuppressWarnings("unchecked")
    public B setDuration(int duration) {
        this.duration = duration;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B addCallback(BaseCallback<B> callback) {
        if (callback != null) callbacks.add(callback);
        return (B) this;
    }

    public boolean isShown() {
        return view.getParent() != null;
    }

    @SuppressWarnings("unchecked")
    public void show() {
        if (isShown()) return;
        targetParent.addView(view);
        contentViewCallback.animateContentIn(0, ANIMATION_DURATION);
        for (BaseCallback<B> callback : new ArrayList<>(callbacks)) callback.onShown((B) this);
        int millis = duration == -1 ? LENGTH_LONG_MILLIS : duration == 0 ? LENGTH_SHORT_MILLIS : duration;
        if (duration != -2) handler.postDelayed(timeout, millis);
    }

    public void dismiss() {
        dispatchDismiss(BaseCallback.DISMISS_EVENT_MANUAL);
    }

    /** Takes the bar away and tells the callbacks once why. */
    @SuppressWarnings("unchecked")
    protected void dispatchDismiss(int event) {
        handler.removeCallbacks(timeout);
        if (!isShown()) return;
        contentViewCallback.animateContentOut(0, ANIMATION_DURATION);
        targetParent.removeView(view);
        for (BaseCallback<B> callback : new ArrayList<>(callbacks)) callback.onDismissed((B) this, event);
    }
}
