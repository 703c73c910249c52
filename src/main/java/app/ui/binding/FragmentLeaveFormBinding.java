/*
 * Gives typed access to the leave form: a submit button, a divider, a RecyclerView list and an
 * info text inside a root RelativeLayout. inflate builds the tree from the layout resource and
 * passes its root to bind, which resolves the four child ids in order and either returns a binding
 * or throws naming the first absent one. The root is stored both as rootView and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.services.driver.R;

public final class FragmentLeaveFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LPButton submitButton;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView leaveInfoText;

  private FragmentLeaveFormBinding(@NonNull RelativeLayout rootView,
      @NonNull LPButton submitButton, @NonNull RelativeLayout container, @NonNull View divider,
      @NonNull RecyclerView list, @NonNull TextView leaveInfoText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.container = container;
    this.divider = divider;
    this.list = list;
    this.leaveInfoText = leaveInfoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters while keeping the view detached;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_leave_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveFormBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing required view and reports its id.
    int id;
    missingId: {
      // Filled from the layout id btnSubmit, which must be an LPButton for the assignment to
      // succeed.
      id = R.id.btnSubmit;
      LPButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Casting the root cannot report a missing view, but a root that is not a RelativeLayout
      // throws a ClassCastException before the divider is looked up.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The field list is filled from the layout id rvList.
      id = R.id.rvList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tvLeaveInfo;
      TextView leaveInfoText = ViewBindings.findChildViewById(rootView, id);
      if (leaveInfoText == null) {
        break missingId;
      }

      // The root is cast again for rootView, so this call passes the same view as both the root
      // and container arguments.
      return new FragmentLeaveFormBinding((RelativeLayout) rootView, submitButton, container,
          divider, list, leaveInfoText);
    }
    // The id that failed is turned into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
