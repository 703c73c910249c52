/*
 * Wraps an already inflated title bar, a RelativeLayout holding one TextView, with bind as the
 * only way to create it. bind throws, naming the resource, if the txtTitle view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView txtTitle;

  private TitleBarBinding(@NonNull RelativeLayout root, @NonNull TextView txtTitle) {
    this.root = root;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // The required child view is reported by its resource name when missing.
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when txtTitle
      // was found.
      return new TitleBarBinding((RelativeLayout) rootView, txtTitle);
    }
    // Reached only through the break, so id is always txtTitle's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
