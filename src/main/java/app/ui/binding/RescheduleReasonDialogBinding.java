/*
 * Binds the reschedule_reason_dialog_fragment layout, rooted in a LinearLayout, into a holder for
 * a reason list, its scroll container, two controls, a title, a divider and three included state
 * layouts. inflate creates the tree and passes it to bind. bind resolves twelve ids in a fixed
 * order and wraps each include in its own binding type, ShimmerLoadingBinding, TryAgainBinding and
 * ErrorViewBinding. The first absent id aborts the whole bind with an exception, so a returned
 * holder always has every field set. The root appears twice in the holder, once as rootView and
 * once as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.quavivik.services.driver.R;

public final class RescheduleReasonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChoose;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final CoordinatorLayout coordinatorErrorIndicator;

  /**
   * Nested binding over the view with id iDefaultPageLoading. The field name does not match the
   * id, so search the layout by the id when tracing it.
   */
  @NonNull
  public final ShimmerLoadingBinding loadingState;

  /**
   * Nested binding over the view with id iNoInternetConnection, named differently from that id.
   */
  @NonNull
  public final TryAgainBinding noInternet;

  /**
   * Nested binding over the view with id iUnknownError.
   */
  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final LinearLayout llReasonBtn;

  /**
   * Same object as rootView, because bind passes one cast root for both constructor arguments.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvRescheduleReason;

  @NonNull
  public final NestedScrollView svRescheduleReason;

  @NonNull
  public final TextView tvTitleReasonCancel;

  @NonNull
  public final View vLineButton;

  private RescheduleReasonDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnChoose,
      @NonNull ImageView closeDialog, @NonNull CoordinatorLayout coordinatorErrorIndicator,
      @NonNull ShimmerLoadingBinding loadingState, @NonNull TryAgainBinding noInternet,
      @NonNull ErrorViewBinding unknownError, @NonNull ConstraintLayout llContainer,
      @NonNull LinearLayout llReasonBtn, @NonNull LinearLayout rootLayout,
      @NonNull RecyclerView rvRescheduleReason, @NonNull NestedScrollView svRescheduleReason,
      @NonNull TextView tvTitleReasonCancel, @NonNull View vLineButton) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.closeDialog = closeDialog;
    this.coordinatorErrorIndicator = coordinatorErrorIndicator;
    this.loadingState = loadingState;
    this.noInternet = noInternet;
    this.unknownError = unknownError;
    this.llContainer = llContainer;
    this.llReasonBtn = llReasonBtn;
    this.rootLayout = rootLayout;
    this.rvRescheduleReason = rvRescheduleReason;
    this.svRescheduleReason = svRescheduleReason;
    this.tvTitleReasonCancel = tvTitleReasonCancel;
    this.vLineButton = vLineButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RescheduleReasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root itself because attaching is done by the explicit addView.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.reschedule_reason_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RescheduleReasonDialogBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btnChoose;
      Button btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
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
      // Each include is checked for presence before its nested bind runs, so a missing include is
      // reported with its own id here. Failures inside the nested bind are left to that binding.
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      ShimmerLoadingBinding loadingState = ShimmerLoadingBinding.bind(iDefaultPageLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding noInternet = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding unknownError = ErrorViewBinding.bind(iUnknownError);

      id = R.id.llContainer;
      ConstraintLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llReasonBtn;
      LinearLayout llReasonBtn = ViewBindings.findChildViewById(rootView, id);
      if (llReasonBtn == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException here, after the first eight children were already found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rvRescheduleReason;
      RecyclerView rvRescheduleReason = ViewBindings.findChildViewById(rootView, id);
      if (rvRescheduleReason == null) {
        break missingId;
      }

      id = R.id.svRescheduleReason;
      NestedScrollView svRescheduleReason = ViewBindings.findChildViewById(rootView, id);
      if (svRescheduleReason == null) {
        break missingId;
      }

      id = R.id.tvTitleReasonCancel;
      TextView tvTitleReasonCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReasonCancel == null) {
        break missingId;
      }

      id = R.id.vLineButton;
      View vLineButton = ViewBindings.findChildViewById(rootView, id);
      if (vLineButton == null) {
        break missingId;
      }

      // rootLayout fills both the rootView and rootLayout parameters, so getRoot and the public
      // field return the same object.
      return new RescheduleReasonDialogBinding(rootLayout, btnChoose, closeDialog,
          coordinatorErrorIndicator, loadingState, noInternet, unknownError, llContainer,
          llReasonBtn, rootLayout, rvRescheduleReason, svRescheduleReason, tvTitleReasonCancel,
          vLineButton);
    }
    // For example, if rvRescheduleReason is absent, id was last set to R.id.rvRescheduleReason.
    // The message names it even when later views such as vLineButton are also missing, since the
    // search stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
