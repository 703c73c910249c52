/*
 * Gives typed access to the root LinearLayout of the item_dropoff_shuttle_header layout; no child
 * views are looked up, so the binding holds only that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavivik.services.driver.R;

public final class DropoffShuttleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DropoffShuttleHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropoffShuttleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dropoff_shuttle_header, parent, false);
    // parent must be non-null when attachToParent is true; inflating with attachToRoot false first
    // makes the returned view the layout's own root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropoffShuttleHeaderBinding bind(@NonNull View rootView) {
    // Null is rejected with the message rootView; a root that is not a LinearLayout fails with
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DropoffShuttleHeaderBinding((LinearLayout) rootView);
  }
}
