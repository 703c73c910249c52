/*
 * Exposes the views of the item_pickup_point layout, a ConstraintLayout root with two icons, a
 * container row and three text views, as one holder of final non-null fields. inflate builds the
 * tree and hands it to bind; bind also accepts a tree inflated elsewhere. bind resolves the six
 * children in a fixed order and builds the holder only if all are present. Otherwise it throws
 * with the resource name of the first absent view.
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

public final class PickupPointItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivFluctuation;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvCurrentMonth;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPoint;

  private PickupPointItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivFluctuation, @NonNull LinearLayout llContainer,
      @NonNull TextView tvCurrentMonth, @NonNull TextView tvDate, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivFluctuation = ivFluctuation;
    this.llContainer = llContainer;
    this.tvCurrentMonth = tvCurrentMonth;
    this.tvDate = tvDate;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the inflater use the parent for layout params only. Attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pickup_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupPointItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    missingId: {
      // Setting id before each lookup means a break leaves it naming the view just searched for.
      // For example, if tvDate is absent, the four earlier lookups pass, the block exits there,
      // and the message names tvDate.
      id = R.id.ivArrow;
      // The generic lookup result is cast on assignment, so a child with this id but not an
      // ImageView throws ClassCastException rather than the missing-view error.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, R.id.ivArrow);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivFluctuation;
      ImageView ivFluctuation = ViewBindings.findChildViewById(rootView, R.id.ivFluctuation);
      if (ivFluctuation == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, R.id.llContainer);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvCurrentMonth;
      TextView tvCurrentMonth = ViewBindings.findChildViewById(rootView, R.id.tvCurrentMonth);
      if (tvCurrentMonth == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tvDate);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, R.id.tvPoint);
      if (tvPoint == null) {
        break missingId;
      }

      // The root is cast only after all six children are found; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new PickupPointItemBinding((ConstraintLayout) rootView, ivArrow, ivFluctuation,
          llContainer, tvCurrentMonth, tvDate, tvPoint);
    }
    // Runs only after a break; getResourceName formats the numeric id as package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
