/*
 * Wraps an existing FrameLayout as a binding without inflating anything. The same view becomes
 * both the root and the public content field, so content and getRoot() return one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding whose root is a frame, also exposed as {@link #content}.
 */
public final class PlainFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private PlainFrameBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout content) {
    rootView = frameLayout;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainFrameBinding bind(@NonNull View view) {
    // A null view is rejected here before the cast. A view that is not a FrameLayout then fails
    // the cast below with ClassCastException.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frameLayout = (FrameLayout) view;
    return new PlainFrameBinding(frameLayout, frameLayout);
  }
}
