/*
 * Holds a bar view pinned to the top of a parent and routes its showing and hiding through the
 * shared SnackBarManager. show asks the manager to schedule the bar with its duration. The manager
 * answers through managerCallback: its onShown runs showView, and its onDismissed runs hideView.
 * showView attaches and slides the view in, then restarts the manager's timeout; hideView detaches
 * the view and removes the manager callback. Both notify the registered callbacks, and subclasses
 * supply the content view and its content animation.
 */
package com.quavivik.services.driver.widget.topsnackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.ui.snackbar.AnimInterpolators;
import app.ui.snackbar.AppCompatThemeChecker;
import app.ui.snackbar.SnackBarManager;

/**
 * Base of the bar that TopSnackBar shows at the top of its parent: it holds the bar's view, and
 * SnackBarManager decides when it shows (one bar at a time) and when its duration is over.
 */
public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {

    /** Fades the bar's content in and out. */
    public interface ContentAnimationCallback {
        void animateContentIn(int delay, int duration);

        void animateContentOut(int delay, int duration);
    }

    /** What a caller hears when the bar is shown and dismissed; event says why it went. */
    public abstract static class BaseCallback<B> {
        /**
         * Dismissal reasons passed to onDismissed; dismiss sends DISMISS_EVENT_MANUAL.
         */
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

    /**
     * Milliseconds, used for both the slide and the content fade.
     */
    private static final int ANIMATION_DURATION = 250;

    private final ViewGroup targetParent;
    private final SnackbarBaseLayout view;
    private final ContentAnimationCallback contentViewCallback;
    private final List<BaseCallback<B>> callbacks = new ArrayList<>();
    /**
     * Zero until setDuration is called.
     */
    private int duration;
    /**
     * The manager knows this bar only by this object, so the same instance is passed to show,
     * dismiss, restartTimeout and removeCallback.
     */
    private final SnackBarManager.Callback managerCallback = new SnackBarManager.Callback() {
        @Override
        public void onShown() {
            showView();
        }

        @Override
        public void onDismissed(int event) {
            hideView(event);
        }
    };

    protected BaseTransientBottomBar(ViewGroup parent, View content, ContentAnimationCallback contentViewCallback, boolean withMargin) {
        // Runs before any view is made, with the parent's context.
        AppCompatThemeChecker.INSTANCE.checkAppCompatTheme(parent.getContext());
        this.targetParent = parent;
        this.contentViewCallback = contentViewCallback;
        this.view = new SnackbarBaseLayout(parent.getContext(), null);
        view.addView(content);
        // Full width and wrapped height, at the parent's top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        if (withMargin) {
            // Eight density-independent pixels on the left, top and right: at density 3 each
            // margin is 24 pixels; the bottom gets none.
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

    /** Milliseconds, or -1 for long and -2 to stay until dismissed. */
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
        // True while the view is attached to any parent.
        return view.getParent() != null;
    }

    public void show() {
        // Showing is left to the manager, so the view appears only when the manager calls onShown
        // back.
        SnackBarManager.Factory.getInstance().show(duration, managerCallback);
    }

    public void dismiss() {
        dispatchDismiss(BaseCallback.DISMISS_EVENT_MANUAL);
    }

    protected void dispatchDismiss(int event) {
        // The manager decides, then calls onDismissed, which runs hideView with this event.
        SnackBarManager.Factory.getInstance().dismiss(managerCallback, event);
    }

    @SuppressWarnings("unchecked")
    private void showView() {
        // The view is added only when detached, so a repeated onShown does not add it twice.
        if (!isShown()) targetParent.addView(view);
        // The bar starts 64dp above its final place (at density 3 that is 192 pixels) and is
        // animated down to 0.
        view.setTranslationY(-view.getResources().getDisplayMetrics().density * 64);
        view.animate().translationY(0).setInterpolator(AnimInterpolators.INSTANCE.getSnackBarInterpolator())
                .setDuration(ANIMATION_DURATION).start();
        contentViewCallback.animateContentIn(0, ANIMATION_DURATION);
        // The timeout starts now, so the duration counts from when the bar appears.
        SnackBarManager.Factory.getInstance().restartTimeout(managerCallback);
        // Iterates over a copy, so a callback may add callbacks while being notified.
        for (BaseCallback<B> callback : new ArrayList<>(callbacks)) callback.onShown((B) this);
    }

    /** Takes the bar away and tells the callbacks once why. */
    @SuppressWarnings("unchecked")
    private void hideView(int event) {
        contentViewCallback.animateContentOut(0, ANIMATION_DURATION);
        // Removed right away, without waiting for the content fade.
        targetParent.removeView(view);
        // The manager is told to forget this bar.
        SnackBarManager.Factory.getInstance().removeCallback(managerCallback);
        for (BaseCallback<B> callback : new ArrayList<>(callbacks)) callback.onDismissed((B) this, event);
    }
}
