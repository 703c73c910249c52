/*
 * Binds the fragment_list_payroll layout: a RelativeLayout root holding a container, a payroll
 * RecyclerView, an empty-state image and title, and three included layouts for loading, no
 * connection and unknown error. Each included layout is exposed as its own nested binding. bind
 * resolves each id under the root in order, binding the included layouts as it goes, and throws a
 * NullPointerException naming the first id not found. The root is stored twice, once as the value
 * of getRoot and once as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ListPayrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout payrollContainer;

  @NonNull
  public final LoadingViewBinding loadingLayout;

  @NonNull
  public final NoInternetConnectionBinding noInternetLayout;

  @NonNull
  public final UnknownErrorBinding unknownErrorLayout;

  @NonNull
  public final ImageView emptyImage;

  /**
   * The same object as the root, not a separate child, so anything done through it acts on the
   * whole layout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout emptyTitleLayout;

  @NonNull
  public final RecyclerView payrollList;

  private ListPayrollBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout payrollContainer, @NonNull LoadingViewBinding loadingLayout,
      @NonNull NoInternetConnectionBinding noInternetLayout,
      @NonNull UnknownErrorBinding unknownErrorLayout, @NonNull ImageView emptyImage,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout emptyTitleLayout,
      @NonNull RecyclerView payrollList) {
    this.rootView = rootView;
    this.payrollContainer = payrollContainer;
    this.loadingLayout = loadingLayout;
    this.noInternetLayout = noInternetLayout;
    this.unknownErrorLayout = unknownErrorLayout;
    this.emptyImage = emptyImage;
    this.contentLayout = contentLayout;
    this.emptyTitleLayout = emptyTitleLayout;
    this.payrollList = payrollList;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPayrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_payroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPayrollBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ffListPayroll;
      ConstraintLayout payrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (payrollContainer == null) {
        break missingId;
      }

      // Included layouts are found as plain Views by their include ids (iLoadingPayroll,
      // iNoInternetConnection, iUnknownError) and then bound. Field names such as loadingLayout do
      // not appear in the layout.
      id = R.id.iLoadingPayroll;
      View iLoadingPayroll = ViewBindings.findChildViewById(rootView, id);
      if (iLoadingPayroll == null) {
        break missingId;
      }
      // Bound before the later lookups run, so if this nested bind throws, the remaining ids are
      // never checked.
      LoadingViewBinding binding_loadingLayout = LoadingViewBinding.bind(iLoadingPayroll);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      // Like the loading include, the no-connection view is bound by its own binding class. Its
      // inner views are resolved there, not here.
      NoInternetConnectionBinding binding_noInternetLayout = NoInternetConnectionBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      UnknownErrorBinding binding_unknownErrorLayout = UnknownErrorBinding.bind(iUnknownError);

      id = R.id.imgPayrollEmpty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      // The root itself is the content layout, so no lookup or null check is needed. This cast
      // fails with ClassCastException if the root is not a RelativeLayout, before the cast in the
      // constructor call is reached.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // The field emptyTitleLayout comes from the id llTittleEmptyPayroll, so search the layout
      // for that id, not for the field name.
      id = R.id.llTittleEmptyPayroll;
      LinearLayout emptyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleLayout == null) {
        break missingId;
      }

      // rvPayroll is the last id checked, so its absence is reported only when every earlier view
      // exists.
      id = R.id.rvPayroll;
      RecyclerView payrollList = ViewBindings.findChildViewById(rootView, id);
      if (payrollList == null) {
        break missingId;
      }

      return new ListPayrollBinding((RelativeLayout) rootView, payrollContainer,
          binding_loadingLayout, binding_noInternetLayout, binding_unknownErrorLayout, emptyImage,
          contentLayout, emptyTitleLayout, payrollList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
