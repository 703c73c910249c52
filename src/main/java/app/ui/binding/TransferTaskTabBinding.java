/*
 * Binds the transfer task tab screen: a ConstraintLayout root holding an info card with an icon, a
 * HomeTabLayout and a CustomViewPager. inflate builds it from its layout and calls bind, which
 * checks the four child ids in order and throws a NullPointerException naming the first missing
 * one. The binding only holds references; it does not connect the tab layout to the pager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomViewPager;
import com.quavivik.services.driver.widget.HomeTabLayout;

public final class TransferTaskTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvTransferTaskInfo;

  @NonNull
  public final ImageView ivTransferTaskInfo;

  /**
   * bind casts the views with these ids to HomeTabLayout and CustomViewPager, so a layout placing
   * a view of an incompatible type under either id throws ClassCastException.
   */
  @NonNull
  public final HomeTabLayout tabLayout;

  @NonNull
  public final CustomViewPager vpContainer;

  private TransferTaskTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvTransferTaskInfo, @NonNull ImageView ivTransferTaskInfo,
      @NonNull HomeTabLayout tabLayout, @NonNull CustomViewPager vpContainer) {
    this.rootView = rootView;
    this.cvTransferTaskInfo = cvTransferTaskInfo;
    this.ivTransferTaskInfo = ivTransferTaskInfo;
    this.tabLayout = tabLayout;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferTaskTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the content root itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transfer_task_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferTaskTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cvTransferTaskInfo;
      CardView cvTransferTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvTransferTaskInfo == null) {
        break missingId;
      }

      id = R.id.ivTransferTaskInfo;
      ImageView ivTransferTaskInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferTaskInfo == null) {
        break missingId;
      }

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

      // The root cast comes only after all four lookups, so a missing child is reported before a
      // wrong root type.
      return new TransferTaskTabBinding((ConstraintLayout) rootView, cvTransferTaskInfo,
          ivTransferTaskInfo, tabLayout, vpContainer);
    }
    // id still holds the failed lookup's value; for example, a missing tabLayout gives its
    // resource name and vpContainer is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
