/*
 * Binds a layout whose root is itself a TimelineMessageView, so no child lookups are needed. bind
 * checks the root for null, casts it, and stores that single view as both the root and
 * messageView. inflate builds the view from the layout resource and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.TimelineMessageView;

import app.resources.ids.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class TimelineMessageBinding implements ViewBinding {
  @NonNull
  private final TimelineMessageView rootView;

  @NonNull
  public final TimelineMessageView messageView;

  private TimelineMessageBinding(@NonNull TimelineMessageView rootView,
      @NonNull TimelineMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @NonNull
  public TimelineMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.timelineMessage, parent, false);
    // Inflation is always detached, so attaching here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimelineMessageBinding bind(@NonNull View rootView) {
    // A null root would pass the cast unchanged, so this explicit check is what rejects it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TimelineMessageView throws a ClassCastException here.
    TimelineMessageView messageView = (TimelineMessageView) rootView;

    return new TimelineMessageBinding((TimelineMessageView) rootView, messageView);
  }
}
