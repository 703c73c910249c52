/*
 * Holds typed references to the views of the activity_history_detail layout, so screen code can
 * reach them without looking each one up itself. A caller gets an instance from inflate, which
 * builds the view tree from the layout resource and hands its root to bind, or from bind directly
 * on an existing tree. bind looks up each required id in a fixed order and throws at the first one
 * it cannot find; otherwise it passes every found view to the private constructor. Four entries
 * are included sub-layouts, stored as their own binding objects rather than as plain views. After
 * construction the object does not change: every field is final and none is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * Implements ViewBinding so that code can call getRoot without knowing the layout's concrete
 * views. The class is final and its constructor is private, so instances come only from inflate or
 * bind.
 */
public final class HistoryDetailBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts the view it receives to RelativeLayout, so the
   * layout's root must be that type or bind fails after all lookups have passed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every field below, this is non-null for the object's whole life. bind constructs the
   * object only after each lookup has returned a view, so callers need no null checks.
   */
  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final CardView cvAdditionalTime;

  /**
   * Fields follow the order of their layout ids, and this one's id is iDefaultPageLoading, which
   * places it here. The object held is the included layout's binding, not a view, so its inner
   * views are reached through that binding's own fields.
   */
  @NonNull
  public final DefaultPageLoadingBinding defaultPageLoading;

  /**
   * Binding for the included view found under the id iNoInternetConnection. The field name drops
   * the i that the layout id carries, so searching the layout for the field name will not find it.
   */
  @NonNull
  public final NoInternetConnectionBinding noInternetConnection;

  /**
   * Binding for the included view found under the id iUnknownError. It is built the same way as
   * the two bindings above it.
   */
  @NonNull
  public final UnknownErrorBinding unknownError;

  @NonNull
  public final ImageView ivIconDetail;

  @NonNull
  public final ImageView ivIndopaketLogo;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llBookingId;

  @NonNull
  public final LinearLayout llBundle;

  @NonNull
  public final LinearLayout llCodReasonOfRejectedHistory;

  @NonNull
  public final LinearLayout llDayDetailIncomeIgnore;

  /**
   * Typed as ConstraintLayout, unlike the LinearLayout fields around it. If the view's type
   * changes in the layout, this field, the constructor parameter and the local in bind must all
   * change with it.
   */
  @NonNull
  public final ConstraintLayout llDeliveryIcon;

  @NonNull
  public final LinearLayout llGrossWeight;

  @NonNull
  public final LinearLayout llHistoryInfoIgnore;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final LinearLayout llPhoto;

  @NonNull
  public final LinearLayout llProductType;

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
  public final LinearLayout llShipmentIdAndBookingId;

  @NonNull
  public final LinearLayout llSignature;

  @NonNull
  public final LinearLayout llStatusPackageAccHistory;

  @NonNull
  public final LinearLayout llStatusPacket;

  @NonNull
  public final LinearLayout llSttId;

  @NonNull
  public final LinearLayout llTimeAndQuantity;

  @NonNull
  public final LinearLayout llTimeAndQuantityIgnore;

  @NonNull
  public final LinearLayout llTimeAndQuantityWithWeight;

  @NonNull
  public final LinearLayout llTotalCodValue;

  /**
   * This class sets no adapter on any of the three RecyclerView fields; the screen code must
   * supply one before any items appear.
   */
  @NonNull
  public final RecyclerView rvBundleTask;

  @NonNull
  public final RecyclerView rvContentPhoto;

  @NonNull
  public final RecyclerView rvHistoryDetailStatus;

  @NonNull
  public final ScrollView svHistoryDetailContainer;

  /**
   * The fourth included layout held as a binding. Here the field name matches the layout id, so
   * bind keeps the raw view and the binding under two different local names.
   */
  @NonNull
  public final ToolBarLayoutBinding toolBarLayout;

  @NonNull
  public final TextView tvAdditionalTime;

  @NonNull
  public final TextView tvAddressHistory;

  @NonNull
  public final TextView tvBookingIdHistory;

  @NonNull
  public final TextView tvBundleId;

  @NonNull
  public final TextView tvCodReasonOfRejectedHistory;

  @NonNull
  public final TextView tvCodValue;

  @NonNull
  public final TextView tvDayDetailIgnore;

  @NonNull
  public final TextView tvDefaultNoPhoto;

  @NonNull
  public final TextView tvGrossWeight;

  @NonNull
  public final TextView tvHistoryDetailPhotosLabel;

  @NonNull
  public final TextView tvHistoryDetailTitle;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvNameSenderLabel;

  @NonNull
  public final TextView tvNotesHistory;

  @NonNull
  public final TextView tvPacketHistory;

  @NonNull
  public final TextView tvPacketIgnore;

  @NonNull
  public final TextView tvProductTypeDetail;

  @NonNull
  public final TextView tvReceiveNameHistory;

  @NonNull
  public final TextView tvReceiveParcelHistory;

  @NonNull
  public final TextView tvRelationDetailHistory;

  @NonNull
  public final TextView tvSenderNameHistory;

  @NonNull
  public final TextView tvShipmentIdHistoryDetail;

  @NonNull
  public final TextView tvStatusCodPackage;

  @NonNull
  public final TextView tvStatusHistoryDetail;

  @NonNull
  public final TextView tvSttId;

  @NonNull
  public final TextView tvTimeIgnore;

  @NonNull
  public final TextView tvTitleWeight;

  /**
   * Private and called only from bind. Parameters are matched by position, and many share a type:
   * 27 are TextView and 24 are LinearLayout. A reordering here that is not mirrored in bind's call
   * still compiles, but it silently stores views in the wrong fields.
   */
  private HistoryDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull CardView cvAdditionalTime,
      @NonNull DefaultPageLoadingBinding defaultPageLoading,
      @NonNull NoInternetConnectionBinding noInternetConnection,
      @NonNull UnknownErrorBinding unknownError, @NonNull ImageView ivIconDetail,
      @NonNull ImageView ivIndopaketLogo, @NonNull ImageView ivSignature,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llBookingId,
      @NonNull LinearLayout llBundle, @NonNull LinearLayout llCodReasonOfRejectedHistory,
      @NonNull LinearLayout llDayDetailIncomeIgnore, @NonNull ConstraintLayout llDeliveryIcon,
      @NonNull LinearLayout llGrossWeight, @NonNull LinearLayout llHistoryInfoIgnore,
      @NonNull LinearLayout llNotes, @NonNull LinearLayout llPhoto,
      @NonNull LinearLayout llProductType, @NonNull LinearLayout llReceiveName,
      @NonNull LinearLayout llReceiveParcel, @NonNull LinearLayout llRelation,
      @NonNull LinearLayout llSenderName, @NonNull LinearLayout llShipmentId,
      @NonNull LinearLayout llShipmentIdAndBookingId, @NonNull LinearLayout llSignature,
      @NonNull LinearLayout llStatusPackageAccHistory, @NonNull LinearLayout llStatusPacket,
      @NonNull LinearLayout llSttId, @NonNull LinearLayout llTimeAndQuantity,
      @NonNull LinearLayout llTimeAndQuantityIgnore,
      @NonNull LinearLayout llTimeAndQuantityWithWeight, @NonNull LinearLayout llTotalCodValue,
      @NonNull RecyclerView rvBundleTask, @NonNull RecyclerView rvContentPhoto,
      @NonNull RecyclerView rvHistoryDetailStatus, @NonNull ScrollView svHistoryDetailContainer,
      @NonNull ToolBarLayoutBinding toolBarLayout, @NonNull TextView tvAdditionalTime,
      @NonNull TextView tvAddressHistory, @NonNull TextView tvBookingIdHistory,
      @NonNull TextView tvBundleId, @NonNull TextView tvCodReasonOfRejectedHistory,
      @NonNull TextView tvCodValue, @NonNull TextView tvDayDetailIgnore,
      @NonNull TextView tvDefaultNoPhoto, @NonNull TextView tvGrossWeight,
      @NonNull TextView tvHistoryDetailPhotosLabel, @NonNull TextView tvHistoryDetailTitle,
      @NonNull TextView tvNameLabel, @NonNull TextView tvNameSenderLabel,
      @NonNull TextView tvNotesHistory, @NonNull TextView tvPacketHistory,
      @NonNull TextView tvPacketIgnore, @NonNull TextView tvProductTypeDetail,
      @NonNull TextView tvReceiveNameHistory, @NonNull TextView tvReceiveParcelHistory,
      @NonNull TextView tvRelationDetailHistory, @NonNull TextView tvSenderNameHistory,
      @NonNull TextView tvShipmentIdHistoryDetail, @NonNull TextView tvStatusCodPackage,
      @NonNull TextView tvStatusHistoryDetail, @NonNull TextView tvSttId,
      @NonNull TextView tvTimeIgnore, @NonNull TextView tvTitleWeight) {
    // Stores each argument as given, with no checks. The non-null guarantee comes from bind, the
    // only caller.
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.cvAdditionalTime = cvAdditionalTime;
    this.defaultPageLoading = defaultPageLoading;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.ivIconDetail = ivIconDetail;
    this.ivIndopaketLogo = ivIndopaketLogo;
    this.ivSignature = ivSignature;
    this.llAddress = llAddress;
    this.llBookingId = llBookingId;
    this.llBundle = llBundle;
    this.llCodReasonOfRejectedHistory = llCodReasonOfRejectedHistory;
    this.llDayDetailIncomeIgnore = llDayDetailIncomeIgnore;
    this.llDeliveryIcon = llDeliveryIcon;
    this.llGrossWeight = llGrossWeight;
    this.llHistoryInfoIgnore = llHistoryInfoIgnore;
    this.llNotes = llNotes;
    this.llPhoto = llPhoto;
    this.llProductType = llProductType;
    this.llReceiveName = llReceiveName;
    this.llReceiveParcel = llReceiveParcel;
    this.llRelation = llRelation;
    this.llSenderName = llSenderName;
    this.llShipmentId = llShipmentId;
    this.llShipmentIdAndBookingId = llShipmentIdAndBookingId;
    this.llSignature = llSignature;
    this.llStatusPackageAccHistory = llStatusPackageAccHistory;
    this.llStatusPacket = llStatusPacket;
    this.llSttId = llSttId;
    this.llTimeAndQuantity = llTimeAndQuantity;
    this.llTimeAndQuantityIgnore = llTimeAndQuantityIgnore;
    this.llTimeAndQuantityWithWeight = llTimeAndQuantityWithWeight;
    this.llTotalCodValue = llTotalCodValue;
    this.rvBundleTask = rvBundleTask;
    this.rvContentPhoto = rvContentPhoto;
    this.rvHistoryDetailStatus = rvHistoryDetailStatus;
    this.svHistoryDetailContainer = svHistoryDetailContainer;
    // Receives the nested binding that bind passed as binding_toolBarLayout, not the raw included
    // view.
    this.toolBarLayout = toolBarLayout;
    this.tvAdditionalTime = tvAdditionalTime;
    this.tvAddressHistory = tvAddressHistory;
    this.tvBookingIdHistory = tvBookingIdHistory;
    this.tvBundleId = tvBundleId;
    this.tvCodReasonOfRejectedHistory = tvCodReasonOfRejectedHistory;
    this.tvCodValue = tvCodValue;
    this.tvDayDetailIgnore = tvDayDetailIgnore;
    this.tvDefaultNoPhoto = tvDefaultNoPhoto;
    this.tvGrossWeight = tvGrossWeight;
    this.tvHistoryDetailPhotosLabel = tvHistoryDetailPhotosLabel;
    this.tvHistoryDetailTitle = tvHistoryDetailTitle;
    this.tvNameLabel = tvNameLabel;
    this.tvNameSenderLabel = tvNameSenderLabel;
    this.tvNotesHistory = tvNotesHistory;
    this.tvPacketHistory = tvPacketHistory;
    this.tvPacketIgnore = tvPacketIgnore;
    this.tvProductTypeDetail = tvProductTypeDetail;
    this.tvReceiveNameHistory = tvReceiveNameHistory;
    this.tvReceiveParcelHistory = tvReceiveParcelHistory;
    this.tvRelationDetailHistory = tvRelationDetailHistory;
    this.tvSenderNameHistory = tvSenderNameHistory;
    this.tvShipmentIdHistoryDetail = tvShipmentIdHistoryDetail;
    this.tvStatusCodPackage = tvStatusCodPackage;
    this.tvStatusHistoryDetail = tvStatusHistoryDetail;
    this.tvSttId = tvSttId;
    this.tvTimeIgnore = tvTimeIgnore;
    this.tvTitleWeight = tvTitleWeight;
  }

  /**
   * Returns the same view that was passed to bind or produced by inflate. When inflate attached
   * it, this view is already a child of that parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root is fixed at construction, so repeated calls return the same instance.
    return rootView;
  }

  @NonNull
  public static HistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. Nothing is attached, and without a parent the
    // inflater does not resolve the root's layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the method calls
   * parent.addView on it.
   */
  @NonNull
  public static HistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root. Passing false keeps
    // the inflater from attaching, because with true it would return the parent instead of the
    // layout's root, and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.activity_history_detail, parent, false);
    if (attachToParent) {
      // Adding the view by hand gives the same final tree as letting the inflater attach it, while
      // root still points at the layout's own top view.
      parent.addView(root);
    }
    // Any missing id makes bind throw, so inflate either returns a complete binding or passes that
    // exception on. If attachToParent was true, the view stays added to parent even when bind
    // throws.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout whose tree contains every id listed below.
   * Lookups run in field order, and the first absent id ends the search. When several ids are
   * missing, only the earliest one in this order is reported.
   */
  @NonNull
  public static HistoryDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Every success path ends in the return at the bottom of this block, so control reaches the
    // code after the block only through a break.
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      // id is assigned before each lookup, never after, so at any break it holds exactly the id
      // that failed. For example, if coordinatorPickUpIndicator is found but cvAdditionalTime is
      // not, id still equals R.id.cvAdditionalTime when the block exits.
      id = R.id.cvAdditionalTime;
      CardView cvAdditionalTime = ViewBindings.findChildViewById(rootView, id);
      if (cvAdditionalTime == null) {
        break missingId;
      }

      // For an included layout, the outer view is first fetched as a plain View and null-checked,
      // and only then given to the nested binding's bind. Any exception that the nested bind
      // throws passes straight out of this method, bypassing the message built below.
      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested bind never receives null. The same
      // order holds for the other three included layouts.
      DefaultPageLoadingBinding defaultPageLoading = DefaultPageLoadingBinding.bind(iDefaultPageLoading);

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

      id = R.id.ivIconDetail;
      ImageView ivIconDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDetail == null) {
        break missingId;
      }

      id = R.id.ivIndopaketLogo;
      ImageView ivIndopaketLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivIndopaketLogo == null) {
        break missingId;
      }

      id = R.id.ivSignature;
      ImageView ivSignature = ViewBindings.findChildViewById(rootView, id);
      if (ivSignature == null) {
        break missingId;
      }

      id = R.id.llAddress;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.llBookingId;
      LinearLayout llBookingId = ViewBindings.findChildViewById(rootView, id);
      if (llBookingId == null) {
        break missingId;
      }

      id = R.id.llBundle;
      LinearLayout llBundle = ViewBindings.findChildViewById(rootView, id);
      if (llBundle == null) {
        break missingId;
      }

      id = R.id.llCodReasonOfRejectedHistory;
      LinearLayout llCodReasonOfRejectedHistory = ViewBindings.findChildViewById(rootView, id);
      if (llCodReasonOfRejectedHistory == null) {
        break missingId;
      }

      id = R.id.llDayDetailIncomeIgnore;
      LinearLayout llDayDetailIncomeIgnore = ViewBindings.findChildViewById(rootView, id);
      if (llDayDetailIncomeIgnore == null) {
        break missingId;
      }

      // The type of the local decides the cast applied to the lookup's generic result. If the view
      // under this id were not a ConstraintLayout, the assignment would fail with
      // ClassCastException, not with a null and the missing-id message.
      id = R.id.llDeliveryIcon;
      ConstraintLayout llDeliveryIcon = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryIcon == null) {
        break missingId;
      }

      id = R.id.llGrossWeight;
      LinearLayout llGrossWeight = ViewBindings.findChildViewById(rootView, id);
      if (llGrossWeight == null) {
        break missingId;
      }

      id = R.id.llHistoryInfoIgnore;
      LinearLayout llHistoryInfoIgnore = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryInfoIgnore == null) {
        break missingId;
      }

      id = R.id.llNotes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.llPhoto;
      LinearLayout llPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llPhoto == null) {
        break missingId;
      }

      id = R.id.llProductType;
      LinearLayout llProductType = ViewBindings.findChildViewById(rootView, id);
      if (llProductType == null) {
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

      id = R.id.llShipmentIdAndBookingId;
      LinearLayout llShipmentIdAndBookingId = ViewBindings.findChildViewById(rootView, id);
      if (llShipmentIdAndBookingId == null) {
        break missingId;
      }

      id = R.id.llSignature;
      LinearLayout llSignature = ViewBindings.findChildViewById(rootView, id);
      if (llSignature == null) {
        break missingId;
      }

      id = R.id.llStatusPackageAccHistory;
      LinearLayout llStatusPackageAccHistory = ViewBindings.findChildViewById(rootView, id);
      if (llStatusPackageAccHistory == null) {
        break missingId;
      }

      id = R.id.llStatusPacket;
      LinearLayout llStatusPacket = ViewBindings.findChildViewById(rootView, id);
      if (llStatusPacket == null) {
        break missingId;
      }

      id = R.id.llSttId;
      LinearLayout llSttId = ViewBindings.findChildViewById(rootView, id);
      if (llSttId == null) {
        break missingId;
      }

      id = R.id.llTimeAndQuantity;
      LinearLayout llTimeAndQuantity = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAndQuantity == null) {
        break missingId;
      }

      id = R.id.llTimeAndQuantityIgnore;
      LinearLayout llTimeAndQuantityIgnore = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAndQuantityIgnore == null) {
        break missingId;
      }

      id = R.id.llTimeAndQuantityWithWeight;
      LinearLayout llTimeAndQuantityWithWeight = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAndQuantityWithWeight == null) {
        break missingId;
      }

      id = R.id.llTotalCodValue;
      LinearLayout llTotalCodValue = ViewBindings.findChildViewById(rootView, id);
      if (llTotalCodValue == null) {
        break missingId;
      }

      // These lookups only fetch the RecyclerView instances; nothing in this method configures
      // them.
      id = R.id.rvBundleTask;
      RecyclerView rvBundleTask = ViewBindings.findChildViewById(rootView, id);
      if (rvBundleTask == null) {
        break missingId;
      }

      id = R.id.rvContentPhoto;
      RecyclerView rvContentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvContentPhoto == null) {
        break missingId;
      }

      id = R.id.rvHistoryDetailStatus;
      RecyclerView rvHistoryDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDetailStatus == null) {
        break missingId;
      }

      id = R.id.svHistoryDetailContainer;
      ScrollView svHistoryDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (svHistoryDetailContainer == null) {
        break missingId;
      }

      // Here toolBarLayout is the raw included view. The binding built from it goes into a
      // differently named local so that both can exist in this scope.
      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // As with the other included layouts, the binding is created only once the view is known to
      // be non-null.
      ToolBarLayoutBinding binding_toolBarLayout = ToolBarLayoutBinding.bind(toolBarLayout);

      id = R.id.tvAdditionalTime;
      TextView tvAdditionalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalTime == null) {
        break missingId;
      }

      id = R.id.tvAddressHistory;
      TextView tvAddressHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressHistory == null) {
        break missingId;
      }

      id = R.id.tvBookingIdHistory;
      TextView tvBookingIdHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingIdHistory == null) {
        break missingId;
      }

      id = R.id.tvBundleId;
      TextView tvBundleId = ViewBindings.findChildViewById(rootView, id);
      if (tvBundleId == null) {
        break missingId;
      }

      id = R.id.tvCodReasonOfRejectedHistory;
      TextView tvCodReasonOfRejectedHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvCodReasonOfRejectedHistory == null) {
        break missingId;
      }

      id = R.id.tvCodValue;
      TextView tvCodValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCodValue == null) {
        break missingId;
      }

      id = R.id.tvDayDetailIgnore;
      TextView tvDayDetailIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvDayDetailIgnore == null) {
        break missingId;
      }

      id = R.id.tvDefaultNoPhoto;
      TextView tvDefaultNoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultNoPhoto == null) {
        break missingId;
      }

      id = R.id.tvGrossWeight;
      TextView tvGrossWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvGrossWeight == null) {
        break missingId;
      }

      id = R.id.tvHistoryDetailPhotosLabel;
      TextView tvHistoryDetailPhotosLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDetailPhotosLabel == null) {
        break missingId;
      }

      id = R.id.tvHistoryDetailTitle;
      TextView tvHistoryDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDetailTitle == null) {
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

      id = R.id.tvNotesHistory;
      TextView tvNotesHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesHistory == null) {
        break missingId;
      }

      id = R.id.tvPacketHistory;
      TextView tvPacketHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvPacketHistory == null) {
        break missingId;
      }

      id = R.id.tvPacketIgnore;
      TextView tvPacketIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvPacketIgnore == null) {
        break missingId;
      }

      id = R.id.tvProductTypeDetail;
      TextView tvProductTypeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTypeDetail == null) {
        break missingId;
      }

      id = R.id.tvReceiveNameHistory;
      TextView tvReceiveNameHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveNameHistory == null) {
        break missingId;
      }

      id = R.id.tvReceiveParcelHistory;
      TextView tvReceiveParcelHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveParcelHistory == null) {
        break missingId;
      }

      id = R.id.tvRelationDetailHistory;
      TextView tvRelationDetailHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationDetailHistory == null) {
        break missingId;
      }

      id = R.id.tvSenderNameHistory;
      TextView tvSenderNameHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderNameHistory == null) {
        break missingId;
      }

      id = R.id.tvShipmentIdHistoryDetail;
      TextView tvShipmentIdHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentIdHistoryDetail == null) {
        break missingId;
      }

      id = R.id.tvStatusCodPackage;
      TextView tvStatusCodPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusCodPackage == null) {
        break missingId;
      }

      id = R.id.tvStatusHistoryDetail;
      TextView tvStatusHistoryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHistoryDetail == null) {
        break missingId;
      }

      id = R.id.tvSttId;
      TextView tvSttId = ViewBindings.findChildViewById(rootView, id);
      if (tvSttId == null) {
        break missingId;
      }

      id = R.id.tvTimeIgnore;
      TextView tvTimeIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeIgnore == null) {
        break missingId;
      }

      id = R.id.tvTitleWeight;
      TextView tvTitleWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWeight == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all lookups pass, so a root of another
      // type fails with ClassCastException instead of the missing-id message. The arguments must
      // stay in the constructor's parameter order.
      return new HistoryDetailBinding((RelativeLayout) rootView, coordinatorPickUpIndicator,
          cvAdditionalTime, defaultPageLoading, noInternetConnection, unknownError, ivIconDetail,
          ivIndopaketLogo, ivSignature, llAddress, llBookingId, llBundle,
          llCodReasonOfRejectedHistory, llDayDetailIncomeIgnore, llDeliveryIcon, llGrossWeight,
          llHistoryInfoIgnore, llNotes, llPhoto, llProductType, llReceiveName, llReceiveParcel,
          llRelation, llSenderName, llShipmentId, llShipmentIdAndBookingId, llSignature,
          llStatusPackageAccHistory, llStatusPacket, llSttId, llTimeAndQuantity,
          llTimeAndQuantityIgnore, llTimeAndQuantityWithWeight, llTotalCodValue, rvBundleTask,
          rvContentPhoto, rvHistoryDetailStatus, svHistoryDetailContainer, binding_toolBarLayout,
          tvAdditionalTime, tvAddressHistory, tvBookingIdHistory, tvBundleId,
          tvCodReasonOfRejectedHistory, tvCodValue, tvDayDetailIgnore, tvDefaultNoPhoto,
          tvGrossWeight, tvHistoryDetailPhotosLabel, tvHistoryDetailTitle, tvNameLabel,
          tvNameSenderLabel, tvNotesHistory, tvPacketHistory, tvPacketIgnore, tvProductTypeDetail,
          tvReceiveNameHistory, tvReceiveParcelHistory, tvRelationDetailHistory,
          tvSenderNameHistory, tvShipmentIdHistoryDetail, tvStatusCodPackage, tvStatusHistoryDetail,
          tvSttId, tvTimeIgnore, tvTitleWeight);
    }
    // getResourceName turns the numeric id into its package:type/entry form. A missing tvSttId
    // therefore reports a name ending in id/tvSttId rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException, so a caller that wants to handle a layout
    // mismatch must catch that type. No partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
