/*
 * Binds the item_update_quantity_group row layout: a ConstraintLayout root with a checkbox, a
 * disabled-checkbox image, a linear section, a group header container, a nested RecyclerView, a
 * bundle id text and a divider view. inflate builds the row detached unless asked to attach, then
 * calls bind. bind resolves the seven children in order and either returns a complete binding or
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpdateQuantityGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbxMark;

  @NonNull
  public final ImageView imgCheckboxDisable;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Despite the ll prefix, this is held as a ConstraintLayout, and bind casts the found view to
   * that type.
   */
  @NonNull
  public final ConstraintLayout llBundleGroupId;

  /**
   * This nested RecyclerView is only bound here. Its adapter and layout manager must be supplied
   * by whoever uses the row.
   */
  @NonNull
  public final RecyclerView rvBundleListGroup;

  @NonNull
  public final TextView tvBundleId;

  /**
   * This is a plain View with no cast, so any widget type under vBottomLineGroupId is accepted.
   */
  @NonNull
  public final View vBottomLineGroupId;

  private UpdateQuantityGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbxMark, @NonNull ImageView imgCheckboxDisable,
      @NonNull LinearLayout linearLayout5, @NonNull ConstraintLayout llBundleGroupId,
      @NonNull RecyclerView rvBundleListGroup, @NonNull TextView tvBundleId,
      @NonNull View vBottomLineGroupId) {
    this.rootView = rootView;
    this.cbxMark = cbxMark;
    this.imgCheckboxDisable = imgCheckboxDisable;
    this.linearLayout5 = linearLayout5;
    this.llBundleGroupId = llBundleGroupId;
    this.rvBundleListGroup = rvBundleListGroup;
    this.tvBundleId = tvBundleId;
    this.vBottomLineGroupId = vBottomLineGroupId;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateQuantityGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with parent only for layout params. When attachToParent is true, addView
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_update_quantity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateQuantityGroupItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cbxMark;
      // A view under cbxMark that is not a CheckBox throws ClassCastException here, before any
      // null check runs.
      CheckBox cbxMark = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbxMark == null) {
        break missingId;
      }

      id = R.id.imgCheckboxDisable;
      ImageView imgCheckboxDisable = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgCheckboxDisable == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.llBundleGroupId;
      ConstraintLayout llBundleGroupId = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBundleGroupId == null) {
        break missingId;
      }

      id = R.id.rvBundleListGroup;
      RecyclerView rvBundleListGroup = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBundleListGroup == null) {
        break missingId;
      }

      id = R.id.tvBundleId;
      TextView tvBundleId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleId == null) {
        break missingId;
      }

      id = R.id.vBottomLineGroupId;
      // This is the only lookup without a cast. Only a missing id can stop bind at this step.
      View vBottomLineGroupId = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLineGroupId == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root. All seven children are non-null when this
      // line runs.
      return new UpdateQuantityGroupItemBinding((ConstraintLayout) rootView, cbxMark,
          imgCheckboxDisable, linearLayout5, llBundleGroupId, rvBundleListGroup, tvBundleId,
          vBottomLineGroupId);
    }
    // For example, if rvBundleListGroup is absent, the loop of checks stops there, and its
    // resource name is the one put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
