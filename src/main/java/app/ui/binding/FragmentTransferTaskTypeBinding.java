/*
 * Gives typed access to the transfer task type layout: pickup and delivery sections with their
 * icons, an info icon, a close icon, a content container and two plain separator views. inflate
 * builds the layout and passes its root to bind, which looks up each child by id in a fixed order.
 * bind stops at the first missing child and throws with its resource name. The nested scroll view
 * root doubles as the scrollRoot field, so scrollRoot and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentTransferTaskTypeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clTypeDelivery;

  @NonNull
  public final ConstraintLayout clTypePickup;

  @NonNull
  public final ImageView closeDialogOutsideRadius;

  /**
   * Typed as plain View, like vLine, so bind accepts whatever view class carries this id without a
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivInfoTransferTaskType;

  @NonNull
  public final ImageView ivTypeDelivery;

  @NonNull
  public final ImageView ivTypePickup;

  @NonNull
  public final LinearLayout llContentView;

  /**
   * The same object as rootView; bind assigns it from the root rather than looking it up among the
   * children.
   */
  @NonNull
  public final NestedScrollView scrollRoot;

  @NonNull
  public final View vLine;

  private FragmentTransferTaskTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clTypeDelivery, @NonNull ConstraintLayout clTypePickup,
      @NonNull ImageView closeDialogOutsideRadius, @NonNull View divider,
      @NonNull ImageView ivInfoTransferTaskType, @NonNull ImageView ivTypeDelivery,
      @NonNull ImageView ivTypePickup, @NonNull LinearLayout llContentView,
      @NonNull NestedScrollView scrollRoot, @NonNull View vLine) {
    this.rootView = rootView;
    this.clTypeDelivery = clTypeDelivery;
    this.clTypePickup = clTypePickup;
    this.closeDialogOutsideRadius = closeDialogOutsideRadius;
    this.divider = divider;
    this.ivInfoTransferTaskType = ivInfoTransferTaskType;
    this.ivTypeDelivery = ivTypeDelivery;
    this.ivTypePickup = ivTypePickup;
    this.llContentView = llContentView;
    this.scrollRoot = scrollRoot;
    this.vLine = vLine;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferTaskTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned View as the layout root that bind needs. The manual
    // addView that follows requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transfer_task_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferTaskTypeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups follow this order and the first null breaks out with id still set. For example, with
    // clTypePickup and vLine both missing, only clTypePickup is named in the exception.
    missingId: {
      id = R.id.clTypeDelivery;
      ConstraintLayout clTypeDelivery = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTypeDelivery == null) {
        break missingId;
      }

      id = R.id.clTypePickup;
      ConstraintLayout clTypePickup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTypePickup == null) {
        break missingId;
      }

      id = R.id.closeDialogOutsideRadius;
      ImageView closeDialogOutsideRadius = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogOutsideRadius == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast here, so any view class with this id is accepted; only its absence makes
      // bind fail.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivInfoTransferTaskType;
      ImageView ivInfoTransferTaskType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfoTransferTaskType == null) {
        break missingId;
      }

      id = R.id.ivTypeDelivery;
      ImageView ivTypeDelivery = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTypeDelivery == null) {
        break missingId;
      }

      id = R.id.ivTypePickup;
      ImageView ivTypePickup = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTypePickup == null) {
        break missingId;
      }

      id = R.id.llContentView;
      LinearLayout llContentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContentView == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. A root that is not a NestedScrollView
      // throws ClassCastException before vLine is checked.
      NestedScrollView scrollRoot = (NestedScrollView) rootView;

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as scrollRoot, so both fields hold the same
      // view.
      return new FragmentTransferTaskTypeBinding((NestedScrollView) rootView, clTypeDelivery,
          clTypePickup, closeDialogOutsideRadius, divider, ivInfoTransferTaskType, ivTypeDelivery,
          ivTypePickup, llContentView, scrollRoot, vLine);
    }
    // The message names the first missing id through its resource name, and no binding is returned
    // on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
