/*
 * Inflates the activity_verify_pickup layout, or binds an existing tree from it, and exposes an
 * app bar, a flash-switch button, a coordinator layout and a toolbar. Both inflate overloads route
 * through bind, which looks up the four ids in order and throws, naming the first one absent. The
 * root is a RelativeLayout, so getRoot and the cast in bind both depend on that element type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivik.services.driver.R;

public final class ActivityVerifyPickupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id appToolbar, while the toolbar field comes from id toolbar; these are two
   * separate views, the AppBarLayout and the Toolbar.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnSwitchFlash;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind constructs instances, after all four lookups succeed.
   */
  private ActivityVerifyPickupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button btnSwitchFlash,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSwitchFlash = btnSwitchFlash;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that attaching happens only in the branch below; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_verify_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPickupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.appToolbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnSwitchFlash;
      Button btnSwitchFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchFlash == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The outermost layout element must be a RelativeLayout; otherwise this cast throws
      // ClassCastException after every view was found.
      return new ActivityVerifyPickupBinding((RelativeLayout) rootView, appBar, btnSwitchFlash,
          coordinatorPickUpIndicator, toolbar);
    }
    // Example: if appToolbar exists but btnSwitchFlash does not, id holds R.id.btnSwitchFlash and
    // the message ends with id/btnSwitchFlash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
