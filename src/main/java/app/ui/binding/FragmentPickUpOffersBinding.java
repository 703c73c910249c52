package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quavivik.services.driver.R;

/**
 * The type Fragment pick up offers binding.
 */
public final class FragmentPickUpOffersBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the constructor is private, so only bind builds this and every field
   * is non-null.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The App bar layout.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The Bt accept all.
   */
  @NonNull
  public final LinearLayout btAcceptAll;

  /**
   * The Bt reject all.
   */
  @NonNull
  public final Button btRejectAll;

  /**
   * The Button divider.
   */
  @NonNull
  public final View buttonDivider;

  /**
   * The Cl button layout.
   */
  @NonNull
  public final ConstraintLayout clButtonLayout;

  /**
   * The Divider.
   */
  @NonNull
  public final View divider;

  /**
   * The Rv pick up offers.
   */
  @NonNull
  public final RecyclerView rvPickUpOffers;

  /**
   * The Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The Tv total package accept btn.
   */
  @NonNull
  public final TextView tvTotalPackageAcceptBtn;

  /**
   * The Tv total request pick up.
   */
  @NonNull
  public final TextView tvTotalRequestPickUp;

  private FragmentPickUpOffersBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout btAcceptAll,
      @NonNull Button btRejectAll, @NonNull View buttonDivider,
      @NonNull ConstraintLayout clButtonLayout, @NonNull View divider,
      @NonNull RecyclerView rvPickUpOffers, @NonNull Toolbar toolbar,
      @NonNull TextView tvTotalPackageAcceptBtn, @NonNull TextView tvTotalRequestPickUp) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btAcceptAll = btAcceptAll;
    this.btRejectAll = btRejectAll;
    this.buttonDivider = buttonDivider;
    this.clButtonLayout = clButtonLayout;
    this.divider = divider;
    this.rvPickUpOffers = rvPickUpOffers;
    this.toolbar = toolbar;
    this.tvTotalPackageAcceptBtn = tvTotalPackageAcceptBtn;
    this.tvTotalRequestPickUp = tvTotalRequestPickUp;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment pick up offers binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment pick up offers binding
   */
  @NonNull
  public static FragmentPickUpOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return parent rather than the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_pick_up_offers, parent, false);
    // With attachToParent true, parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentPickUpOffersBinding.bind(root);
  }

  /**
   * Bind fragment pick up offers binding.
   *
   * @param rootView the root view
   * @return the fragment pick up offers binding
   */
  @NonNull
  public static FragmentPickUpOffersBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id set for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so only one missing id is reported
    // even if several are absent.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The view with this id must be a LinearLayout, not a Button; any other type throws
      // ClassCastException at this assignment.
      id = R.id.btAcceptAll;
      LinearLayout btAcceptAll = ViewBindings.findChildViewById(rootView, id);
      if (btAcceptAll == null) {
        break missingId;
      }

      id = R.id.btRejectAll;
      Button btRejectAll = ViewBindings.findChildViewById(rootView, id);
      if (btRejectAll == null) {
        break missingId;
      }

      id = R.id.buttonDivider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.clButtonLayout;
      ConstraintLayout clButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (clButtonLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvPickUpOffers;
      RecyclerView rvPickUpOffers = ViewBindings.findChildViewById(rootView, id);
      if (rvPickUpOffers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTotalPackageAcceptBtn;
      TextView tvTotalPackageAcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPackageAcceptBtn == null) {
        break missingId;
      }

      id = R.id.tvTotalRequestPickUp;
      TextView tvTotalRequestPickUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalRequestPickUp == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root throws ClassCastException even
      // after all lookups succeed.
      return new FragmentPickUpOffersBinding((ConstraintLayout) rootView, appBarLayout,
          btAcceptAll, btRejectAll, buttonDivider, clButtonLayout, divider, rvPickUpOffers, toolbar,
          tvTotalPackageAcceptBtn, tvTotalRequestPickUp);
    }
    // getResourceName gives a "package:type/name" string for the message, e.g. one ending in
    // id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
