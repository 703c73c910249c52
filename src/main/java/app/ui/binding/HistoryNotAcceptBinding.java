/*
 * Binds the history_not_accept layout: inflate builds the view tree, and bind looks up each
 * required child by id in a fixed order, stopping at the first one that is absent. Four of the ids
 * are includes. They are found as plain Views and handed to their own bindings only after all ten
 * lookups succeed. getRoot returns the FrameLayout root held by the finished binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomViewPager;
import com.quavivik.services.driver.widget.HomeTabLayout;

/**
 * Binding for R.layout.history_not_accept, the offers-not-accepted screen: the date strip with its
 * select and reset buttons, the ALL/DRIVER/SYSTEM tabs and their pager, and the state views.
 */
public final class HistoryNotAcceptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout btnResetSelectDate;

  @NonNull
  public final RelativeLayout btnSelectDate;

  @NonNull
  public final ShimmerLoadingBinding4 dateLoadingView;

  @NonNull
  public final DefaultPageLoadingBinding iLoadingSelriRo;

  @NonNull
  public final NoInternetConnectionBinding iNoInternetConnection;

  @NonNull
  public final UnknownErrorBinding iUnknownError;

  @NonNull
  public final LinearLayout llContentSelriRoList;

  @NonNull
  public final RecyclerView rvHistoryDate;

  @NonNull
  public final HomeTabLayout tabLayoutSelriRo;

  @NonNull
  public final CustomViewPager vpContainer;

  private HistoryNotAcceptBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout btnResetSelectDate, @NonNull RelativeLayout btnSelectDate,
      @NonNull ShimmerLoadingBinding4 dateLoadingView, @NonNull DefaultPageLoadingBinding iLoadingSelriRo,
      @NonNull NoInternetConnectionBinding iNoInternetConnection, @NonNull UnknownErrorBinding iUnknownError,
      @NonNull LinearLayout llContentSelriRoList, @NonNull RecyclerView rvHistoryDate,
      @NonNull HomeTabLayout tabLayoutSelriRo, @NonNull CustomViewPager vpContainer) {
    this.rootView = rootView;
    this.btnResetSelectDate = btnResetSelectDate;
    this.btnSelectDate = btnSelectDate;
    this.dateLoadingView = dateLoadingView;
    this.iLoadingSelriRo = iLoadingSelriRo;
    this.iNoInternetConnection = iNoInternetConnection;
    this.iUnknownError = iUnknownError;
    this.llContentSelriRoList = llContentSelriRoList;
    this.rvHistoryDate = rvHistoryDate;
    this.tabLayoutSelriRo = tabLayoutSelriRo;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout params, because attachToRoot is false. The root is added by hand
   * before bind runs, so if bind throws, the root stays attached. A true attachToParent with a
   * null parent throws NullPointerException at addView.
   */
  @NonNull
  public static HistoryNotAcceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_not_accept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryNotAcceptBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the absent view. For example, if
    // btnSelectDate is missing, the block exits with id equal to R.id.btnSelectDate, and the
    // btnResetSelectDate found earlier is discarded.
    int id;
    missingId: {
      id = R.id.btnResetSelectDate;
      RelativeLayout btnResetSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (btnResetSelectDate == null) {
        break missingId;
      }

      id = R.id.btnSelectDate;
      RelativeLayout btnSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDate == null) {
        break missingId;
      }

      // The include views are kept as plain Views here. Their bindings are built only in the
      // return below, once every id in this block has been found.
      id = R.id.dateLoadingView;
      View dateLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (dateLoadingView == null) {
        break missingId;
      }

      id = R.id.iLoadingSelriRo;
      View iLoadingSelriRo = ViewBindings.findChildViewById(rootView, id);
      if (iLoadingSelriRo == null) {
        break missingId;
      }

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }

      id = R.id.llContentSelriRoList;
      LinearLayout llContentSelriRoList = ViewBindings.findChildViewById(rootView, id);
      if (llContentSelriRoList == null) {
        break missingId;
      }

      id = R.id.rvHistoryDate;
      RecyclerView rvHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDate == null) {
        break missingId;
      }

      id = R.id.tabLayoutSelriRo;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but of another type throws ClassCastException here rather than the
      // missing-view error.
      HomeTabLayout tabLayoutSelriRo = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSelriRo == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      CustomViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // Arguments are evaluated left to right, so the rootView cast fails first if the root is not
      // a FrameLayout. The include bindings then run in order: dateLoadingView, iLoadingSelriRo,
      // iNoInternetConnection, iUnknownError. Any of these can throw its own error, and
      // DefaultPageLoadingBinding.bind throws ClassCastException for an include root that is not a
      // FrameLayout.
      return new HistoryNotAcceptBinding((FrameLayout) rootView, btnResetSelectDate, btnSelectDate,
          ShimmerLoadingBinding4.bind(dateLoadingView), DefaultPageLoadingBinding.bind(iLoadingSelriRo),
          NoInternetConnectionBinding.bind(iNoInternetConnection), UnknownErrorBinding.bind(iUnknownError),
          llContentSelriRoList, rvHistoryDate, tabLayoutSelriRo, vpContainer);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
