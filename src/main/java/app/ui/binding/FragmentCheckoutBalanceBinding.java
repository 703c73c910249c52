/*
 * Binds the checkout-balance layout, whose root is a FrameLayout, to typed fields: a button, an
 * input field, four LinearLayout sections, nine TextViews and three included layouts, each wrapped
 * in its own binding. inflate creates the tree without attaching it, adds it to parent only on
 * request, then calls bind. bind resolves every id in a fixed order and stops at the first one
 * absent, throwing NullPointerException with that id's resource name. The finished object holds
 * only final references set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quavivik.services.driver.R;

public final class FragmentCheckoutBalanceBinding implements ViewBinding {
  /**
   * Returned by getRoot; contentFrame refers to this same FrameLayout.
   */
  private final FrameLayout rootView;

  public final Button btnNext;

  public final TextInputEditText etNominalCheckout;

  /**
   * Binding built from the child with id iLoadingHistoryCheckout; the raw child view is not kept.
   */
  public final ShimmerLoadingBinding3 loadingHistoryCheckout;

  public final TryAgainBinding noInternetConnection;

  public final ErrorViewBinding unknownError;

  /**
   * Filled from the root at bind time rather than by an id lookup, so it equals getRoot().
   */
  public final FrameLayout contentFrame;

  public final LinearLayout llContentCheckoutBalance;

  public final LinearLayout llInfoBankCourier;

  public final LinearLayout llInfoFee;

  public final LinearLayout llInfoSaldoSaving;

  public final TextView tvBankName;

  public final TextView tvContactCS;

  public final TextView tvCourierName;

  public final TextView tvErrorRequest;

  public final TextView tvInformationBalanceSaving;

  public final TextView tvInformationFee;

  public final TextView tvInitialName;

  public final TextView tvRemainingBalanceCheckout;

  public final TextView tvTittleNominalTransfer;

  private FragmentCheckoutBalanceBinding(FrameLayout rootView, Button btnNext,
      TextInputEditText etNominalCheckout, ShimmerLoadingBinding3 loadingHistoryCheckout,
      TryAgainBinding noInternetConnection, ErrorViewBinding unknownError, FrameLayout contentFrame,
      LinearLayout llContentCheckoutBalance, LinearLayout llInfoBankCourier, LinearLayout llInfoFee,
      LinearLayout llInfoSaldoSaving, TextView tvBankName, TextView tvContactCS,
      TextView tvCourierName, TextView tvErrorRequest, TextView tvInformationBalanceSaving,
      TextView tvInformationFee, TextView tvInitialName, TextView tvRemainingBalanceCheckout,
      TextView tvTittleNominalTransfer) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etNominalCheckout = etNominalCheckout;
    this.loadingHistoryCheckout = loadingHistoryCheckout;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.contentFrame = contentFrame;
    this.llContentCheckoutBalance = llContentCheckoutBalance;
    this.llInfoBankCourier = llInfoBankCourier;
    this.llInfoFee = llInfoFee;
    this.llInfoSaldoSaving = llInfoSaldoSaving;
    this.tvBankName = tvBankName;
    this.tvContactCS = tvContactCS;
    this.tvCourierName = tvCourierName;
    this.tvErrorRequest = tvErrorRequest;
    this.tvInformationBalanceSaving = tvInformationBalanceSaving;
    this.tvInformationFee = tvInformationFee;
    this.tvInitialName = tvInitialName;
    this.tvRemainingBalanceCheckout = tvRemainingBalanceCheckout;
    this.tvTittleNominalTransfer = tvTittleNominalTransfer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a FrameLayout root, and a binding is returned only when all eighteen id lookups
   * succeed.
   */
  public static FragmentCheckoutBalanceBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the view that failed.
    // For example, if both btnNext and tvBankName are absent, the message names btnNext because it
    // is checked first.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etNominalCheckout;
      TextInputEditText etNominalCheckout = ViewBindings.findChildViewById(rootView, id);
      if (etNominalCheckout == null) {
        break missingId;
      }

      id = R.id.iLoadingHistoryCheckout;
      // Included layouts are first found as a plain View and then handed to the included binding's
      // own bind, which is why the field type differs from the type of the view found.
      View iLoadingHistoryCheckout = ViewBindings.findChildViewById(rootView, id);
      if (iLoadingHistoryCheckout == null) {
        break missingId;
      }
      ShimmerLoadingBinding3 loadingHistoryCheckout = ShimmerLoadingBinding3.bind(iLoadingHistoryCheckout);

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

      // The root is cast here, ahead of the remaining lookups, so a root that is not a FrameLayout
      // throws ClassCastException before any later missing id can be reported.
      FrameLayout loadingParent = (FrameLayout) rootView;

      id = R.id.llContentCheckoutBalance;
      LinearLayout llContentCheckoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (llContentCheckoutBalance == null) {
        break missingId;
      }

      id = R.id.llInfoBankCourier;
      LinearLayout llInfoBankCourier = ViewBindings.findChildViewById(rootView, id);
      if (llInfoBankCourier == null) {
        break missingId;
      }

      id = R.id.llInfoFee;
      LinearLayout llInfoFee = ViewBindings.findChildViewById(rootView, id);
      if (llInfoFee == null) {
        break missingId;
      }

      id = R.id.llInfoSaldoSaving;
      LinearLayout llInfoSaldoSaving = ViewBindings.findChildViewById(rootView, id);
      if (llInfoSaldoSaving == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvContactCS;
      TextView tvContactCS = ViewBindings.findChildViewById(rootView, id);
      if (tvContactCS == null) {
        break missingId;
      }

      id = R.id.tvCourierName;
      TextView tvCourierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierName == null) {
        break missingId;
      }

      id = R.id.tvErrorRequest;
      TextView tvErrorRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRequest == null) {
        break missingId;
      }

      id = R.id.tvInformationBalanceSaving;
      TextView tvInformationBalanceSaving = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationBalanceSaving == null) {
        break missingId;
      }

      id = R.id.tvInformationFee;
      TextView tvInformationFee = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationFee == null) {
        break missingId;
      }

      id = R.id.tvInitialName;
      TextView tvInitialName = ViewBindings.findChildViewById(rootView, id);
      if (tvInitialName == null) {
        break missingId;
      }

      id = R.id.tvRemainingBalanceCheckout;
      TextView tvRemainingBalanceCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingBalanceCheckout == null) {
        break missingId;
      }

      id = R.id.tvTittleNominalTransfer;
      TextView tvTittleNominalTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTittleNominalTransfer == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it and loadingParent end up as the same
      // object.
      return new FragmentCheckoutBalanceBinding((FrameLayout) rootView, btnNext, etNominalCheckout,
          loadingHistoryCheckout, noInternetConnection, unknownError, loadingParent,
          llContentCheckoutBalance, llInfoBankCourier, llInfoFee, llInfoSaldoSaving, tvBankName,
          tvContactCS, tvCourierName, tvErrorRequest, tvInformationBalanceSaving, tvInformationFee,
          tvInitialName, tvRemainingBalanceCheckout, tvTittleNominalTransfer);
    }
    // Only reached by breaking out of the labeled block; the resource name makes the exception
    // name the view instead of a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentCheckoutBalanceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps inflate returning the layout's root View instead of parent, while a
    // given parent still sets the root's layout params. Because attaching is a separate addView
    // call, passing attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_checkout_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
