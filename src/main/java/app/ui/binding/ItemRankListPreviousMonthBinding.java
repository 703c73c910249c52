/*
 * Inflates the item_rank_list_previous_month layout, or binds an existing tree from it, and
 * exposes an inner container, an arrow image, a linear layout, a RecyclerView and a month label.
 * The inflate method calls bind after an optional attach; bind looks up the five ids in order and
 * throws, naming the first one missing. Because it takes a parent with attachToParent, it can be
 * used from an adapter with attach set to false.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemRankListPreviousMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id clContainer; this is a child view, distinct from the ConstraintLayout root
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Bound from id ivArrow.
   */
  @NonNull
  public final ImageView arrow;

  /**
   * Bound from id llRankPreviousMonth.
   */
  @NonNull
  public final LinearLayout rankPreviousMonth;

  /**
   * Bound from id rvRankPreviousMonthTopThre, spelled exactly so in the layout.
   */
  @NonNull
  public final RecyclerView rankList;

  /**
   * Bound from id tvMonth.
   */
  @NonNull
  public final TextView month;

  private ItemRankListPreviousMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView arrow,
      @NonNull LinearLayout rankPreviousMonth, @NonNull RecyclerView rankList,
      @NonNull TextView month) {
    this.rootView = rootView;
    this.container = container;
    this.arrow = arrow;
    this.rankPreviousMonth = rankPreviousMonth;
    this.rankList = rankList;
    this.month = month;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankListPreviousMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the parent only supplies layout params; attaching happens below,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_rank_list_previous_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankListPreviousMonthBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.llRankPreviousMonth;
      LinearLayout rankPreviousMonth = ViewBindings.findChildViewById(rootView, id);
      if (rankPreviousMonth == null) {
        break missingId;
      }

      id = R.id.rvRankPreviousMonthTopThre;
      RecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
      if (rankList == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemRankListPreviousMonthBinding((ConstraintLayout) rootView, container, arrow,
          rankPreviousMonth, rankList, month);
    }
    // Example: if clContainer and ivArrow are found but llRankPreviousMonth is not, the message
    // ends with id/llRankPreviousMonth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
