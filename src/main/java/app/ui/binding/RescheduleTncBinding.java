/*
 * Binds the fragment_reschedule_tnc layout, whose root is a LinearLayout, to a holder of non-null
 * references. The references cover a confirm button, a close icon, two inner layouts, two
 * BulletTextView items, a title, a divider view and the root itself. inflate builds the tree and
 * passes it to bind, which can also be called directly on an existing tree. bind resolves each
 * child in declaration order, takes the container from the root by a cast partway through, and
 * throws with the resource name of the first child not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.BulletTextView;

public final class RescheduleTncBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmReschedule;

  @NonNull
  public final ImageView closeDialog;

  /**
   * Typed as ConstraintLayout even though its field name starts with ll; the lookup in bind casts
   * to that class.
   */
  @NonNull
  public final ConstraintLayout llConfirmReschedule;

  @NonNull
  public final LinearLayout llConfirmRescheduleTask;

  /**
   * Not looked up: bind assigns it by casting the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * BulletTextView comes from the app's widget package. It is found and cast like any other child,
   * so the view with this id must be of that class.
   */
  @NonNull
  public final BulletTextView tvContent1Confirm;

  @NonNull
  public final BulletTextView tvContent2Confirm;

  @NonNull
  public final TextView tvTitleReschedulePickupConfirm;

  /**
   * Typed as plain View, so any view class with id vLine satisfies the cast; only its absence can
   * fail.
   */
  @NonNull
  public final View vLine;

  private RescheduleTncBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmReschedule, @NonNull ImageView closeDialog,
      @NonNull ConstraintLayout llConfirmReschedule, @NonNull LinearLayout llConfirmRescheduleTask,
      @NonNull LinearLayout container, @NonNull BulletTextView tvContent1Confirm,
      @NonNull BulletTextView tvContent2Confirm, @NonNull TextView tvTitleReschedulePickupConfirm,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnConfirmReschedule = btnConfirmReschedule;
    this.closeDialog = closeDialog;
    this.llConfirmReschedule = llConfirmReschedule;
    this.llConfirmRescheduleTask = llConfirmRescheduleTask;
    this.container = container;
    this.tvContent1Confirm = tvContent1Confirm;
    this.tvContent2Confirm = tvContent2Confirm;
    this.tvTitleReschedulePickupConfirm = tvTitleReschedulePickupConfirm;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RescheduleTncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reschedule_tnc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RescheduleTncBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves the missing view's id for the message
      // after the block.
      id = R.id.btnConfirmReschedule;
      // The generic result is cast to Button on assignment. A child with this id but another class
      // throws ClassCastException instead of the missing-view error.
      Button btnConfirmReschedule = ViewBindings.findChildViewById(rootView, R.id.btnConfirmReschedule);
      if (btnConfirmReschedule == null) {
        break missingId;
      }

      id = R.id.closeDialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, R.id.closeDialog);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.llConfirmReschedule;
      ConstraintLayout llConfirmReschedule = ViewBindings.findChildViewById(rootView, R.id.llConfirmReschedule);
      if (llConfirmReschedule == null) {
        break missingId;
      }

      id = R.id.llConfirmRescheduleTask;
      LinearLayout llConfirmRescheduleTask = ViewBindings.findChildViewById(rootView, R.id.llConfirmRescheduleTask);
      if (llConfirmRescheduleTask == null) {
        break missingId;
      }

      // The root cast runs after the first four lookups. A root that is not a LinearLayout throws
      // ClassCastException only if those four children were found; otherwise the missing-view
      // error is raised first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvContent1Confirm;
      BulletTextView tvContent1Confirm = ViewBindings.findChildViewById(rootView, R.id.tvContent1Confirm);
      if (tvContent1Confirm == null) {
        break missingId;
      }

      id = R.id.tvContent2Confirm;
      BulletTextView tvContent2Confirm = ViewBindings.findChildViewById(rootView, R.id.tvContent2Confirm);
      if (tvContent2Confirm == null) {
        break missingId;
      }

      id = R.id.tvTitleReschedulePickupConfirm;
      TextView tvTitleReschedulePickupConfirm = ViewBindings.findChildViewById(rootView, R.id.tvTitleReschedulePickupConfirm);
      if (tvTitleReschedulePickupConfirm == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, R.id.vLine);
      if (vLine == null) {
        break missingId;
      }

      // Positional arguments must follow the constructor's order. The two BulletTextView arguments
      // share a type, so swapping them would compile but exchange the two bullet items.
      return new RescheduleTncBinding((LinearLayout) rootView, btnConfirmReschedule, closeDialog,
          llConfirmReschedule, llConfirmRescheduleTask, container, tvContent1Confirm,
          tvContent2Confirm, tvTitleReschedulePickupConfirm, vLine);
    }
    // Reached only through a break; getResourceName gives the package:type/name text of the id
    // left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
