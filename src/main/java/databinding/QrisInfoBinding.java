/*
 * Binds the QRIS info layout: a TabLayout, a ViewPager and one action button under a LinearLayout
 * root. Views are found by id once, in the private constructor. Both inflate overloads inflate
 * without attaching and then call bind. Linking the tabs to the pager, and giving the button its
 * text and action, are left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quavivik.services.driver.R;

/** Binding of qris_info: the QRIS info tabs, their pager and the next/pay button. */
public final class QrisInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayoutQrisInfo;

  @NonNull
  public final ViewPager vpContainer;

  @NonNull
  public final Button btnQrisInfoAction;

  private QrisInfoBinding(@NonNull View root) {
    // bind throws ClassCastException when the root it gets is not a LinearLayout.
    this.rootView = (LinearLayout) root;
    this.tabLayoutQrisInfo = root.findViewById(R.id.tabLayoutQrisInfo);
    this.vpContainer = root.findViewById(R.id.vpContainer);
    this.btnQrisInfoAction = root.findViewById(R.id.btnQrisInfoAction);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrisInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrisInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachToRoot stays false so that attaching is done
    // only by the explicit addView below.
    View root = inflater.inflate(R.layout.qris_info, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrisInfoBinding bind(@NonNull View rootView) {
    // Each call does fresh lookups by id and returns a new binding over the same views.
    return new QrisInfoBinding(rootView);
  }
}
