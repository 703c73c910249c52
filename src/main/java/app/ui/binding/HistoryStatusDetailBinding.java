/*
 * Turns the item_history_status_detail layout, rooted at a ConstraintLayout, into a holder of
 * typed references: an indicator image and its LinearLayout, four text views and two divider
 * views. inflate creates the tree and hands it to bind. bind finds the eight children by id and
 * stops at the first one absent. Only after all are found does it cast the root and construct the
 * binding. Callers may also call bind directly on a view tree they inflated elsewhere.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class HistoryStatusDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView indicatorStatusImage;

  @NonNull
  public final LinearLayout indicatorStatusActiveLayout;

  @NonNull
  public final TextView statusHistoryDate;

  @NonNull
  public final TextView statusHistory;

  @NonNull
  public final TextView statusHistoryFrom;

  @NonNull
  public final TextView statusHistoryTime;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  private HistoryStatusDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView indicatorStatusImage,
      @NonNull LinearLayout indicatorStatusActiveLayout, @NonNull TextView statusHistoryDate,
      @NonNull TextView statusHistory, @NonNull TextView statusHistoryFrom,
      @NonNull TextView statusHistoryTime, @NonNull View firstDivider,
      @NonNull View secondDivider) {
    // Only bind calls this private constructor, after it has found every argument non-null.
    this.rootView = rootView;
    this.indicatorStatusImage = indicatorStatusImage;
    this.indicatorStatusActiveLayout = indicatorStatusActiveLayout;
    this.statusHistoryDate = statusHistoryDate;
    this.statusHistory = statusHistory;
    this.statusHistoryFrom = statusHistoryFrom;
    this.statusHistoryTime = statusHistoryTime;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryStatusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the new root rather than
    // the parent. A parent, if given, still supplies layout params for the root's layout_
    // attributes.
    View root = inflater.inflate(R.layout.item_history_status_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryStatusDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow this order. If the image and both dividers are missing, the break comes at
      // R.id.ivIndicatorStatus and only that id is reported.
      id = R.id.ivIndicatorStatus;
      ImageView indicatorStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (indicatorStatusImage == null) {
        break missingId;
      }

      id = R.id.llIndicatorStatusActive;
      LinearLayout indicatorStatusActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorStatusActiveLayout == null) {
        break missingId;
      }

      id = R.id.tvDateStatusHistory;
      TextView statusHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (statusHistoryDate == null) {
        break missingId;
      }

      id = R.id.tvStatusHistory;
      TextView statusHistory = ViewBindings.findChildViewById(rootView, id);
      if (statusHistory == null) {
        break missingId;
      }

      id = R.id.tvStatusHistoryFrom;
      TextView statusHistoryFrom = ViewBindings.findChildViewById(rootView, id);
      if (statusHistoryFrom == null) {
        break missingId;
      }

      id = R.id.tvTimeStatusHistory;
      TextView statusHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (statusHistoryTime == null) {
        break missingId;
      }

      id = R.id.vDividerFirst;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.vDividerSecond;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported even when
      // the root's type is also wrong.
      return new HistoryStatusDetailBinding((ConstraintLayout) rootView, indicatorStatusImage,
          indicatorStatusActiveLayout, statusHistoryDate, statusHistory, statusHistoryFrom,
          statusHistoryTime, firstDivider, secondDivider);
    }
    // id holds the id assigned just before the break. getResourceName gives its full name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
