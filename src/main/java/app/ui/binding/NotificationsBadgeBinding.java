/*
 * Binds a layout whose FrameLayout root holds one required TextView, tvNotificationsBadge, and
 * exposes it as a typed field. bind is the only way in, and it throws a NullPointerException
 * naming the id if that TextView cannot be found below the given root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class NotificationsBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvNotificationsBadge;

  private NotificationsBadgeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvNotificationsBadge) {
    this.rootView = rootView;
    this.tvNotificationsBadge = tvNotificationsBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must be a FrameLayout, or the cast in the return fails with
   * ClassCastException after the lookup has already succeeded.
   */
  @NonNull
  public static NotificationsBadgeBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvNotificationsBadge;
      TextView tvNotificationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsBadge == null) {
        break missingId;
      }

      return new NotificationsBadgeBinding((FrameLayout) rootView, tvNotificationsBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
