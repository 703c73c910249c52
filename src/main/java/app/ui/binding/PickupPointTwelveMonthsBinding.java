/*
 * Holds typed references to the views of the fragment_pickup_point_twelve_months layout: a
 * BarChart, several layouts, ImageView and TextViews, a RecyclerView, and four included layouts
 * exposed as nested bindings. inflate() builds the view and delegates to bind(), which resolves
 * all sixteen fields in a fixed order and either returns a complete binding or throws. Callers
 * reach the children of each included layout through its nested binding rather than through raw
 * views.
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

import com.github.mikephil.charting.charts.BarChart;
import com.quavivik.services.driver.R;

/**
 * A view binding for [fragment_pickup_point_twelve_months.xml]
 */
public final class PickupPointTwelveMonthsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot() typed as ConstraintLayout, so callers get the root
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BarChart chart;

  @NonNull
  public final ConstraintLayout chartHeader;

  /**
   * Nested binding over the view found at iDefaultPageLoading, built by LoadingViewBinding.bind;
   * empty, noInternetConnection and unknownError follow the same pattern with their own binding
   * classes.
   */
  @NonNull
  public final LoadingViewBinding defaultPageLoading;

  @NonNull
  public final PickupPointEmptyBinding empty;

  @NonNull
  public final TryAgainBinding noInternetConnection;

  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final ImageView chartExpand;

  @NonNull
  public final LinearLayout rankPickupPoint;

  @NonNull
  public final LinearLayout rankPickupPointBackground;

  @NonNull
  public final RecyclerView pickupPointList;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView courierName;

  @NonNull
  public final TextView initialName;

  @NonNull
  public final TextView point;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView rankLabel;

  private PickupPointTwelveMonthsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BarChart chart, @NonNull ConstraintLayout chartHeader,
      @NonNull LoadingViewBinding defaultPageLoading, @NonNull PickupPointEmptyBinding empty,
      @NonNull TryAgainBinding noInternetConnection, @NonNull ErrorViewBinding unknownError,
      @NonNull ImageView chartExpand, @NonNull LinearLayout rankPickupPoint,
      @NonNull LinearLayout rankPickupPointBackground, @NonNull RecyclerView pickupPointList,
      @NonNull TextView textView2, @NonNull TextView courierName, @NonNull TextView initialName,
      @NonNull TextView point, @NonNull TextView rank, @NonNull TextView rankLabel) {
    this.rootView = rootView;
    this.chart = chart;
    this.chartHeader = chartHeader;
    this.defaultPageLoading = defaultPageLoading;
    this.empty = empty;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.chartExpand = chartExpand;
    this.rankPickupPoint = rankPickupPoint;
    this.rankPickupPointBackground = rankPickupPointBackground;
    this.pickupPointList = pickupPointList;
    this.textView2 = textView2;
    this.courierName = courierName;
    this.initialName = initialName;
    this.point = point;
    this.rank = rank;
    this.rankLabel = rankLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent only supplies layout parameters, then adds the view when
   * attachToParent is true; parent must be non-null in that case or addView throws
   * NullPointerException.
   */
  @NonNull
  public static PickupPointTwelveMonthsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pickup_point_twelve_months, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickupPointTwelveMonthsBinding bind(@NonNull View rootView) {
    // id is set before every lookup and is not touched on a break, so when the labelled block is
    // left early it holds the id of the first view that came back null.
    int id;
    missingId: {
      id = R.id.chart;
      BarChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.clChartHeader;
      ConstraintLayout chartHeader = ViewBindings.findChildViewById(rootView, id);
      if (chartHeader == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      // Looked up as a plain View because its concrete type belongs to the included layout; only
      // after the null check is it handed to LoadingViewBinding.bind, so a missing include is
      // reported here under iDefaultPageLoading.
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // Runs before the remaining ids are resolved, so anything this nested bind throws surfaces
      // ahead of a missing view further down the list.
      LoadingViewBinding defaultPageLoading = LoadingViewBinding.bind(iDefaultPageLoading);

      id = R.id.iEmpty;
      View iEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iEmpty == null) {
        break missingId;
      }
      PickupPointEmptyBinding empty = PickupPointEmptyBinding.bind(iEmpty);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding noInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding unknownError = ErrorViewBinding.bind(iUnknownError);

      id = R.id.ivChartExpand;
      ImageView chartExpand = ViewBindings.findChildViewById(rootView, id);
      if (chartExpand == null) {
        break missingId;
      }

      id = R.id.llRankPickupPoint;
      LinearLayout rankPickupPoint = ViewBindings.findChildViewById(rootView, id);
      if (rankPickupPoint == null) {
        break missingId;
      }

      id = R.id.llRankPickupPointBackground;
      LinearLayout rankPickupPointBackground = ViewBindings.findChildViewById(rootView, id);
      if (rankPickupPointBackground == null) {
        break missingId;
      }

      // The field name pickupPointList differs from its id rvPickupPointTwelveMonth, so an error
      // for this view names the id, not the field.
      id = R.id.rvPickupPointTwelveMonth;
      RecyclerView pickupPointList = ViewBindings.findChildViewById(rootView, id);
      if (pickupPointList == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvCourierName;
      TextView courierName = ViewBindings.findChildViewById(rootView, id);
      if (courierName == null) {
        break missingId;
      }

      id = R.id.tvInitialName;
      TextView initialName = ViewBindings.findChildViewById(rootView, id);
      if (initialName == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.tvRankLabel;
      TextView rankLabel = ViewBindings.findChildViewById(rootView, id);
      if (rankLabel == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all lookups succeed, so a root of
      // another type passes every check and then fails with ClassCastException.
      return new PickupPointTwelveMonthsBinding((ConstraintLayout) rootView, chart, chartHeader,
          defaultPageLoading, empty, noInternetConnection, unknownError, chartExpand,
          rankPickupPoint, rankPickupPointBackground, pickupPointList, textView2, courierName,
          initialName, point, rank, rankLabel);
    }
    // Reached only through a break; the message carries the resource name of the id that was last
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
