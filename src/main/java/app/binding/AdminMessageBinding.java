/*
 * Holds the inflated admin-message layout, whose root is itself an AdminMessageView. The binding
 * therefore keeps that one view twice: as the private root that getRoot returns and as the public
 * adminMessageView field. inflate builds the view and passes it to bind, which only null-checks it
 * and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.AdminMessageView;

import app.resources.ids.LayoutIds;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class AdminMessageBinding implements ViewBinding {
  @NonNull
  private final AdminMessageView rootView;

  @NonNull
  public final AdminMessageView adminMessageView;

  private AdminMessageBinding(@NonNull AdminMessageView rootView,
      @NonNull AdminMessageView adminMessageView) {
    this.rootView = rootView;
    this.adminMessageView = adminMessageView;
  }

  @Override
  @NonNull
  public AdminMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than the parent,
    // which is what bind needs. A non-null parent can still supply layout params, and attaching is
    // then done by addView only when attachToParent is set.
    View root = inflater.inflate(LayoutIds.adminMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view; a root of another type fails this cast with a ClassCastException.
    AdminMessageView adminMessageView = (AdminMessageView) rootView;

    return new AdminMessageBinding((AdminMessageView) rootView, adminMessageView);
  }
}
