/*
 * Binds one row of a sort-option list: a ConstraintLayout container holding a radio button and its
 * label text. inflate creates the row and attaches it only if asked. bind finds the three children
 * in order and throws a NullPointerException naming the first absent id.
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

public final class ItemFilterOtherSortBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as ConstraintLayout, while the row's LinearLayout is the root and is reached through
   * getRoot.
   */
  public final ConstraintLayout llOtherSortFilter;

  public final RadioButton rbSortFilter;

  public final TextView tvContentFilterOtherSort;

  private ItemFilterOtherSortBinding(LinearLayout rootView, ConstraintLayout llOtherSortFilter,
      RadioButton rbSortFilter, TextView tvContentFilterOtherSort) {
    this.rootView = rootView;
    this.llOtherSortFilter = llOtherSortFilter;
    this.rbSortFilter = rbSortFilter;
    this.tvContentFilterOtherSort = tvContentFilterOtherSort;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFilterOtherSortBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the row take layout params from its container, while attachToRoot false
    // returns the row itself for bind.
    View root = inflater.inflate(R.layout.item_filter_other_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFilterOtherSortBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.llOtherSortFilter;
      ConstraintLayout llOtherSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (llOtherSortFilter == null) {
        break missingId;
      }

      id = R.id.rbSortFilter;
      // The radio button is located on its own; bind places it in no RadioGroup and links it to no
      // other row.
      RadioButton rbSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (rbSortFilter == null) {
        break missingId;
      }

      id = R.id.tvContentFilterOtherSort;
      TextView tvContentFilterOtherSort = ViewBindings.findChildViewById(rootView, id);
      if (tvContentFilterOtherSort == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if a view from another layout
      // is passed in.
      return new ItemFilterOtherSortBinding((LinearLayout) rootView, llOtherSortFilter, rbSortFilter,
          tvContentFilterOtherSort);
    }
    // id still holds the last id tried, so the message names exactly the child whose lookup
    // failed, for example rbSortFilter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
