/*
 * Maps the fragment_transfer_task_detail layout, rooted at a FrameLayout, onto typed fields. These
 * include three buttons with their containers and a task RecyclerView. A NestedScrollView child,
 * paired title and value text views, two images and a divider complete the view fields. Two nested
 * layouts are held as NoInternetConnectionBinding and UnknownErrorBinding. inflate creates the
 * tree and passes it to bind. bind resolves twenty-two ids in a fixed order, wraps each nested
 * layout with its own bind call and reuses the root as rootFrame. It then either builds the
 * binding or throws, naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class TransferTaskDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button acceptAllButton;

  @NonNull
  public final Button cancelAllButton;

  @NonNull
  public final Button rejectAllButton;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final View divider;

  /**
   * Holds the same object as the private rootView, made public as a field.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * A nested binding, not a View. The nested layout's children are reached through it.
   */
  @NonNull
  public final NoInternetConnectionBinding noInternetConnection;

  /**
   * Also a nested binding, built by UnknownErrorBinding.bind from the nested layout's root view.
   */
  @NonNull
  public final UnknownErrorBinding unknownError;

  @NonNull
  public final ImageView contactReceiverImage;

  @NonNull
  public final ImageView timeLimitInfoImage;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final RecyclerView taskList;

  /**
   * A NestedScrollView found as a child under R.id.svContent. It is a different object from the
   * FrameLayout root.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextView koliTotal;

  @NonNull
  public final TextView koliTotalTitle;

  @NonNull
  public final TextView reason;

  @NonNull
  public final TextView reasonTitle;

  @NonNull
  public final TextView taskTotal;

  @NonNull
  public final TextView taskTotalTitle;

  @NonNull
  public final TextView transferActor;

  @NonNull
  public final TextView transferActorTitle;

  @NonNull
  public final TextView transferLimitTitle;

  @NonNull
  public final TextView transferTimeLimit;

  /**
   * Private, so instances come only from bind, after all twenty-two lookups and both nested bind
   * calls have succeeded.
   */
  private TransferTaskDetailBinding(@NonNull FrameLayout rootView, @NonNull Button acceptAllButton,
      @NonNull Button cancelAllButton, @NonNull Button rejectAllButton,
      @NonNull ConstraintLayout buttonContainer, @NonNull View divider,
      @NonNull FrameLayout rootFrame, @NonNull NoInternetConnectionBinding noInternetConnection,
      @NonNull UnknownErrorBinding unknownError, @NonNull ImageView contactReceiverImage,
      @NonNull ImageView timeLimitInfoImage, @NonNull LinearLayout buttonLayout,
      @NonNull RecyclerView taskList, @NonNull NestedScrollView contentScrollView,
      @NonNull TextView koliTotal, @NonNull TextView koliTotalTitle, @NonNull TextView reason,
      @NonNull TextView reasonTitle, @NonNull TextView taskTotal,
      @NonNull TextView taskTotalTitle, @NonNull TextView transferActor,
      @NonNull TextView transferActorTitle, @NonNull TextView transferLimitTitle,
      @NonNull TextView transferTimeLimit) {
    this.rootView = rootView;
    this.acceptAllButton = acceptAllButton;
    this.cancelAllButton = cancelAllButton;
    this.rejectAllButton = rejectAllButton;
    this.buttonContainer = buttonContainer;
    this.divider = divider;
    this.rootFrame = rootFrame;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.contactReceiverImage = contactReceiverImage;
    this.timeLimitInfoImage = timeLimitInfoImage;
    this.buttonLayout = buttonLayout;
    this.taskList = taskList;
    this.contentScrollView = contentScrollView;
    this.koliTotal = koliTotal;
    this.koliTotalTitle = koliTotalTitle;
    this.reason = reason;
    this.reasonTitle = reasonTitle;
    this.taskTotal = taskTotal;
    this.taskTotalTitle = taskTotalTitle;
    this.transferActor = transferActor;
    this.transferActorTitle = transferActorTitle;
    this.transferLimitTitle = transferLimitTitle;
    this.transferTimeLimit = transferTimeLimit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root. A given parent still
    // supplies its layout params, and any attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_transfer_task_detail, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferTaskDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported. If btnRejectAll and tvReason are
      // both missing, id is R.id.btnRejectAll at the break and only that name appears.
      id = R.id.btnAcceptAll;
      Button acceptAllButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptAllButton == null) {
        break missingId;
      }

      id = R.id.btnCancelAll;
      Button cancelAllButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelAllButton == null) {
        break missingId;
      }

      id = R.id.btnRejectAll;
      Button rejectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectAllButton == null) {
        break missingId;
      }

      id = R.id.clButtonLayout;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is not searched for among its children but cast directly. A root of another type
      // therefore throws ClassCastException here, after the first five lookups have succeeded.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.iNoInternetConnection;
      // Finds the nested layout's root as a plain View first, so a missing one is reported under
      // R.id.iNoInternetConnection.
      View noInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }
      // Runs only once that view exists. Nothing here catches what this call throws, so such an
      // exception leaves bind without the missing-id message.
      NoInternetConnectionBinding binding_noInternetConnection = NoInternetConnectionBinding.bind(noInternetConnection);

      id = R.id.iUnknownError;
      View unknownError = ViewBindings.findChildViewById(rootView, id);
      if (unknownError == null) {
        break missingId;
      }
      // Follows the same pattern as the previous nested layout. A missing root reports
      // R.id.iUnknownError, and an exception from UnknownErrorBinding.bind passes through
      // uncaught.
      UnknownErrorBinding binding_unknownError = UnknownErrorBinding.bind(unknownError);

      id = R.id.imgContactReceiver;
      ImageView contactReceiverImage = ViewBindings.findChildViewById(rootView, id);
      if (contactReceiverImage == null) {
        break missingId;
      }

      id = R.id.imgTimeLimitInfo;
      ImageView timeLimitInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitInfoImage == null) {
        break missingId;
      }

      id = R.id.llButtonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.rvTask;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      id = R.id.svContent;
      // The generic lookup's result is cast to the variable's type. A view under R.id.svContent
      // that is not a NestedScrollView throws ClassCastException here, not the missing-id
      // exception.
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.tvKoliTotal;
      TextView koliTotal = ViewBindings.findChildViewById(rootView, id);
      if (koliTotal == null) {
        break missingId;
      }

      id = R.id.tvKoliTotalTitle;
      TextView koliTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (koliTotalTitle == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.tvReasonTitle;
      TextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (reasonTitle == null) {
        break missingId;
      }

      id = R.id.tvTaskTotal;
      TextView taskTotal = ViewBindings.findChildViewById(rootView, id);
      if (taskTotal == null) {
        break missingId;
      }

      id = R.id.tvTaskTotalTitle;
      TextView taskTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTotalTitle == null) {
        break missingId;
      }

      id = R.id.tvTransferActor;
      TextView transferActor = ViewBindings.findChildViewById(rootView, id);
      if (transferActor == null) {
        break missingId;
      }

      id = R.id.tvTransferActorTitle;
      TextView transferActorTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferActorTitle == null) {
        break missingId;
      }

      id = R.id.tvTransferLimitTitle;
      TextView transferLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (transferLimitTitle == null) {
        break missingId;
      }

      id = R.id.tvTransferTimeLimit;
      TextView transferTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (transferTimeLimit == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so getRoot and rootFrame return the same
      // FrameLayout.
      return new TransferTaskDetailBinding((FrameLayout) rootView, acceptAllButton, cancelAllButton,
          rejectAllButton, buttonContainer, divider, rootFrame, binding_noInternetConnection,
          binding_unknownError, contactReceiverImage, timeLimitInfoImage, buttonLayout, taskList,
          contentScrollView, koliTotal, koliTotalTitle, reason, reasonTitle, taskTotal,
          taskTotalTitle, transferActor, transferActorTitle, transferLimitTitle, transferTimeLimit);
    }
    // Reached only through a break. id holds the last id assigned, and getResourceName expands it
    // into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
