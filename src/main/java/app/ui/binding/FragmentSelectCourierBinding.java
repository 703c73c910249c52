/*
 * Keeps typed references to a layout whose root is a CoordinatorLayout. It exposes two included
 * layouts through their own bindings, plus a card, an image, an empty-state container, a shimmer
 * loader, a recycler view and a text view. inflate builds the tree detached, optionally adds it to
 * a parent, and passes the root to bind. bind checks the required children by id in a fixed order
 * and throws a NullPointerException naming the first absent one; otherwise it builds the binding
 * in one constructor call.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSelectCourierBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Set to the root itself, so it is the same object getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorContent;

  @NonNull
  public final CardView cvInfoSelectCourier;

  /**
   * Included layout found under the id iNoInternetConnection and exposed only as its binding;
   * unknownError is handled the same way under iUnknownError.
   */
  @NonNull
  public final TryAgainBinding noInternetConnection;

  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final ImageView ivInfoSelectCourier;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ShimmerFrameLayout loadingView;

  @NonNull
  public final RecyclerView rvCourier;

  @NonNull
  public final TextView tvSearchManualCourier;

  private FragmentSelectCourierBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorContent, @NonNull CardView cvInfoSelectCourier,
      @NonNull TryAgainBinding noInternetConnection, @NonNull ErrorViewBinding unknownError,
      @NonNull ImageView ivInfoSelectCourier, @NonNull LinearLayout layoutEmpty,
      @NonNull ShimmerFrameLayout loadingView, @NonNull RecyclerView rvCourier,
      @NonNull TextView tvSearchManualCourier) {
    this.rootView = rootView;
    this.coordinatorContent = coordinatorContent;
    this.cvInfoSelectCourier = cvInfoSelectCourier;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.ivInfoSelectCourier = ivInfoSelectCourier;
    this.layoutEmpty = layoutEmpty;
    this.loadingView = loadingView;
    this.rvCourier = rvCourier;
    this.tvSearchManualCourier = tvSearchManualCourier;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCourierBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root before any id is assigned; this cast cannot break out of the block, so
      // id is always set before the exception message reads it. A root that is not a
      // CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout coordinatorContent = (CoordinatorLayout) rootView;

      id = R.id.cvInfoSelectCourier;
      CardView cvInfoSelectCourier = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvInfoSelectCourier == null) {
        break missingId;
      }

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      // The found child becomes the root of the nested binding; it is bound before the remaining
      // ids are tried.
      TryAgainBinding binding_iNoInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_iUnknownError = ErrorViewBinding.bind(iUnknownError);

      id = R.id.ivInfoSelectCourier;
      ImageView ivInfoSelectCourier = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfoSelectCourier == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The shimmer container is cast like the platform widgets, so the layout must hold a
      // ShimmerFrameLayout under this id.
      ShimmerFrameLayout loadingView = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvCourier;
      RecyclerView rvCourier = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCourier == null) {
        break missingId;
      }

      id = R.id.tvSearchManualCourier;
      TextView tvSearchManualCourier = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchManualCourier == null) {
        break missingId;
      }

      return new FragmentSelectCourierBinding((CoordinatorLayout) rootView, coordinatorContent,
          cvInfoSelectCourier, binding_iNoInternetConnection, binding_iUnknownError,
          ivInfoSelectCourier, layoutEmpty, loadingView, rvCourier, tvSearchManualCourier);
    }
    // Example: if only tvSearchManualCourier is absent, every earlier lookup succeeds, id ends as
    // R.id.tvSearchManualCourier, and its resource name closes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentSelectCourierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root instead of the parent, so bind
    // receives the view it expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_select_courier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
