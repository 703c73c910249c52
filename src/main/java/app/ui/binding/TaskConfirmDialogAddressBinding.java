/*
 * Binds an address dialog layout whose root is a NestedScrollView holding a close icon and a
 * content text. inflate builds the view tree and attaches it only if asked. bind finds the two
 * children and throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class TaskConfirmDialogAddressBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final ImageView closeDialogAddress;

  /**
   * Same object as the root view, stored under a second name.
   */
  public final NestedScrollView nestedScrollView;

  public final TextView tvContentDialog;

  private TaskConfirmDialogAddressBinding(NestedScrollView rootView, ImageView closeDialogAddress,
      NestedScrollView nestedScrollView, TextView tvContentDialog) {
    this.rootView = rootView;
    this.closeDialogAddress = closeDialogAddress;
    this.nestedScrollView = nestedScrollView;
    this.tvContentDialog = tvContentDialog;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static TaskConfirmDialogAddressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates task_confirm_dialog_address_fragment, whose name differs from this class's.
    // attachToRoot false keeps the returned view as that layout's root for bind.
    View root = inflater.inflate(R.layout.task_confirm_dialog_address_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TaskConfirmDialogAddressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.closeDialogAddress;
      ImageView closeDialogAddress = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogAddress == null) {
        break missingId;
      }

      // Taken from the root by a cast, so it needs no lookup or null check, and id keeps the
      // closeDialogAddress value until the next lookup.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.tvContentDialog;
      TextView tvContentDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDialog == null) {
        break missingId;
      }

      return new TaskConfirmDialogAddressBinding((NestedScrollView) rootView, closeDialogAddress, nestedScrollView,
          tvContentDialog);
    }
    // If tvContentDialog is missing, id holds R.id.tvContentDialog here, and its resource name
    // completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
