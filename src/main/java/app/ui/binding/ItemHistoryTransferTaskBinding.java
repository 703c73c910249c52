/*
 * Wraps item_history_transfer_task, whose root is a LinearLayout, exposing a ConstraintLayout, two
 * AppCompatImageViews, an inner LinearLayout and four TextViews. inflate builds the tree without
 * attaching it during inflation, optionally adds it to the parent, then calls bind. bind looks up
 * seven children by ID in a fixed order, stopping at the first absent one, and fills the private
 * constructor. Each public field therefore refers to a view of the tree passed in.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemHistoryTransferTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHistoryList;

  @NonNull
  public final AppCompatImageView ivHistoryDetailAction;

  @NonNull
  public final AppCompatImageView ivHistoryIcon;

  /**
   * Aliases the root LinearLayout; rootView and rootLayout are the same object.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout llHistoryInf;

  @NonNull
  public final TextView tvShipmentIdHistory;

  @NonNull
  public final TextView tvStatusHistory;

  @NonNull
  public final TextView tvTimeHistory;

  @NonNull
  public final TextView tvTypeHistory;

  private ItemHistoryTransferTaskBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHistoryList, @NonNull AppCompatImageView ivHistoryDetailAction,
      @NonNull AppCompatImageView ivHistoryIcon, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout llHistoryInf, @NonNull TextView tvShipmentIdHistory,
      @NonNull TextView tvStatusHistory, @NonNull TextView tvTimeHistory,
      @NonNull TextView tvTypeHistory) {
    this.rootView = rootView;
    this.clHistoryList = clHistoryList;
    this.ivHistoryDetailAction = ivHistoryDetailAction;
    this.ivHistoryIcon = ivHistoryIcon;
    this.rootLayout = rootLayout;
    this.llHistoryInf = llHistoryInf;
    this.tvShipmentIdHistory = tvShipmentIdHistory;
    this.tvStatusHistory = tvStatusHistory;
    this.tvTimeHistory = tvTimeHistory;
    this.tvTypeHistory = tvTypeHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTransferTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Adding the view separately keeps the
    // inflated LinearLayout as the value handed to bind.
    View root = inflater.inflate(R.layout.item_history_transfer_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTransferTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, and a null result breaks to the throw with that
    // ID. If both ivHistoryIcon and tvTimeHistory are missing, only ivHistoryIcon is reported,
    // because lookups stop at the first failure.
    missingId: {
      id = R.id.clHistoryList;
      ConstraintLayout clHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (clHistoryList == null) {
        break missingId;
      }

      id = R.id.ivHistoryDetailAction;
      // The generic lookup's result is cast to AppCompatImageView on assignment, so a view of an
      // unrelated class under this ID throws ClassCastException instead of breaking out.
      AppCompatImageView ivHistoryDetailAction = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryDetailAction == null) {
        break missingId;
      }

      id = R.id.ivHistoryIcon;
      AppCompatImageView ivHistoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryIcon == null) {
        break missingId;
      }

      // Taken by cast of the root rather than by lookup; a root of another class throws
      // ClassCastException here, after three lookups have already succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.llHistoryInf;
      LinearLayout llHistoryInf = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryInf == null) {
        break missingId;
      }

      id = R.id.tvShipmentIdHistory;
      TextView tvShipmentIdHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentIdHistory == null) {
        break missingId;
      }

      id = R.id.tvStatusHistory;
      TextView tvStatusHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHistory == null) {
        break missingId;
      }

      id = R.id.tvTimeHistory;
      TextView tvTimeHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeHistory == null) {
        break missingId;
      }

      id = R.id.tvTypeHistory;
      TextView tvTypeHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeHistory == null) {
        break missingId;
      }

      // All seven lookups succeeded to reach this point, so every constructor argument is
      // non-null.
      return new ItemHistoryTransferTaskBinding((LinearLayout) rootView, clHistoryList,
          ivHistoryDetailAction, ivHistoryIcon, rootLayout, llHistoryInf, tvShipmentIdHistory,
          tvStatusHistory, tvTimeHistory, tvTypeHistory);
    }
    // Converts the failed ID into its "package:id/name" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
