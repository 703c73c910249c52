/*
 * Binds the pickup verification layout: a RelativeLayout root holding a FrameLayout, an indicator
 * view, a TabLayout and a CustomViewPager. inflate adds the view to the parent only when asked and
 * then calls bind. bind looks up the four children in order and stores them in final fields. The
 * public field root is the root view itself, the same object getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVerifyPickupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flVerify;

  /**
   * Kept as a plain View, so any view class under this id is accepted without a cast.
   */
  @NonNull
  public final View indicatorVerify;

  /**
   * This is the same RelativeLayout as rootView, obtained by cast rather than by lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TabLayout tabLayoutVerify;

  @NonNull
  public final CustomViewPager vpContainer;

  private FragmentVerifyPickupBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flVerify, @NonNull View indicatorVerify,
      @NonNull RelativeLayout root, @NonNull TabLayout tabLayoutVerify,
      @NonNull CustomViewPager vpContainer) {
    this.rootView = rootView;
    this.flVerify = flVerify;
    this.indicatorVerify = indicatorVerify;
    this.root = root;
    this.tabLayoutVerify = tabLayoutVerify;
    this.vpContainer = vpContainer;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the view is added by
    // hand, so the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_verify_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPickupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break here skips the return and reaches the throw with id set to the lookup that failed.
    missingId: {
      // The id is flVerifyPickup while the field is flVerify, so a missing view is reported under
      // flVerifyPickup.
      id = R.id.flVerifyPickup;
      FrameLayout flVerify = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flVerify == null) {
        break missingId;
      }

      id = R.id.indicatorVerify;
      View indicatorVerify = ViewBindings.findChildViewById(rootView, id);
      if (indicatorVerify == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing flVerifyPickup or indicatorVerify is reported
      // first, but a root that is not a RelativeLayout then throws ClassCastException before the
      // tab and pager lookups.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tabLayoutVerify;
      TabLayout tabLayoutVerify = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutVerify == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      CustomViewPager vpContainer = (CustomViewPager) ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      return new FragmentVerifyPickupBinding((RelativeLayout) rootView, flVerify, indicatorVerify,
          root, tabLayoutVerify, vpContainer);
    }
    // For example, if vpContainer is missing, the first three steps succeed and the message ends
    // with the full name of R.id.vpContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
