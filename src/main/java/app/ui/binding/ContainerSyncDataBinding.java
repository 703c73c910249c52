/*
 * Wraps an inflated container_sync_data layout so callers reach its root ConstraintLayout and its
 * single FragmentContainerView without repeated lookups. inflate builds the view tree and hands
 * its root to bind. bind finds the child, checks that it is present and builds the binding. bind
 * can also be called directly on a tree inflated elsewhere.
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

public final class ContainerSyncDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView contentSyncData;

  private ContainerSyncDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentSyncData) {
    this.rootView = rootView;
    this.contentSyncData = contentSyncData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerSyncDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params while
    // inflate still returns the new root, which bind needs. With attachToRoot true, inflate would
    // return the parent instead, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.container_sync_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerSyncDataBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw below, with id still holding the ID of
    // the view that was not found.
    missingId: {
      id = R.id.contentSyncData;
      FragmentContainerView contentSyncData = ViewBindings.findChildViewById(rootView, id);
      if (contentSyncData == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a ConstraintLayout.
      return new ContainerSyncDataBinding((ConstraintLayout) rootView, contentSyncData);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form, so the message names
    // the layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
