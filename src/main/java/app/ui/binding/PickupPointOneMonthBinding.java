/*
 * Inflates the fragment_pickup_point_one_month layout and gathers its list, text, divider and
 * container views, plus four included blocks, into one object. inflate hands the new root to bind.
 * bind looks up each child by id in order, wraps the loading, empty, no-connection and error
 * blocks in their bindings, and builds the instance through the private constructor. The first
 * child not found ends bind with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("All")
public final class PickupPointOneMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  /**
   * Bound with LoadingViewBinding even though the id is iDefaultPageLoading, so the included block
   * must hold the children that LoadingViewBinding.bind looks for.
   */
  @NonNull
  public final LoadingViewBinding iDefaultPageLoading;

  /**
   * Wraps the included block with id iEmpty through PickupPointEmptyBinding, so its inner views
   * are reached through that binding's own fields.
   */
  @NonNull
  public final PickupPointEmptyBinding iEmpty;

  @NonNull
  public final NoInternetConnectionBinding noInternetConnection;

  @NonNull
  public final UnknownErrorBinding unknownError;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvPickupPointOneMonth;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTotalPickup;

  /**
   * Private; reached only from bind, with every argument already checked for null.
   */
  private PickupPointOneMonthBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull LoadingViewBinding iDefaultPageLoading, @NonNull PickupPointEmptyBinding iEmpty,
      @NonNull NoInternetConnectionBinding noInternetConnection,
      @NonNull UnknownErrorBinding unknownError, @NonNull LinearLayout llContainer,
      @NonNull RecyclerView rvPickupPointOneMonth, @NonNull TextView tvDate,
      @NonNull TextView tvPoint, @NonNull TextView tvTotalPickup) {
    this.rootView = rootView;
    this.divider = divider;
    this.iDefaultPageLoading = iDefaultPageLoading;
    this.iEmpty = iEmpty;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.llContainer = llContainer;
    this.rvPickupPointOneMonth = rvPickupPointOneMonth;
    this.tvDate = tvDate;
    this.tvPoint = tvPoint;
    this.tvTotalPickup = tvTotalPickup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent to the inflater only for layout parameters. Attaching, if requested, happens
   * through addView and requires parent to be non-null.
   */
  @NonNull
  public static PickupPointOneMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pickup_point_one_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root ConstraintLayout of this layout and must contain all ten required
   * children below it; it is cast to that type at the end.
   */
  @NonNull
  public static PickupPointOneMonthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id kept.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so a view missing inside the loading block
      // throws from there even if llContainer or the text views are also absent.
      LoadingViewBinding loadingViewBinding = LoadingViewBinding.bind(iDefaultPageLoading);

      id = R.id.iEmpty;
      View iEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iEmpty == null) {
        break missingId;
      }
      PickupPointEmptyBinding pickupPointEmptyBinding = PickupPointEmptyBinding.bind(iEmpty);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      NoInternetConnectionBinding noInternetConnection = NoInternetConnectionBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      UnknownErrorBinding unknownError = UnknownErrorBinding.bind(iUnknownError);

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rvPickupPointOneMonth;
      RecyclerView rvPickupPointOneMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvPickupPointOneMonth == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvTotalPickup;
      TextView tvTotalPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPickup == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; loadingViewBinding and
      // pickupPointEmptyBinding fill the iDefaultPageLoading and iEmpty fields.
      return new PickupPointOneMonthBinding((ConstraintLayout) rootView, divider, loadingViewBinding,
          pickupPointEmptyBinding, noInternetConnection, unknownError, llContainer,
          rvPickupPointOneMonth, tvDate, tvPoint, tvTotalPickup);
    }
    // For example, if tvPoint is absent, id still equals R.id.tvPoint when the block is left, so
    // the message names that resource rather than tvTotalPickup, which is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
