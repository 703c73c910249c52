/*
 * Binds the payroll detail screen inflated from R.layout.activity_payroll_detail and exposes 38
 * child references plus the LinearLayout root. Four of these are nested bindings:
 * LoadingDialogBinding, TryAgainBinding, ErrorViewBinding and AppBarToolbarBinding. Each is built
 * by passing the included layout's root view to that class's bind. inflate creates the tree and
 * calls bind. bind looks up every child by id in a fixed order and returns a binding only when
 * none is null. Otherwise it throws a NullPointerException naming the first missing id, so callers
 * never see a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class PayrollDetailBinding implements ViewBinding {
  /**
   * This is the view bind received, cast to LinearLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same id name that CheckoutBalanceBinding looks up. Here it is searched only within
   * this screen's tree.
   */
  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final CardView cvTable;

  /**
   * The field is filled from R.id.iDefaultPageLoading, not from an id named after the field.
   * Searching the layout for defaultPageLoading will not find it.
   */
  @NonNull
  public final LoadingDialogBinding defaultPageLoading;

  /**
   * The field is filled from R.id.iNoInternetConnection through TryAgainBinding.bind, so it is a
   * binding object rather than a View.
   */
  @NonNull
  public final TryAgainBinding noInternetConnection;

  /**
   * The field is filled from R.id.iUnknownError through ErrorViewBinding.bind.
   */
  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivIconDetail;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llAdjustmentMessage;

  @NonNull
  public final LinearLayout llBookingId;

  @NonNull
  public final LinearLayout llDayDetailIncome;

  /**
   * Despite the ll prefix used by the LinearLayout fields, this one is typed and looked up as a
   * ConstraintLayout. Code treating it as a LinearLayout would fail to compile.
   */
  @NonNull
  public final ConstraintLayout llDeliveryIcon;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final LinearLayout llPayrollDetailContainer;

  @NonNull
  public final LinearLayout llReceiveName;

  @NonNull
  public final LinearLayout llReceiveParcel;

  @NonNull
  public final LinearLayout llRelation;

  @NonNull
  public final LinearLayout llSenderName;

  @NonNull
  public final LinearLayout llShipmentId;

  @NonNull
  public final LinearLayout llSttId;

  @NonNull
  public final TableLayout tlSummaryLayout;

  /**
   * Here this name refers to an AppBarToolbarBinding built from an included layout, whereas
   * CheckoutBalanceBinding holds a plain AppBarLayout under the same name.
   */
  @NonNull
  public final AppBarToolbarBinding toolBarLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBookingId;

  @NonNull
  public final TextView tvDayDetail;

  @NonNull
  public final TextView tvFinalAmount;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvNameSenderLabel;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvPayrollDetailTitle;

  @NonNull
  public final TextView tvReceiveName;

  @NonNull
  public final TextView tvReceiveParcel;

  @NonNull
  public final TextView tvRelationDetail;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvShipmentIdDetail;

  @NonNull
  public final TextView tvSttId;

  @NonNull
  public final TextView tvTitleTableAdjustment;

  /**
   * The field is filled from R.id.view. The id and the field name differ, so renaming one does not
   * change the other.
   */
  @NonNull
  public final View divider;

  /**
   * There are 39 parameters: the root and then the 38 children, in the same order as the fields.
   * Adding a view means changing the field list, this signature, a lookup in bind and the
   * constructor call together.
   */
  private PayrollDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull CardView cvTable,
      @NonNull LoadingDialogBinding defaultPageLoading, @NonNull TryAgainBinding noInternetConnection,
      @NonNull ErrorViewBinding unknownError, @NonNull ImageView ivChevron,
      @NonNull ImageView ivIconDetail, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llAdjustmentMessage, @NonNull LinearLayout llBookingId,
      @NonNull LinearLayout llDayDetailIncome, @NonNull ConstraintLayout llDeliveryIcon,
      @NonNull LinearLayout llNotes, @NonNull LinearLayout llPayrollDetailContainer,
      @NonNull LinearLayout llReceiveName, @NonNull LinearLayout llReceiveParcel,
      @NonNull LinearLayout llRelation, @NonNull LinearLayout llSenderName,
      @NonNull LinearLayout llShipmentId, @NonNull LinearLayout llSttId,
      @NonNull TableLayout tlSummaryLayout, @NonNull AppBarToolbarBinding toolBarLayout,
      @NonNull TextView tvAddress, @NonNull TextView tvBookingId, @NonNull TextView tvDayDetail,
      @NonNull TextView tvFinalAmount, @NonNull TextView tvNameLabel,
      @NonNull TextView tvNameSenderLabel, @NonNull TextView tvNotes,
      @NonNull TextView tvPayrollDetailTitle, @NonNull TextView tvReceiveName,
      @NonNull TextView tvReceiveParcel, @NonNull TextView tvRelationDetail,
      @NonNull TextView tvSenderName, @NonNull TextView tvShipmentIdDetail,
      @NonNull TextView tvSttId, @NonNull TextView tvTitleTableAdjustment, @NonNull View divider) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.cvTable = cvTable;
    this.defaultPageLoading = defaultPageLoading;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.ivChevron = ivChevron;
    this.ivIconDetail = ivIconDetail;
    this.llAddress = llAddress;
    this.llAdjustmentMessage = llAdjustmentMessage;
    this.llBookingId = llBookingId;
    this.llDayDetailIncome = llDayDetailIncome;
    this.llDeliveryIcon = llDeliveryIcon;
    this.llNotes = llNotes;
    this.llPayrollDetailContainer = llPayrollDetailContainer;
    this.llReceiveName = llReceiveName;
    this.llReceiveParcel = llReceiveParcel;
    this.llRelation = llRelation;
    this.llSenderName = llSenderName;
    this.llShipmentId = llShipmentId;
    this.llSttId = llSttId;
    this.tlSummaryLayout = tlSummaryLayout;
    this.toolBarLayout = toolBarLayout;
    this.tvAddress = tvAddress;
    this.tvBookingId = tvBookingId;
    this.tvDayDetail = tvDayDetail;
    this.tvFinalAmount = tvFinalAmount;
    this.tvNameLabel = tvNameLabel;
    this.tvNameSenderLabel = tvNameSenderLabel;
    this.tvNotes = tvNotes;
    this.tvPayrollDetailTitle = tvPayrollDetailTitle;
    this.tvReceiveName = tvReceiveName;
    this.tvReceiveParcel = tvReceiveParcel;
    this.tvRelationDetail = tvRelationDetail;
    this.tvSenderName = tvSenderName;
    this.tvShipmentIdDetail = tvShipmentIdDetail;
    this.tvSttId = tvSttId;
    this.tvTitleTableAdjustment = tvTitleTableAdjustment;
    this.divider = divider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This delegates with no parent and no attaching, so the root gets no parent layout params. This
   * is typical when the result is passed to setContentView.
   */
  @NonNull
  public static PayrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach yields layout params for that parent
    // and still returns the layout's own root. A null parent with attachToParent true fails at
    // addView below.
    View root = inflater.inflate(R.layout.activity_payroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayrollDetailBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Every failed check breaks out of this block, skipping the constructor, and lands at the
    // throw with id holding the failed lookup's id. Only the earliest missing view in this
    // sequence is ever reported.
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.cvTable;
      CardView cvTable = ViewBindings.findChildViewById(rootView, id);
      if (cvTable == null) {
        break missingId;
      }

      // Included layouts are looked up as plain Views. Their child views are then resolved by the
      // nested binding's own bind, not by this method.
      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // This converts the included view into its binding, which is what the constructor and the
      // defaultPageLoading field expect.
      LoadingDialogBinding binding_iDefaultPageLoading = LoadingDialogBinding.bind(iDefaultPageLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding binding_iNoInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      // This lookup follows the same pattern as the two above. If iUnknownError is missing, id
      // names it in the error, even when later views such as ivChevron are also missing.
      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_iUnknownError = ErrorViewBinding.bind(iUnknownError);

      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.ivIconDetail;
      ImageView ivIconDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDetail == null) {
        break missingId;
      }

      id = R.id.llAddress;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.llAdjustmentMessage;
      LinearLayout llAdjustmentMessage = ViewBindings.findChildViewById(rootView, id);
      if (llAdjustmentMessage == null) {
        break missingId;
      }

      id = R.id.llBookingId;
      LinearLayout llBookingId = ViewBindings.findChildViewById(rootView, id);
      if (llBookingId == null) {
        break missingId;
      }

      id = R.id.llDayDetailIncome;
      LinearLayout llDayDetailIncome = ViewBindings.findChildViewById(rootView, id);
      if (llDayDetailIncome == null) {
        break missingId;
      }

      // The lookup's result is assigned to ConstraintLayout. If the view with this id has another
      // type, a ClassCastException is thrown here instead of the missing-view error.
      id = R.id.llDeliveryIcon;
      ConstraintLayout llDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.llNotes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.llPayrollDetailContainer;
      LinearLayout llPayrollDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPayrollDetailContainer == null) {
        break missingId;
      }

      id = R.id.llReceiveName;
      LinearLayout llReceiveName = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveName == null) {
        break missingId;
      }

      id = R.id.llReceiveParcel;
      LinearLayout llReceiveParcel = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveParcel == null) {
        break missingId;
      }

      id = R.id.llRelation;
      LinearLayout llRelation = ViewBindings.findChildViewById(rootView, id);
      if (llRelation == null) {
        break missingId;
      }

      id = R.id.llSenderName;
      LinearLayout llSenderName = ViewBindings.findChildViewById(rootView, id);
      if (llSenderName == null) {
        break missingId;
      }

      id = R.id.llShipmentId;
      LinearLayout llShipmentId = ViewBindings.findChildViewById(rootView, id);
      if (llShipmentId == null) {
        break missingId;
      }

      id = R.id.llSttId;
      LinearLayout llSttId = ViewBindings.findChildViewById(rootView, id);
      if (llSttId == null) {
        break missingId;
      }

      // A TableLayout is expected here. The same typing rule as above applies.
      id = R.id.tlSummaryLayout;
      TableLayout tlSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (tlSummaryLayout == null) {
        break missingId;
      }

      // This is a plain View first, then wrapped by AppBarToolbarBinding.bind on the following
      // line.
      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolBarLayout = AppBarToolbarBinding.bind(toolBarLayout);

      // The remaining TextView lookups run in alphabetical order of their ids. That order decides
      // which id is named when several are missing.
      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBookingId;
      TextView tvBookingId = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingId == null) {
        break missingId;
      }

      id = R.id.tvDayDetail;
      TextView tvDayDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDayDetail == null) {
        break missingId;
      }

      id = R.id.tvFinalAmount;
      TextView tvFinalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalAmount == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvNameSenderLabel;
      TextView tvNameSenderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSenderLabel == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvPayrollDetailTitle;
      TextView tvPayrollDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayrollDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvReceiveName;
      TextView tvReceiveName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveName == null) {
        break missingId;
      }

      id = R.id.tvReceiveParcel;
      TextView tvReceiveParcel = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveParcel == null) {
        break missingId;
      }

      id = R.id.tvRelationDetail;
      TextView tvRelationDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationDetail == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvShipmentIdDetail;
      TextView tvShipmentIdDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentIdDetail == null) {
        break missingId;
      }

      id = R.id.tvSttId;
      TextView tvSttId = ViewBindings.findChildViewById(rootView, id);
      if (tvSttId == null) {
        break missingId;
      }

      id = R.id.tvTitleTableAdjustment;
      TextView tvTitleTableAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTableAdjustment == null) {
        break missingId;
      }

      // This plain View is stored in the divider field. Any view type with this id is accepted,
      // because no narrower cast is applied.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException for any other root type. Many arguments
      // share the TextView or LinearLayout type, so a misordered argument still compiles and
      // silently binds the wrong view to a field.
      return new PayrollDetailBinding((LinearLayout) rootView, coordinatorPickUpIndicator, cvTable,
          binding_iDefaultPageLoading, binding_iNoInternetConnection, binding_iUnknownError,
          ivChevron, ivIconDetail, llAddress, llAdjustmentMessage, llBookingId, llDayDetailIncome,
          llDeliveryIcon, llNotes, llPayrollDetailContainer, llReceiveName, llReceiveParcel,
          llRelation, llSenderName, llShipmentId, llSttId, tlSummaryLayout, binding_toolBarLayout,
          tvAddress, tvBookingId, tvDayDetail, tvFinalAmount, tvNameLabel, tvNameSenderLabel,
          tvNotes, tvPayrollDetailTitle, tvReceiveName, tvReceiveParcel, tvRelationDetail,
          tvSenderName, tvShipmentIdDetail, tvSttId, tvTitleTableAdjustment, view);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a missing tvNotes is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
