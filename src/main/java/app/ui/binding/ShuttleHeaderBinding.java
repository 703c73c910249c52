/*
 * Binds the item_dropoff_shuttle_search_header layout into a holder exposing a ConstraintLayout
 * container and an AppCompatRadioButton. inflate creates the tree and passes its root to bind.
 * bind looks the two children up by id in order and returns the holder only if both exist;
 * otherwise it throws with the missing id's resource name. getRoot returns the layout root itself,
 * which is a separate field from the clShuttleHeader child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ShuttleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id under the root, separately from the root view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clShuttleHeader;

  @NonNull
  public final AppCompatRadioButton rbShuttleHeader;

  private ShuttleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clShuttleHeader,
      @NonNull AppCompatRadioButton rbShuttleHeader) {
    this.rootView = rootView;
    this.clShuttleHeader = clShuttleHeader;
    this.rbShuttleHeader = rbShuttleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuttleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be generated for it, while attaching waits for
    // the explicit addView. A true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_dropoff_shuttle_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuttleHeaderBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.clShuttleHeader;
      ConstraintLayout clShuttleHeader = ViewBindings.findChildViewById(rootView, id);
      if (clShuttleHeader == null) {
        break missingId;
      }

      id = R.id.rbShuttleHeader;
      AppCompatRadioButton rbShuttleHeader = ViewBindings.findChildViewById(rootView, id);
      if (rbShuttleHeader == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException after
      // both children were found.
      return new ShuttleHeaderBinding((ConstraintLayout) rootView, clShuttleHeader,
          rbShuttleHeader);
    }
    // clShuttleHeader is checked first. If both children are missing, id is still
    // R.id.clShuttleHeader at the break, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
