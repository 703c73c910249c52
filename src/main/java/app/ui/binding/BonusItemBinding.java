/*
 * Gives typed, non-null access to the views of the item_bonus layout: a ConstraintLayout root
 * holding an icon, an info row and four text views. Callers either let inflate build the tree,
 * which then goes through bind, or hand an already inflated tree straight to bind. bind looks up
 * each required child in a fixed order and builds the holder only when every lookup succeeds. The
 * first child not found ends the lookup with an exception that names its resource.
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

public final class BonusItemBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns the concrete ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBonusIcon;

  @NonNull
  public final LinearLayout llBonusInfo;

  @NonNull
  public final TextView tvBonusDate;

  @NonNull
  public final TextView tvBonusId;

  @NonNull
  public final TextView tvBonusType;

  @NonNull
  public final TextView tvTotalAmmount;

  private BonusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBonusIcon, @NonNull LinearLayout llBonusInfo,
      @NonNull TextView tvBonusDate, @NonNull TextView tvBonusId, @NonNull TextView tvBonusType,
      @NonNull TextView tvTotalAmmount) {
    this.rootView = rootView;
    this.ivBonusIcon = ivBonusIcon;
    this.llBonusInfo = llBonusInfo;
    this.tvBonusDate = tvBonusDate;
    this.tvBonusId = tvBonusId;
    this.tvBonusType = tvBonusType;
    this.tvTotalAmmount = tvTotalAmmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view. When attachToParent is true, parent must be non-null because
    // addView is called on it next.
    View root = inflater.inflate(R.layout.item_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error below.
    int id;
    missingId: {
      // id is assigned before every lookup, so a break leaves it holding the view that was not
      // found. For example, if tvBonusId is absent, the three views before it succeed, the block
      // exits there, and the message names tvBonusId.
      id = R.id.ivBonusIcon;
      // findChildViewById returns a generic type, so this assignment casts the result. A child
      // with this id but another class fails with ClassCastException, not with the missing-view
      // error.
      AppCompatImageView ivBonusIcon = ViewBindings.findChildViewById(rootView, R.id.ivBonusIcon);
      if (ivBonusIcon == null) {
        break missingId;
      }

      id = R.id.llBonusInfo;
      LinearLayout llBonusInfo = ViewBindings.findChildViewById(rootView, R.id.llBonusInfo);
      if (llBonusInfo == null) {
        break missingId;
      }

      id = R.id.tvBonusDate;
      TextView tvBonusDate = ViewBindings.findChildViewById(rootView, R.id.tvBonusDate);
      if (tvBonusDate == null) {
        break missingId;
      }

      id = R.id.tvBonusId;
      TextView tvBonusId = ViewBindings.findChildViewById(rootView, R.id.tvBonusId);
      if (tvBonusId == null) {
        break missingId;
      }

      id = R.id.tvBonusType;
      TextView tvBonusType = ViewBindings.findChildViewById(rootView, R.id.tvBonusType);
      if (tvBonusType == null) {
        break missingId;
      }

      id = R.id.tvTotalAmmount;
      TextView tvTotalAmmount = ViewBindings.findChildViewById(rootView, R.id.tvTotalAmmount);
      if (tvTotalAmmount == null) {
        break missingId;
      }

      // The root is cast only after all six children are found. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new BonusItemBinding((ConstraintLayout) rootView, ivBonusIcon, llBonusInfo, tvBonusDate,
          tvBonusId, tvBonusType, tvTotalAmmount);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
