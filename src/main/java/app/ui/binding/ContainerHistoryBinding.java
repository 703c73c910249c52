/*
 * Binds the container_history layout, which must have a ConstraintLayout root, to a typed object
 * that exposes its single FragmentContainerView. inflate builds the layout and calls bind. bind
 * looks up contentHistory and throws with the id's resource name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ContainerHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Hosts a fragment; it is the only child this binding checks for.
   */
  @NonNull
  public final FragmentContainerView contentHistory;

  private ContainerHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentHistory) {
    this.rootView = rootView;
    this.contentHistory = contentHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.container_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.contentHistory;
      FragmentContainerView contentHistory = ViewBindings.findChildViewById(rootView, id);
      if (contentHistory == null) {
        break missingId;
      }

      return new ContainerHistoryBinding((ConstraintLayout) rootView, contentHistory);
    }
    // Only reached on a break, where id still holds R.id.contentHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
