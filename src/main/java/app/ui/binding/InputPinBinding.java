/*
 * Binds the activity_input_pin layout: a ConstraintLayout root, a coordinator layout and an
 * included toolbar layout. The toolbar is exposed as its own binding rather than as a plain view.
 * bind finds the coordinator layout, then finds the included layout's root by toolBarLayout and
 * hands it to ToolBarLayoutBinding.bind, so the outer binding holds a typed binding for the
 * toolbar's inner views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class InputPinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final ToolBarLayoutBinding toolBarLayout;

  private InputPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull ToolBarLayoutBinding toolBarLayout) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolBarLayout = toolBarLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root gets no layout parameters from
   * a container.
   */
  @NonNull
  public static InputPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_input_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputPinBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      // Looked up as a plain View because only its id matters here. Its inner views are resolved
      // by the nested binding in the next step.
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here. It leaves this method as thrown,
      // not through the missing-id message below.
      ToolBarLayoutBinding binding_toolBarLayout = ToolBarLayoutBinding.bind(toolBarLayout);

      return new InputPinBinding((ConstraintLayout) rootView, coordinatorPickUpIndicator,
          binding_toolBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
