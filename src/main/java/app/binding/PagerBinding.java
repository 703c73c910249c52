/*
 * Wraps a layout whose root is a PagerRecyclerView, exposed both by getRoot and as recyclerView.
 * Either inflate overload builds the view and passes it to bind, which only null-checks and casts
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.PagerRecyclerView;

import app.resources.ids.LayoutIds;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class PagerBinding implements ViewBinding {
  @NonNull
  private final PagerRecyclerView rootView;

  @NonNull
  public final PagerRecyclerView recyclerView;

  private PagerBinding(@NonNull PagerRecyclerView rootView, @NonNull PagerRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public PagerRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the recycler view itself instead of the
    // parent. The optional attach is then a plain addView.
    View root = inflater.inflate(LayoutIds.pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only bound view; a root of another type fails this cast with a
    // ClassCastException.
    PagerRecyclerView recyclerView = (PagerRecyclerView) rootView;

    return new PagerBinding((PagerRecyclerView) rootView, recyclerView);
  }
}
