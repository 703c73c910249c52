/*
 * Exposes a LinearLayout root and the ProgressBar inside it for a dialog layout; bind is the only
 * factory, so callers supply an already inflated view. bind finds the ProgressBar by id, throwing
 * NullPointerException with its resource name if it is absent, and uses the root itself for
 * dialogContainer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class LoadingDialogBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar ivLoadingDialogIcon;

  /**
   * The root cast to LinearLayout rather than a found child, so it is the same object getRoot
   * returns.
   */
  public final LinearLayout dialogContainer;

  private LoadingDialogBinding(LinearLayout rootView, ProgressBar ivLoadingDialogIcon,
      LinearLayout dialogContainer) {
    this.rootView = rootView;
    this.ivLoadingDialogIcon = ivLoadingDialogIcon;
    this.dialogContainer = dialogContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoadingDialogBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivLoadingDialogIcon;
      ProgressBar ivLoadingDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingDialogIcon == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here, after the
      // ProgressBar check has passed.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      return new LoadingDialogBinding((LinearLayout) rootView, ivLoadingDialogIcon, dialogContainer);
    }
    // Only reached by the break, so id is the ProgressBar's id and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
