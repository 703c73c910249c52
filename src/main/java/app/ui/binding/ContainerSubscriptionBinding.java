/*
 * Binds the container_subscription layout, whose only required child is a FragmentContainerView
 * under a ConstraintLayout root. inflate creates the tree and bind checks for that one child
 * before returning.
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

public final class ContainerSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FragmentContainerView contentSubscription;

  private ContainerSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentSubscription) {
    this.root = rootView;
    this.contentSubscription = contentSubscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContainerSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching, when requested, goes through addView,
    // so the returned root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.container_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only ID the error path can ever report is contentSubscription.
      id = R.id.contentSubscription;
      FragmentContainerView contentSubscription = ViewBindings.findChildViewById(rootView, id);
      if (contentSubscription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ContainerSubscriptionBinding((ConstraintLayout) rootView, contentSubscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
