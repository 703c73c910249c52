package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * The type Task confirm dialog shipment fragment binding.
 */
public final class TaskConfirmDialogShipmentFragmentBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind makes scrollView the same NestedScrollView object.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The Close dialog shipment.
   */
  @NonNull
  public final ImageView closeDialogShipment;

  /**
   * The Scroll view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The Tv content dialog.
   */
  @NonNull
  public final TextView tvContentDialog;

  private TaskConfirmDialogShipmentFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView closeDialogShipment, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvContentDialog) {
    this.rootView = rootView;
    this.closeDialogShipment = closeDialogShipment;
    this.scrollView = scrollView;
    this.tvContentDialog = tvContentDialog;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate task confirm dialog shipment fragment binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the task confirm dialog shipment fragment binding
   */
  @NonNull
  public static TaskConfirmDialogShipmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; inflate returns the layout root, which bind expects.
    View root = inflater.inflate(R.layout.task_confirm_dialog_shipment_fragment, parent, false);
    // attachToParent true needs a non-null parent, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return TaskConfirmDialogShipmentFragmentBinding.bind(root);
  }

  /**
   * Bind task confirm dialog shipment fragment binding.
   *
   * @param rootView the root view
   * @return the task confirm dialog shipment fragment binding
   */
  @NonNull
  public static TaskConfirmDialogShipmentFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      // closeDialogShipment is checked first, so if both views are absent only its id is reported.
      id = R.id.closeDialogShipment;
      ImageView closeDialogShipment = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogShipment == null) {
        break missingId;
      }

      // The root is reused rather than looked up; a root of another type throws ClassCastException
      // here, so tvContentDialog is never checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tvContentDialog;
      TextView tvContentDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialog == null) {
        break missingId;
      }

      return new TaskConfirmDialogShipmentFragmentBinding((NestedScrollView) rootView,
          closeDialogShipment, scrollView, tvContentDialog);
    }
    // Only closeDialogShipment or tvContentDialog can be named on this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
