/*
 * Binds the home container layout, a ConstraintLayout root holding one FragmentContainerView.
 * inflate builds R.layout.container_home and hands its root to bind. bind finds the container by
 * id and throws a NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class ContainerHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This view hosts fragments. It is searched for among the root's descendants, not on the root
   * itself.
   */
  @NonNull
  public final FragmentContainerView contentHome;

  private ContainerHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentHome) {
    this.rootView = rootView;
    this.contentHome = contentHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's root, not the parent. The
    // explicit addView then attaches it, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.container_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerHomeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A missing contentHome breaks out here, skipping the constructor and reaching the throw with
    // id still equal to R.id.contentHome.
    missingId: {
      id = R.id.contentHome;
      FragmentContainerView contentHome = ViewBindings.findChildViewById(rootView, id);
      if (contentHome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ContainerHomeBinding((ConstraintLayout) rootView, contentHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
