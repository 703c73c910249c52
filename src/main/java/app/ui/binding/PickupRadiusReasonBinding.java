/*
 * Binds the pickup radius reason screen: a LinearLayout root with a title, close icon, scrolling
 * list of reasons, a select button row and three included sub-layouts for loading, no-connection
 * and unknown-error states. inflate builds it from its layout and calls bind, which checks each
 * child id in a fixed order and throws on the first missing one. For each included sub-layout bind
 * finds its view and passes it to that sub-layout's own bind, storing the returned object rather
 * than the view. The root appears twice, as the private rootView and as llRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.services.driver.R;

public final class PickupRadiusReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LPButton btnSelect;

  /**
   * Here clContainer is a child found by its own id, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final CoordinatorLayout coordinatorErrorIndicator;

  /**
   * Holds what ShimmerLoadingBinding.bind returned for the child with id iDefaultPageLoading, not
   * that View itself.
   */
  @NonNull
  public final ShimmerLoadingBinding iDefaultPageLoading;

  @NonNull
  public final TryAgainBinding iNoInternetConnection;

  @NonNull
  public final ErrorViewBinding iUnknownError;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerView rvReason;

  /**
   * svReason and rvReason are separate lookups; bind does not check that one contains the other.
   */
  @NonNull
  public final NestedScrollView svReason;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineButton;

  private PickupRadiusReasonBinding(@NonNull LinearLayout rootView, @NonNull LPButton btnSelect,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView closeDialog,
      @NonNull CoordinatorLayout coordinatorErrorIndicator,
      @NonNull ShimmerLoadingBinding iDefaultPageLoading,
      @NonNull TryAgainBinding iNoInternetConnection, @NonNull ErrorViewBinding iUnknownError,
      @NonNull LinearLayout llBtn, @NonNull LinearLayout llRoot, @NonNull RecyclerView rvReason,
      @NonNull NestedScrollView svReason, @NonNull TextView tvTitle, @NonNull View vLine,
      @NonNull View vLineButton) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.clContainer = clContainer;
    this.closeDialog = closeDialog;
    this.coordinatorErrorIndicator = coordinatorErrorIndicator;
    this.iDefaultPageLoading = iDefaultPageLoading;
    this.iNoInternetConnection = iNoInternetConnection;
    this.iUnknownError = iUnknownError;
    this.llBtn = llBtn;
    this.llRoot = llRoot;
    this.rvReason = rvReason;
    this.svReason = svReason;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vLineButton = vLineButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupRadiusReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params; a non-null
    // parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pickup_radius_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupRadiusReasonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnSelect;
      LPButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.closeDialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.coordinatorErrorIndicator;
      CoordinatorLayout coordinatorErrorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorErrorIndicator == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      // Looked up as a plain View since it is handed straight to ShimmerLoadingBinding.bind rather
      // than stored.
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so any exception it throws
      // surfaces ahead of a missing llBtn or later view.
      ShimmerLoadingBinding binding_iDefaultPageLoading = ShimmerLoadingBinding.bind(iDefaultPageLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding binding_iNoInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_iUnknownError = ErrorViewBinding.bind(iUnknownError);

      id = R.id.llBtn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // llRoot is the root itself, cast because findChildViewById does not match the root; a root
      // of another type throws ClassCastException here, after the first eight lookups succeed.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rvReason;
      RecyclerView rvReason = ViewBindings.findChildViewById(rootView, id);
      if (rvReason == null) {
        break missingId;
      }

      id = R.id.svReason;
      NestedScrollView svReason = ViewBindings.findChildViewById(rootView, id);
      if (svReason == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLineButton;
      View vLineButton = ViewBindings.findChildViewById(rootView, id);
      if (vLineButton == null) {
        break missingId;
      }

      // All fifteen values are ready; the same root object fills both rootView and llRoot.
      return new PickupRadiusReasonBinding((LinearLayout) rootView, btnSelect, clContainer,
          closeDialog, coordinatorErrorIndicator, binding_iDefaultPageLoading,
          binding_iNoInternetConnection, binding_iUnknownError, llBtn, llRoot, rvReason, svReason,
          tvTitle, vLine, vLineButton);
    }
    // id holds the last value assigned before the break; for example, if vLine is absent the
    // message names R.id.vLine and vLineButton is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
