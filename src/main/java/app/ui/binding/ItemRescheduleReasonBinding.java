/*
 * Binds one row of a reschedule-reason list: a container with a radio button, the reason text and
 * a bottom line view. inflate builds the row, and bind gathers the four children. bind throws a
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemRescheduleReasonBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ConstraintLayout llReason;

  public final RadioButton rbReason;

  public final TextView tvContentReason;

  /**
   * Plain View; bind still requires it to exist, just like the other children.
   */
  public final View vBottomLine;

  private ItemRescheduleReasonBinding(LinearLayout rootView, ConstraintLayout llReason,
      RadioButton rbReason, TextView tvContentReason, View vBottomLine) {
    this.rootView = rootView;
    this.llReason = llReason;
    this.rbReason = rbReason;
    this.tvContentReason = tvContentReason;
    this.vBottomLine = vBottomLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRescheduleReasonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the row as the returned view. The optional addView below attaches
    // it and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reschedule_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRescheduleReasonBinding bind(View rootView) {
    int id;
    // Checks run in the order llReason, rbReason, tvContentReason, vBottomLine, so if both
    // rbReason and vBottomLine are absent the message names rbReason.
    missingId: {
      id = R.id.llReason;
      ConstraintLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.rbReason;
      RadioButton rbReason = ViewBindings.findChildViewById(rootView, id);
      if (rbReason == null) {
        break missingId;
      }

      id = R.id.tvContentReason;
      TextView tvContentReason = ViewBindings.findChildViewById(rootView, id);
      if (tvContentReason == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before any binding
      // is returned.
      return new ItemRescheduleReasonBinding((LinearLayout) rootView, llReason, rbReason,
          tvContentReason, vBottomLine);
    }
    // getResourceName turns the last id tried into the package:id/name form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
