/*
 * Gives typed access to item_pickup_point_year: a year label and a nested list of pick-up points
 * under it. Inflate creates the view and passes it to bind, which resolves both children and
 * throws if either is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemPickupPointYearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView pickupPointList;

  @NonNull
  public final TextView yearText;

  private ItemPickupPointYearBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pickupPointList, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.pickupPointList = pickupPointList;
    this.yearText = yearText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickupPointYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the view is added separately
    // through addView.
    View root = inflater.inflate(R.layout.item_pickup_point_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPickupPointYearBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // The list is looked up first, so if both children are missing, the error names
      // rvPickupPoint.
      id = R.id.rvPickupPoint;
      RecyclerView pickupPointList = ViewBindings.findChildViewById(rootView, id);
      if (pickupPointList == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemPickupPointYearBinding((LinearLayout) rootView, pickupPointList, yearText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
