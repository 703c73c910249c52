/*
 * Wraps the account container layout, whose only required child is a FragmentContainerView used to
 * host fragments. Only the three-argument inflate is offered, so callers always state the parent
 * and whether to attach. bind finds the child or throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ContainerAccountBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView contentAccount;

  private ContainerAccountBinding(ConstraintLayout rootView,
      FragmentContainerView contentAccount) {
    this.rootView = rootView;
    this.contentAccount = contentAccount;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContainerAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root, which bind needs.
    // If attaching is requested, the next lines do it, and they need a non-null parent.
    View root = inflater.inflate(R.layout.container_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContainerAccountBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.contentAccount;
      FragmentContainerView contentAccount = ViewBindings.findChildViewById(rootView, id);
      if (contentAccount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ContainerAccountBinding((ConstraintLayout) rootView, contentAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
