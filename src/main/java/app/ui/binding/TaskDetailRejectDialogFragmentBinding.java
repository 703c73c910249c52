/*
 * Wraps task_detail_reject_dialog_fragment, whose root is a LinearLayout, exposing an LPButton, an
 * ImageView, a RecyclerView inside a NestedScrollView, containers, two line views and three
 * included views wrapped in ShimmerLoadingBinding, TryAgainBinding and ErrorViewBinding. inflate
 * creates the tree and calls bind. bind performs thirteen lookups in a fixed order, wraps each
 * include in its binding as soon as it is found, and returns a binding only if every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first missing resource.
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

public final class TaskDetailRejectDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LPButton btnRejectTask;

  @NonNull
  public final ImageView closeDialogReject;

  @NonNull
  public final CoordinatorLayout coordinatorErrorIndicator;

  /**
   * Holds the ShimmerLoadingBinding built from the view under R.id.iDefaultPageLoading, not that
   * view. The next two fields follow the same pattern with their own binding classes.
   */
  @NonNull
  public final ShimmerLoadingBinding iDefaultPageLoading;

  @NonNull
  public final TryAgainBinding iNoInternetConnection;

  @NonNull
  public final ErrorViewBinding iUnknownError;

  @NonNull
  public final LinearLayout llRejectTask;

  /**
   * Declared as ConstraintLayout; the assignment in bind throws ClassCastException if the view
   * under this ID is of another class.
   */
  @NonNull
  public final ConstraintLayout llRejectTaskContainer;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvReasonReject;

  @NonNull
  public final NestedScrollView svRejectReason;

  @NonNull
  public final TextView tvTitleReasonCancel;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineButton;

  private TaskDetailRejectDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LPButton btnRejectTask, @NonNull ImageView closeDialogReject,
      @NonNull CoordinatorLayout coordinatorErrorIndicator,
      @NonNull ShimmerLoadingBinding iDefaultPageLoading,
      @NonNull TryAgainBinding iNoInternetConnection, @NonNull ErrorViewBinding iUnknownError,
      @NonNull LinearLayout llRejectTask, @NonNull ConstraintLayout llRejectTaskContainer,
      @NonNull LinearLayout rootLayout, @NonNull RecyclerView rvReasonReject,
      @NonNull NestedScrollView svRejectReason, @NonNull TextView tvTitleReasonCancel,
      @NonNull View vLine, @NonNull View vLineButton) {
    this.rootView = rootView;
    this.btnRejectTask = btnRejectTask;
    this.closeDialogReject = closeDialogReject;
    this.coordinatorErrorIndicator = coordinatorErrorIndicator;
    this.iDefaultPageLoading = iDefaultPageLoading;
    this.iNoInternetConnection = iNoInternetConnection;
    this.iUnknownError = iUnknownError;
    this.llRejectTask = llRejectTask;
    this.llRejectTaskContainer = llRejectTaskContainer;
    this.rootLayout = rootLayout;
    this.rvReasonReject = rvReasonReject;
    this.svRejectReason = svRejectReason;
    this.tvTitleReasonCancel = tvTitleReasonCancel;
    this.vLine = vLine;
    this.vLineButton = vLineButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDetailRejectDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but returns the dialog's own root for bind;
    // attachment, if asked for, is a separate addView.
    View root = inflater.inflate(R.layout.task_detail_reject_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDetailRejectDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, and a null result breaks to the throw. For example,
    // if iNoInternetConnection is absent, the ShimmerLoadingBinding already built is discarded and
    // the message names R.id.iNoInternetConnection.
    missingId: {
      id = R.id.btnRejectTask;
      LPButton btnRejectTask = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectTask == null) {
        break missingId;
      }

      id = R.id.closeDialogReject;
      ImageView closeDialogReject = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogReject == null) {
        break missingId;
      }

      id = R.id.coordinatorErrorIndicator;
      CoordinatorLayout coordinatorErrorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorErrorIndicator == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      // Each include is found as a plain View and null-checked before its bind is called, so an
      // absent include is reported under this layout's ID.
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // Wrapping happens right after the null check and before the next lookup. Any exception from
      // ShimmerLoadingBinding.bind therefore propagates before later IDs here are checked.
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

      id = R.id.llRejectTask;
      LinearLayout llRejectTask = ViewBindings.findChildViewById(rootView, id);
      if (llRejectTask == null) {
        break missingId;
      }

      id = R.id.llRejectTaskContainer;
      ConstraintLayout llRejectTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRejectTaskContainer == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup; a root other than LinearLayout throws
      // ClassCastException after eight lookups have succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.rvReasonReject;
      RecyclerView rvReasonReject = ViewBindings.findChildViewById(rootView, id);
      if (rvReasonReject == null) {
        break missingId;
      }

      id = R.id.svRejectReason;
      NestedScrollView svRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (svRejectReason == null) {
        break missingId;
      }

      id = R.id.tvTitleReasonCancel;
      TextView tvTitleReasonCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReasonCancel == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Typed as View, so only an absent ID, never a class mismatch, can stop these last two
      // steps.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLineButton;
      View vLineButton = ViewBindings.findChildViewById(rootView, id);
      if (vLineButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so every argument, including the three
      // nested bindings, is non-null.
      return new TaskDetailRejectDialogFragmentBinding((LinearLayout) rootView, btnRejectTask,
          closeDialogReject, coordinatorErrorIndicator, binding_iDefaultPageLoading,
          binding_iNoInternetConnection, binding_iUnknownError, llRejectTask, llRejectTaskContainer,
          rootLayout, rvReasonReject, svRejectReason, tvTitleReasonCancel, vLine, vLineButton);
    }
    // Converts the last attempted ID into its resource name, so the message identifies which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
