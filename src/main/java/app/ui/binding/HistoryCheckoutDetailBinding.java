/*
 * Wraps the fragment_history_checkout_detail layout in typed fields. Three included sub-layouts
 * are held as their own bindings: a loading view, a no-connection view and an unknown-error view.
 * inflate inflates the layout, may add it to a parent, and hands the root to bind. bind finds each
 * required child in order and either passes all of them to the private constructor or throws a
 * NullPointerException naming the first id it could not find. contentRoot is not searched for but
 * taken from the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class HistoryCheckoutDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind derives this and contentRoot from the one view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included loading view, wrapping the view found under iDefaultLoading.
   */
  @NonNull
  public final LoadingDialogBinding defaultLoading;

  /**
   * Binding wrapping the included view found under iNoInternetConnection.
   */
  @NonNull
  public final TryAgainBinding noInternet;

  /**
   * Binding wrapping the included view found under iUnknownError.
   */
  @NonNull
  public final ErrorViewBinding unknownError;

  /**
   * Refers to the same LinearLayout object as rootView, so changes made through either field
   * affect the view getRoot returns.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final LinearLayout llContentCheckoutBalance;

  @NonNull
  public final LinearLayout llContentCheckoutBalance2;

  @NonNull
  public final LinearLayout llInfoSaldoTransfer;

  @NonNull
  public final LinearLayout llStatusHistoryDetailCheckout;

  @NonNull
  public final NestedScrollView svContentDetail;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvBalanceDetailtransfer;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvDateWithdrawal;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFeeAdmin;

  @NonNull
  public final TextView tvReferenceNumber;

  @NonNull
  public final TextView tvRemainingBalanceDetailTitle;

  @NonNull
  public final TextView tvRemainingBalanceDetailValue;

  @NonNull
  public final TextView tvStatusHistoryDetailCheckout;

  @NonNull
  public final TextView tvTitleTotalHistoryCheckout;

  @NonNull
  public final TextView tvTotalAmountWithdrawal;

  @NonNull
  public final TextView tvTransferTo;

  @NonNull
  public final TextView tvWithdrawalAmount;

  /**
   * Only bind calls this. The many TextView and LinearLayout parameters share types, so the order
   * here and at the call in bind must stay in step.
   */
  private HistoryCheckoutDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingDialogBinding defaultLoading, @NonNull TryAgainBinding noInternet,
      @NonNull ErrorViewBinding unknownError, @NonNull LinearLayout contentRoot,
      @NonNull LinearLayout llContentCheckoutBalance,
      @NonNull LinearLayout llContentCheckoutBalance2, @NonNull LinearLayout llInfoSaldoTransfer,
      @NonNull LinearLayout llStatusHistoryDetailCheckout, @NonNull NestedScrollView svContentDetail,
      @NonNull TextView tvAccountNumber, @NonNull TextView tvBalanceDetailtransfer,
      @NonNull TextView tvBankName, @NonNull TextView tvDateWithdrawal,
      @NonNull TextView tvDescription, @NonNull TextView tvFeeAdmin,
      @NonNull TextView tvReferenceNumber, @NonNull TextView tvRemainingBalanceDetailTitle,
      @NonNull TextView tvRemainingBalanceDetailValue,
      @NonNull TextView tvStatusHistoryDetailCheckout,
      @NonNull TextView tvTitleTotalHistoryCheckout, @NonNull TextView tvTotalAmountWithdrawal,
      @NonNull TextView tvTransferTo, @NonNull TextView tvWithdrawalAmount) {
    this.rootView = rootView;
    this.defaultLoading = defaultLoading;
    this.noInternet = noInternet;
    this.unknownError = unknownError;
    this.contentRoot = contentRoot;
    this.llContentCheckoutBalance = llContentCheckoutBalance;
    this.llContentCheckoutBalance2 = llContentCheckoutBalance2;
    this.llInfoSaldoTransfer = llInfoSaldoTransfer;
    this.llStatusHistoryDetailCheckout = llStatusHistoryDetailCheckout;
    this.svContentDetail = svContentDetail;
    this.tvAccountNumber = tvAccountNumber;
    this.tvBalanceDetailtransfer = tvBalanceDetailtransfer;
    this.tvBankName = tvBankName;
    this.tvDateWithdrawal = tvDateWithdrawal;
    this.tvDescription = tvDescription;
    this.tvFeeAdmin = tvFeeAdmin;
    this.tvReferenceNumber = tvReferenceNumber;
    this.tvRemainingBalanceDetailTitle = tvRemainingBalanceDetailTitle;
    this.tvRemainingBalanceDetailValue = tvRemainingBalanceDetailValue;
    this.tvStatusHistoryDetailCheckout = tvStatusHistoryDetailCheckout;
    this.tvTitleTotalHistoryCheckout = tvTitleTotalHistoryCheckout;
    this.tvTotalAmountWithdrawal = tvTotalAmountWithdrawal;
    this.tvTransferTo = tvTransferTo;
    this.tvWithdrawalAmount = tvWithdrawalAmount;
  }

  /**
   * Satisfies ViewBinding by returning the stored root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Works through the three included layouts first, then the containers, the scroll view and the
   * text views, returning only after every lookup succeeds. Each included view is checked for null
   * before its own binding's bind is called, so those nested bind calls never receive null.
   */
  @NonNull
  public static HistoryCheckoutDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break from anywhere in this block skips the return and reaches the code that names the
    // missing id and throws.
    missingId: {
      // Included layouts are found by their include ids, which differ from the field names; a
      // failure here is reported as iDefaultLoading, not defaultLoading.
      id = R.id.iDefaultLoading;
      View iDefaultLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultLoading == null) {
        break missingId;
      }
      // Reached only after the null check, so LoadingDialogBinding.bind gets a view that was
      // actually found.
      LoadingDialogBinding defaultLoading = LoadingDialogBinding.bind(iDefaultLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      // Same pattern: the lookup under iNoInternetConnection must succeed before it is wrapped as
      // noInternet.
      TryAgainBinding noInternet = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      // The found iUnknownError view is wrapped and kept as unknownError.
      ErrorViewBinding unknownError = ErrorViewBinding.bind(iUnknownError);

      // The root view itself is also exposed as the content container.
      LinearLayout contentRoot = (LinearLayout) rootView;

      // From here on, each found view is used directly instead of being wrapped in another
      // binding.
      id = R.id.llContentCheckoutBalance;
      LinearLayout llContentCheckoutBalance = ViewBindings.findChildViewById(rootView, id);
      if (llContentCheckoutBalance == null) {
        break missingId;
      }

      id = R.id.llContentCheckoutBalance2;
      LinearLayout llContentCheckoutBalance2 = ViewBindings.findChildViewById(rootView, id);
      if (llContentCheckoutBalance2 == null) {
        break missingId;
      }

      id = R.id.llInfoSaldoTransfer;
      LinearLayout llInfoSaldoTransfer = ViewBindings.findChildViewById(rootView, id);
      if (llInfoSaldoTransfer == null) {
        break missingId;
      }

      id = R.id.llStatusHistoryDetailCheckout;
      LinearLayout llStatusHistoryDetailCheckout = ViewBindings.findChildViewById(rootView, id);
      if (llStatusHistoryDetailCheckout == null) {
        break missingId;
      }

      // The generic lookup's result is assigned to a NestedScrollView, so a view of another class
      // under this id would throw ClassCastException here instead of taking the missing-id path.
      id = R.id.svContentDetail;
      NestedScrollView svContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (svContentDetail == null) {
        break missingId;
      }

      id = R.id.tvAccountNumber;
      TextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvBalanceDetailtransfer;
      TextView tvBalanceDetailtransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDetailtransfer == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvDateWithdrawal;
      TextView tvDateWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (tvDateWithdrawal == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFeeAdmin;
      TextView tvFeeAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeAdmin == null) {
        break missingId;
      }

      id = R.id.tvReferenceNumber;
      TextView tvReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceNumber == null) {
        break missingId;
      }

      id = R.id.tvRemainingBalanceDetailTitle;
      TextView tvRemainingBalanceDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingBalanceDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvRemainingBalanceDetailValue;
      TextView tvRemainingBalanceDetailValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingBalanceDetailValue == null) {
        break missingId;
      }

      id = R.id.tvStatusHistoryDetailCheckout;
      TextView tvStatusHistoryDetailCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHistoryDetailCheckout == null) {
        break missingId;
      }

      id = R.id.tvTitleTotalHistoryCheckout;
      TextView tvTitleTotalHistoryCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTotalHistoryCheckout == null) {
        break missingId;
      }

      id = R.id.tvTotalAmountWithdrawal;
      TextView tvTotalAmountWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmountWithdrawal == null) {
        break missingId;
      }

      id = R.id.tvTransferTo;
      TextView tvTransferTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTo == null) {
        break missingId;
      }

      // Last lookup; reaching the return means every required view was found.
      id = R.id.tvWithdrawalAmount;
      TextView tvWithdrawalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawalAmount == null) {
        break missingId;
      }

      // rootView reaches the constructor twice in effect: cast here, and already cast as
      // contentRoot, both the same LinearLayout.
      return new HistoryCheckoutDetailBinding((LinearLayout) rootView, defaultLoading, noInternet,
          unknownError, contentRoot, llContentCheckoutBalance, llContentCheckoutBalance2,
          llInfoSaldoTransfer, llStatusHistoryDetailCheckout, svContentDetail, tvAccountNumber,
          tvBalanceDetailtransfer, tvBankName, tvDateWithdrawal, tvDescription, tvFeeAdmin,
          tvReferenceNumber, tvRemainingBalanceDetailTitle, tvRemainingBalanceDetailValue,
          tvStatusHistoryDetailCheckout, tvTitleTotalHistoryCheckout, tvTotalAmountWithdrawal,
          tvTransferTo, tvWithdrawalAmount);
    }
    // id still holds the value of the failed lookup, so getResourceName turns it into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The only inflate entry for this layout; attachToParent true needs a non-null parent, because
   * parent.addView is called on it.
   */
  @NonNull
  public static HistoryCheckoutDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.fragment_history_checkout_detail, parent, false);
    if (attachToParent) {
      // Adding the view by hand after inflation attaches it while keeping the root reference.
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing, the exception is thrown with the root
    // already inside parent.
    return bind(root);
  }
}
