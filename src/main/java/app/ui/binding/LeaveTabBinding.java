/*
 * Binds a ConstraintLayout layout holding a HomeTabLayout and a CustomViewPager, and exposes both
 * as final fields. inflate creates the tree, attaches it only on request, then calls bind. bind
 * checks tabLayout before vpContainer and throws NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomViewPager;
import com.quavivik.services.driver.widget.HomeTabLayout;

public final class LeaveTabBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final HomeTabLayout tabLayout;

  public final CustomViewPager vpContainer;

  private LeaveTabBinding(ConstraintLayout rootView, HomeTabLayout tabLayout,
      CustomViewPager vpContainer) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vpContainer = vpContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout; its cast runs only after both children are found, so a
   * missing child is reported before a wrong root type.
   */
  public static LeaveTabBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tabLayout;
      HomeTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      CustomViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      return new LeaveTabBinding((ConstraintLayout) rootView, tabLayout, vpContainer);
    }
    // id holds whichever of the two lookups failed; for example, if only vpContainer is absent,
    // the message names vpContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LeaveTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the returned View is the layout root that bind casts; addView runs only
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_leave_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
