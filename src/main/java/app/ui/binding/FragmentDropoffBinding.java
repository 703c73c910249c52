/*
 * Gives typed access to the drop-off fragment layout. It holds search and scan cards, a filter
 * button with a counter, a select-all row, a parcel RecyclerView inside a swipe-refresh container,
 * a shimmer loading view, an empty layout and an included no-connection view. inflate builds the
 * tree without attaching it, optionally adds it to the parent, and hands the root to bind. bind
 * checks each required child in a fixed order and wraps the included view in a TryAgainBinding. It
 * throws a NullPointerException naming the first absent id; otherwise every view field is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavivik.commonandroid.selectioncontrol.LPCheckBox;
import com.quavivik.services.driver.R;

public final class FragmentDropoffBinding implements ViewBinding {
  /**
   * The CoordinatorLayout at the top of the tree; coordinatorContent refers to this same object.
   */
  private final CoordinatorLayout rootView;

  public final Button btnDropoff;

  public final LinearLayout btnFilter;

  public final LPCheckBox cbSelectAll;

  public final ConstraintLayout clHeader;

  /**
   * Alias of the root view rather than a separate child, so anything done through this field also
   * applies to getRoot's view.
   */
  public final CoordinatorLayout coordinatorContent;

  public final CardView cvScan;

  public final CardView cvSearch;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  public final View divider;

  public final TextInputEditText etSearch;

  public final TextInputLayout etlSearch;

  /**
   * Nested binding for the included no-connection layout; its children are reached through that
   * binding's fields.
   */
  public final TryAgainBinding iNoInternetConnectionDropOff;

  public final ImageView ivClearSearch;

  public final ImageView ivEmptyLayout;

  public final ImageView ivFilter;

  public final ImageView ivSearch;

  public final LinearLayout layoutEmpty;

  public final LinearLayout llSelectAll;

  /**
   * The binding only stores this shimmer container and neither starts nor stops its animation.
   */
  public final ShimmerFrameLayout loadingView;

  public final RecyclerView rvParcel;

  public final SwipeRefreshLayout swipeRefreshDropOff;

  public final TextView tvEmptyLayoutDesc;

  public final TextView tvEmptyLayoutTitle;

  public final TextView tvFilterCounter;

  public final TextView tvFilterTitle;

  public final TextView tvSelectAll;

  public final TextView tvTotalKoli;

  public final TextView tvTotalParcelLabel;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the
   * fields exactly, because many parameters share a type and a swap would still compile.
   */
  private FragmentDropoffBinding(CoordinatorLayout rootView, Button btnDropoff,
      LinearLayout btnFilter, LPCheckBox cbSelectAll, ConstraintLayout clHeader,
      CoordinatorLayout coordinatorContent, CardView cvScan, CardView cvSearch, View divider,
      TextInputEditText etSearch, TextInputLayout etlSearch,
      TryAgainBinding iNoInternetConnectionDropOff, ImageView ivClearSearch, ImageView ivEmptyLayout,
      ImageView ivFilter, ImageView ivSearch, LinearLayout layoutEmpty, LinearLayout llSelectAll,
      ShimmerFrameLayout loadingView, RecyclerView rvParcel,
      SwipeRefreshLayout swipeRefreshDropOff, TextView tvEmptyLayoutDesc,
      TextView tvEmptyLayoutTitle, TextView tvFilterCounter, TextView tvFilterTitle,
      TextView tvSelectAll, TextView tvTotalKoli, TextView tvTotalParcelLabel) {
    this.rootView = rootView;
    this.btnDropoff = btnDropoff;
    this.btnFilter = btnFilter;
    this.cbSelectAll = cbSelectAll;
    this.clHeader = clHeader;
    this.coordinatorContent = coordinatorContent;
    this.cvScan = cvScan;
    this.cvSearch = cvSearch;
    this.divider = divider;
    this.etSearch = etSearch;
    this.etlSearch = etlSearch;
    this.iNoInternetConnectionDropOff = iNoInternetConnectionDropOff;
    this.ivClearSearch = ivClearSearch;
    this.ivEmptyLayout = ivEmptyLayout;
    this.ivFilter = ivFilter;
    this.ivSearch = ivSearch;
    this.layoutEmpty = layoutEmpty;
    this.llSelectAll = llSelectAll;
    this.loadingView = loadingView;
    this.rvParcel = rvParcel;
    this.swipeRefreshDropOff = swipeRefreshDropOff;
    this.tvEmptyLayoutDesc = tvEmptyLayoutDesc;
    this.tvEmptyLayoutTitle = tvEmptyLayoutTitle;
    this.tvFilterCounter = tvFilterCounter;
    this.tvFilterTitle = tvFilterTitle;
    this.tvSelectAll = tvSelectAll;
    this.tvTotalKoli = tvTotalKoli;
    this.tvTotalParcelLabel = tvTotalParcelLabel;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument form, so callers must pass a parent; it may be null only when
   * attachToParent is false.
   */
  public static FragmentDropoffBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root. With true, inflate would
    // return the parent, and bind would cast and search that instead.
    View root = inflater.inflate(R.layout.fragment_dropoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDropoffBinding bind(View rootView) {
    int id;
    // Lookups run in this order, so when several views are absent the message names the earliest
    // one, for example btnFilter before cbSelectAll.
    missingId: {
      id = R.id.btnDropoff;
      // findChildViewById returns null if no view below rootView has this id, which ends the block
      // early.
      Button btnDropoff = ViewBindings.findChildViewById(rootView, id);
      if (btnDropoff == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      LinearLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      LPCheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      // The root fills this field by a cast, so there is no lookup and it cannot fail here. id
      // still holds R.id.clHeader until the next lookup.
      CoordinatorLayout coordinatorContent = (CoordinatorLayout) rootView;

      id = R.id.cvScan;
      CardView cvScan = ViewBindings.findChildViewById(rootView, id);
      if (cvScan == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etlSearch;
      TextInputLayout etlSearch = ViewBindings.findChildViewById(rootView, id);
      if (etlSearch == null) {
        break missingId;
      }

      id = R.id.iNoInternetConnectionDropOff;
      // The included layout is first found as a generic View and must be present before it can be
      // wrapped.
      View iNoInternetConnectionDropOff = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnectionDropOff == null) {
        break missingId;
      }
      // TryAgainBinding.bind turns the included view into a typed binding stored as
      // iNoInternetConnectionDropOff.
      TryAgainBinding binding_iNoInternetConnectionDropOff = TryAgainBinding.bind(iNoInternetConnectionDropOff);

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivEmptyLayout;
      ImageView ivEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyLayout == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ShimmerFrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvParcel;
      // The RecyclerView is only located here; bind sets neither an adapter nor a layout manager.
      RecyclerView rvParcel = ViewBindings.findChildViewById(rootView, id);
      if (rvParcel == null) {
        break missingId;
      }

      id = R.id.swipeRefreshDropOff;
      SwipeRefreshLayout swipeRefreshDropOff = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshDropOff == null) {
        break missingId;
      }

      id = R.id.tvEmptyLayoutDesc;
      TextView tvEmptyLayoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLayoutDesc == null) {
        break missingId;
      }

      id = R.id.tvEmptyLayoutTitle;
      TextView tvEmptyLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyLayoutTitle == null) {
        break missingId;
      }

      id = R.id.tvFilterCounter;
      TextView tvFilterCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCounter == null) {
        break missingId;
      }

      id = R.id.tvFilterTitle;
      TextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTotalKoli;
      TextView tvTotalKoli = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalKoli == null) {
        break missingId;
      }

      id = R.id.tvTotalParcelLabel;
      TextView tvTotalParcelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalParcelLabel == null) {
        break missingId;
      }

      // This cast to CoordinatorLayout matches the earlier one for coordinatorContent, so both
      // fields hold the same object.
      return new FragmentDropoffBinding((CoordinatorLayout) rootView, btnDropoff, btnFilter,
          cbSelectAll, clHeader, coordinatorContent, cvScan, cvSearch, divider, etSearch, etlSearch,
          binding_iNoInternetConnectionDropOff, ivClearSearch, ivEmptyLayout, ivFilter, ivSearch,
          layoutEmpty, llSelectAll, loadingView, rvParcel, swipeRefreshDropOff, tvEmptyLayoutDesc,
          tvEmptyLayoutTitle, tvFilterCounter, tvFilterTitle, tvSelectAll, tvTotalKoli,
          tvTotalParcelLabel);
    }
    // Runs only after a break. For example, if rvParcel is absent, id is R.id.rvParcel and the
    // message ends with its resource name, package:id/rvParcel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
