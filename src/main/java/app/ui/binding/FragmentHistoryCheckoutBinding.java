/*
 * Binds the fragment_history_checkout layout: a LinearLayout root holding a Button, a
 * ConstraintLayout, a FrameLayout, a RecyclerView, two TextViews and three included layouts
 * wrapped in their own binding classes. Only the three-argument inflate exists here, so callers
 * always state a parent and whether to attach. bind then resolves every ID in a fixed order and
 * builds an instance whose fields never change. llHistoryCheckout is taken from the root itself
 * rather than looked up, so it and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class FragmentHistoryCheckoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckBalance;

  @NonNull
  public final ConstraintLayout clEmptyHistoryCheckout;

  @NonNull
  public final FrameLayout flFilterHistoryCheckout;

  @NonNull
  public final ShimmerLoadingBinding3 iLoadingHistoryCheckout;

  @NonNull
  public final TryAgainBinding iNoInternetConnection;

  @NonNull
  public final ErrorViewBinding iUnknownError;

  /**
   * Same object as rootView, so changes made through either reference affect the one root view.
   */
  @NonNull
  public final LinearLayout llHistoryCheckout;

  @NonNull
  public final RecyclerView rvHistoryCheckoutBalance;

  @NonNull
  public final TextView tvFilterHistoryWithdraw;

  @NonNull
  public final TextView tvTestingBanner;

  private FragmentHistoryCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCheckBalance, @NonNull ConstraintLayout clEmptyHistoryCheckout,
      @NonNull FrameLayout flFilterHistoryCheckout,
      @NonNull ShimmerLoadingBinding3 iLoadingHistoryCheckout,
      @NonNull TryAgainBinding iNoInternetConnection, @NonNull ErrorViewBinding iUnknownError,
      @NonNull LinearLayout llHistoryCheckout, @NonNull RecyclerView rvHistoryCheckoutBalance,
      @NonNull TextView tvFilterHistoryWithdraw, @NonNull TextView tvTestingBanner) {
    this.rootView = rootView;
    this.btnCheckBalance = btnCheckBalance;
    this.clEmptyHistoryCheckout = clEmptyHistoryCheckout;
    this.flFilterHistoryCheckout = flFilterHistoryCheckout;
    this.iLoadingHistoryCheckout = iLoadingHistoryCheckout;
    this.iNoInternetConnection = iNoInternetConnection;
    this.iUnknownError = iUnknownError;
    this.llHistoryCheckout = llHistoryCheckout;
    this.rvHistoryCheckoutBalance = rvHistoryCheckoutBalance;
    this.tvFilterHistoryWithdraw = tvFilterHistoryWithdraw;
    this.tvTestingBanner = tvTestingBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent is allowed only with attachToParent false; otherwise parent.addView throws
   * NullPointerException. When a parent is given, the inflater still applies its layout params to
   * the root.
   */
  @NonNull
  public static FragmentHistoryCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryCheckoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path below, with id holding the ID that was not
    // found.
    missingId: {
      id = R.id.btnCheckBalance;
      Button btnCheckBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckBalance == null) {
        break missingId;
      }

      id = R.id.clEmptyHistoryCheckout;
      ConstraintLayout clEmptyHistoryCheckout = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyHistoryCheckout == null) {
        break missingId;
      }

      id = R.id.flFilterHistoryCheckout;
      FrameLayout flFilterHistoryCheckout = ViewBindings.findChildViewById(rootView, id);
      if (flFilterHistoryCheckout == null) {
        break missingId;
      }

      id = R.id.iLoadingHistoryCheckout;
      View iLoadingHistoryCheckout = ViewBindings.findChildViewById(rootView, id);
      if (iLoadingHistoryCheckout == null) {
        break missingId;
      }
      // ShimmerLoadingBinding3.bind checks the include's own children and may throw before the
      // remaining IDs here are looked up.
      ShimmerLoadingBinding3 binding_iLoadingHistoryCheckout = ShimmerLoadingBinding3.bind(iLoadingHistoryCheckout);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding binding_iNoInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_iUnknownError = ErrorViewBinding.bind(iUnknownError);

      // Taken from the root by cast rather than by lookup, since findChildViewById searches only
      // below rootView. A root that is not a LinearLayout throws ClassCastException here, before
      // the remaining lookups run.
      LinearLayout llHistoryCheckout = (LinearLayout) rootView;

      id = R.id.rvHistoryCheckoutBalance;
      RecyclerView rvHistoryCheckoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryCheckoutBalance == null) {
        break missingId;
      }

      id = R.id.tvFilterHistoryWithdraw;
      TextView tvFilterHistoryWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterHistoryWithdraw == null) {
        break missingId;
      }

      id = R.id.tvTestingBanner;
      TextView tvTestingBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvTestingBanner == null) {
        break missingId;
      }

      // The root is cast a second time here. Both casts refer to the one object that becomes both
      // rootView and llHistoryCheckout.
      return new FragmentHistoryCheckoutBinding((LinearLayout) rootView, btnCheckBalance,
          clEmptyHistoryCheckout, flFilterHistoryCheckout, binding_iLoadingHistoryCheckout,
          binding_iNoInternetConnection, binding_iUnknownError, llHistoryCheckout,
          rvHistoryCheckoutBalance, tvFilterHistoryWithdraw, tvTestingBanner);
    }
    // Converts the numeric ID to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
