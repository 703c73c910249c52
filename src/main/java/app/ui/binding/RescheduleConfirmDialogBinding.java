/*
 * Holds typed references to the reschedule_confirm_dialog_fragment layout under a LinearLayout
 * root. The views are a Button, a close ImageView, two BulletTextViews, a title, a divider View
 * and two container layouts. inflate passes the new root to bind. bind runs eight ID lookups with
 * one root cast in between and creates the object only if all succeed. Otherwise it throws
 * NullPointerException with the first missing ID's resource name.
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

public final class RescheduleConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmReschedule;

  @NonNull
  public final ImageView closeDialogConfirmReschedule;

  /**
   * Despite the ll prefix this is a ConstraintLayout, while llConfirmRescheduleTask is a
   * LinearLayout.
   */
  @NonNull
  public final ConstraintLayout llConfirmReschedule;

  @NonNull
  public final LinearLayout llConfirmRescheduleTask;

  /**
   * Not a child: bind assigns the root view here, so dialogContainer and getRoot() are the same
   * object.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * bind casts the found view to BulletTextView, as for tvContent2Confirm, so a different view
   * type under this ID throws ClassCastException.
   */
  @NonNull
  public final BulletTextView tvContent1Confirm;

  @NonNull
  public final BulletTextView tvContent2Confirm;

  @NonNull
  public final TextView tvTitleReschedulePickupConfirm;

  @NonNull
  public final View vLine;

  private RescheduleConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmReschedule, @NonNull ImageView closeDialogConfirmReschedule,
      @NonNull ConstraintLayout llConfirmReschedule,
      @NonNull LinearLayout llConfirmRescheduleTask, @NonNull LinearLayout dialogContainer,
      @NonNull BulletTextView tvContent1Confirm, @NonNull BulletTextView tvContent2Confirm,
      @NonNull TextView tvTitleReschedulePickupConfirm, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnConfirmReschedule = btnConfirmReschedule;
    this.closeDialogConfirmReschedule = closeDialogConfirmReschedule;
    this.llConfirmReschedule = llConfirmReschedule;
    this.llConfirmRescheduleTask = llConfirmRescheduleTask;
    this.dialogContainer = dialogContainer;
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
  public static RescheduleConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the LinearLayout root itself, not the parent.
    View root = inflater.inflate(R.layout.reschedule_confirm_dialog_fragment, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RescheduleConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in order, and the first null one breaks out with id still set to that view's ID.
    missingId: {
      id = R.id.btnConfirmReschedule;
      Button btnConfirmReschedule = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmReschedule == null) {
        break missingId;
      }

      id = R.id.closeDialogConfirmReschedule;
      ImageView closeDialogConfirmReschedule = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogConfirmReschedule == null) {
        break missingId;
      }

      id = R.id.llConfirmReschedule;
      ConstraintLayout llConfirmReschedule = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmReschedule == null) {
        break missingId;
      }

      id = R.id.llConfirmRescheduleTask;
      LinearLayout llConfirmRescheduleTask = ViewBindings.findChildViewById(rootView, id);
      if (llConfirmRescheduleTask == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException after the first four lookups succeed.
      LinearLayout dialogContainer = (LinearLayout) rootView;

      id = R.id.tvContent1Confirm;
      BulletTextView tvContent1Confirm = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1Confirm == null) {
        break missingId;
      }

      id = R.id.tvContent2Confirm;
      BulletTextView tvContent2Confirm = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2Confirm == null) {
        break missingId;
      }

      id = R.id.tvTitleReschedulePickupConfirm;
      TextView tvTitleReschedulePickupConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReschedulePickupConfirm == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only once all eight lookups succeeded; the root is cast a second time for the root
      // field.
      return new RescheduleConfirmDialogBinding((LinearLayout) rootView, btnConfirmReschedule,
          closeDialogConfirmReschedule, llConfirmReschedule, llConfirmRescheduleTask,
          dialogContainer, tvContent1Confirm, tvContent2Confirm, tvTitleReschedulePickupConfirm,
          vLine);
    }
    // Example: without vLine, seven lookups pass, the eighth fails, id stays R.id.vLine, and the
    // message ends with the name for id/vLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
