/*
 * Holds typed references to the views of the fragment_transfer_task_sub_detail layout, so callers
 * reach each child as a field instead of looking it up by id again. Control runs from inflate to
 * bind to the private constructor. inflate builds the view tree from the layout resource, bind
 * finds every required child under the root by its resource id, and the constructor only stores
 * what bind passes in. The child with id llDeliveryOrder is wrapped in a DeliveryOrderBinding
 * rather than kept as a raw view. bind stops at the first id it cannot find and throws, so no
 * instance is ever built with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * Every field is final and assigned once in the constructor, and the class is final, so the set of
 * exposed views is fixed by the declarations below. Instances come only from bind, directly or
 * through inflate, because the constructor is private. The binding stores references and never
 * reads or writes view state. Text, visibility, listeners and adapters are all left to the code
 * that holds the instance.
 */
public final class TransferTaskSubDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot. It is the same View
   * object passed to bind, narrowed there to RelativeLayout. The layout's top-level element must
   * therefore stay a RelativeLayout, or bind fails with a ClassCastException before the
   * constructor runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnPinIndopaket;

  @NonNull
  public final Button btnReject;

  /**
   * Each ConstraintLayout field is typed to match the element used in the layout. bind assigns the
   * generic lookup result to this type, so if the layout element changes to another view class,
   * the implicit cast in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout clAcceptRejectButton;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ConstraintLayout clTimerContent;

  @NonNull
  public final ConstraintLayout clTitleTimer;

  /**
   * The only CardView in the binding. Like every other field, it is located by id anywhere below
   * the root, so its nesting depth in the layout does not matter to bind.
   */
  @NonNull
  public final CardView cvSubDetailRequesterInfo;

  /**
   * The ImageView fields from imgContactReceiver through ivTotalPacket are resolved in bind in
   * this same declaration order. That order decides which id is reported when several are absent:
   * the earliest one in bind's sequence wins.
   */
  @NonNull
  public final ImageView imgContactReceiver;

  @NonNull
  public final ImageView imgTimeLimitInfo;

  @NonNull
  public final ImageView ivActionBigpackInfo;

  @NonNull
  public final ImageView ivArrowInfoPickupDo;

  /**
   * ivArrowInfoPickupDo and ivArrowInfoPickupDoUp are separate views with separate ids, and bind
   * requires both to exist in the layout at the same time.
   */
  @NonNull
  public final ImageView ivArrowInfoPickupDoUp;

  @NonNull
  public final ImageView ivCod;

  @NonNull
  public final ImageView ivDeliveryOrder;

  @NonNull
  public final ImageView ivIndopaket;

  @NonNull
  public final ImageView ivInfoTransferTaskType;

  @NonNull
  public final ImageView ivInformation;

  @NonNull
  public final ImageView ivTotalPacket;

  /**
   * These fields and the R.id constants that bind reads share the names linearLayout5 and
   * linearLayout6. Changing such an id in the layout means changing both the constant in bind and
   * every caller that uses the field.
   */
  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayoutPaket;

  @NonNull
  public final LinearLayout llBigpackDetailInfo;

  /**
   * Despite the ll prefix, this field is a ConstraintLayout, not a LinearLayout. Callers must use
   * it through ConstraintLayout or ViewGroup methods, and the layout element with this id has to
   * be a ConstraintLayout for bind's assignment to succeed.
   */
  @NonNull
  public final ConstraintLayout llBigpackInfo;

  @NonNull
  public final LinearLayout llBillTotalDeliveryDetail;

  @NonNull
  public final LinearLayout llBundle;

  @NonNull
  public final LinearLayout llCommerce;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llContentInfoPickupDo;

  /**
   * Unlike every other field, this holds a nested binding rather than a view. bind finds the view
   * with id llDeliveryOrder and hands it to DeliveryOrderBinding.bind, so the field name differs
   * from the id, and the views inside that section are reached through this object.
   */
  @NonNull
  public final DeliveryOrderBinding deliveryOrder;

  @NonNull
  public final LinearLayout llExternalId;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llHistoryDex;

  @NonNull
  public final LinearLayout llIndopaketSection;

  @NonNull
  public final LinearLayout llInfoPickupDo;

  @NonNull
  public final LinearLayout llKoliDeliveryDetail;

  @NonNull
  public final LinearLayout llMarketplaceGroup;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout llOtherId;

  /**
   * Same case as llBigpackInfo: named with ll but typed ConstraintLayout. It sits alongside
   * llOtherId, which is a LinearLayout with its own id, and bind requires both.
   */
  @NonNull
  public final ConstraintLayout llOtherIdContainer;

  @NonNull
  public final LinearLayout llPickUpRecipient;

  @NonNull
  public final LinearLayout llProductType;

  @NonNull
  public final LinearLayout llProductTypeDeliveryDetail;

  @NonNull
  public final LinearLayout llSTTId;

  @NonNull
  public final LinearLayout llShipmentId;

  @NonNull
  public final LinearLayout llTotalPacketLayout;

  @NonNull
  public final LinearLayout llWeightDeliveryDetail;

  @NonNull
  public final LinearLayout llWeightPickup;

  /**
   * The field is named progressBar, while bind looks it up with R.id.progressbar in lower case.
   * Searching the layout for the field name will therefore not find the id.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * This class gives the three RecyclerView fields no adapter and sets nothing on them. They are
   * handed over exactly as the layout defines them, and anything further must come from the
   * caller.
   */
  @NonNull
  public final RecyclerView rvBundleTask;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final RecyclerView rvTaskGroup;

  /**
   * The TextView fields from tvAddress through tvWeightPickupValue are looked up in bind in the
   * same order as they are declared here. bind checks only that each one exists and is a TextView,
   * not what it shows.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBigpackInfoDetail;

  @NonNull
  public final TextView tvBillTotalDeliveryDetail;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvContactLabel;

  @NonNull
  public final TextView tvDeliveryOrder;

  @NonNull
  public final TextView tvExternalId;

  @NonNull
  public final TextView tvExternalIdLabel;

  @NonNull
  public final TextView tvGrossWeightDeliveryDetail;

  @NonNull
  public final TextView tvInfoPickupDo;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvKoliDeliveryDetail;

  @NonNull
  public final TextView tvLabelOnePack;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNumberPacket;

  @NonNull
  public final TextView tvNumberPacketLabel;

  @NonNull
  public final TextView tvOtherId;

  @NonNull
  public final TextView tvOtherIdLabel;

  @NonNull
  public final TextView tvPickupRecipient;

  @NonNull
  public final TextView tvPickupRecipientLabel;

  @NonNull
  public final TextView tvProductTypeDeliveryDetail;

  @NonNull
  public final TextView tvProductTypeInfo;

  @NonNull
  public final TextView tvProductTypePickupDetail;

  @NonNull
  public final TextView tvSTT;

  @NonNull
  public final TextView tvSTTLabel;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvShipmentId;

  @NonNull
  public final TextView tvShipmentIdLabel;

  @NonNull
  public final TextView tvSubtitleHistoryDex;

  @NonNull
  public final TextView tvSubtitleReasonHistoryDex;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleHistoryDex;

  @NonNull
  public final TextView tvTitleTimer;

  @NonNull
  public final TextView tvTotalPacket;

  @NonNull
  public final TextView tvTotalPacketTitle;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTransferActor;

  @NonNull
  public final TextView tvTransferActorTitle;

  @NonNull
  public final TextView tvTransferLimitTitle;

  @NonNull
  public final TextView tvTransferTimeLimit;

  @NonNull
  public final TextView tvValueHistoryDex;

  @NonNull
  public final TextView tvValueReasonHistoryDex;

  @NonNull
  public final TextView tvWeightPickupValue;

  /**
   * vLineHistoryDex and vLineTop are typed as plain View, so bind accepts any view class at those
   * ids. Callers get only View methods, such as setVisibility, unless they cast.
   */
  @NonNull
  public final View vLineHistoryDex;

  @NonNull
  public final View vLineTop;

  /**
   * Private, so only bind can build an instance. It assigns each argument to the field of the same
   * name with no checks of its own and relies on bind's null checks. Many parameters share a type,
   * so swapping two TextView or LinearLayout arguments in the call in bind would still compile and
   * would silently attach the wrong view to a field. That argument list must follow this parameter
   * order exactly.
   */
  private TransferTaskSubDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnCancel, @NonNull Button btnPinIndopaket, @NonNull Button btnReject,
      @NonNull ConstraintLayout clAcceptRejectButton, @NonNull ConstraintLayout clHeader,
      @NonNull ConstraintLayout clTimerContent, @NonNull ConstraintLayout clTitleTimer,
      @NonNull CardView cvSubDetailRequesterInfo, @NonNull ImageView imgContactReceiver,
      @NonNull ImageView imgTimeLimitInfo, @NonNull ImageView ivActionBigpackInfo,
      @NonNull ImageView ivArrowInfoPickupDo, @NonNull ImageView ivArrowInfoPickupDoUp,
      @NonNull ImageView ivCod, @NonNull ImageView ivDeliveryOrder, @NonNull ImageView ivIndopaket,
      @NonNull ImageView ivInfoTransferTaskType, @NonNull ImageView ivInformation,
      @NonNull ImageView ivTotalPacket, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayoutPaket,
      @NonNull LinearLayout llBigpackDetailInfo, @NonNull ConstraintLayout llBigpackInfo,
      @NonNull LinearLayout llBillTotalDeliveryDetail, @NonNull LinearLayout llBundle,
      @NonNull LinearLayout llCommerce, @NonNull LinearLayout llContact,
      @NonNull LinearLayout llContentInfoPickupDo, @NonNull DeliveryOrderBinding deliveryOrder,
      @NonNull LinearLayout llExternalId, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llHistoryDex, @NonNull LinearLayout llIndopaketSection,
      @NonNull LinearLayout llInfoPickupDo, @NonNull LinearLayout llKoliDeliveryDetail,
      @NonNull LinearLayout llMarketplaceGroup, @NonNull LinearLayout llNote,
      @NonNull LinearLayout llOtherId, @NonNull ConstraintLayout llOtherIdContainer,
      @NonNull LinearLayout llPickUpRecipient, @NonNull LinearLayout llProductType,
      @NonNull LinearLayout llProductTypeDeliveryDetail, @NonNull LinearLayout llSTTId,
      @NonNull LinearLayout llShipmentId, @NonNull LinearLayout llTotalPacketLayout,
      @NonNull LinearLayout llWeightDeliveryDetail, @NonNull LinearLayout llWeightPickup,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvBundleTask,
      @NonNull RecyclerView rvProduct, @NonNull RecyclerView rvTaskGroup,
      @NonNull TextView tvAddress, @NonNull TextView tvBigpackInfoDetail,
      @NonNull TextView tvBillTotalDeliveryDetail, @NonNull TextView tvContact,
      @NonNull TextView tvContactLabel, @NonNull TextView tvDeliveryOrder,
      @NonNull TextView tvExternalId, @NonNull TextView tvExternalIdLabel,
      @NonNull TextView tvGrossWeightDeliveryDetail, @NonNull TextView tvInfoPickupDo,
      @NonNull TextView tvInformation, @NonNull TextView tvKoliDeliveryDetail,
      @NonNull TextView tvLabelOnePack, @NonNull TextView tvNameLabel, @NonNull TextView tvNote,
      @NonNull TextView tvNumberPacket, @NonNull TextView tvNumberPacketLabel,
      @NonNull TextView tvOtherId, @NonNull TextView tvOtherIdLabel,
      @NonNull TextView tvPickupRecipient, @NonNull TextView tvPickupRecipientLabel,
      @NonNull TextView tvProductTypeDeliveryDetail, @NonNull TextView tvProductTypeInfo,
      @NonNull TextView tvProductTypePickupDetail, @NonNull TextView tvSTT,
      @NonNull TextView tvSTTLabel, @NonNull TextView tvSenderName, @NonNull TextView tvShipmentId,
      @NonNull TextView tvShipmentIdLabel, @NonNull TextView tvSubtitleHistoryDex,
      @NonNull TextView tvSubtitleReasonHistoryDex, @NonNull TextView tvTimer,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleHistoryDex, @NonNull TextView tvTitleTimer,
      @NonNull TextView tvTotalPacket, @NonNull TextView tvTotalPacketTitle,
      @NonNull TextView tvTotalPrice, @NonNull TextView tvTransferActor,
      @NonNull TextView tvTransferActorTitle, @NonNull TextView tvTransferLimitTitle,
      @NonNull TextView tvTransferTimeLimit, @NonNull TextView tvValueHistoryDex,
      @NonNull TextView tvValueReasonHistoryDex, @NonNull TextView tvWeightPickupValue,
      @NonNull View vLineHistoryDex, @NonNull View vLineTop) {
    // Stores the root as received; by this point bind has already cast it to RelativeLayout.
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.btnPinIndopaket = btnPinIndopaket;
    this.btnReject = btnReject;
    this.clAcceptRejectButton = clAcceptRejectButton;
    this.clHeader = clHeader;
    this.clTimerContent = clTimerContent;
    this.clTitleTimer = clTitleTimer;
    this.cvSubDetailRequesterInfo = cvSubDetailRequesterInfo;
    this.imgContactReceiver = imgContactReceiver;
    this.imgTimeLimitInfo = imgTimeLimitInfo;
    this.ivActionBigpackInfo = ivActionBigpackInfo;
    this.ivArrowInfoPickupDo = ivArrowInfoPickupDo;
    this.ivArrowInfoPickupDoUp = ivArrowInfoPickupDoUp;
    this.ivCod = ivCod;
    this.ivDeliveryOrder = ivDeliveryOrder;
    this.ivIndopaket = ivIndopaket;
    this.ivInfoTransferTaskType = ivInfoTransferTaskType;
    this.ivInformation = ivInformation;
    this.ivTotalPacket = ivTotalPacket;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayoutPaket = linearLayoutPaket;
    this.llBigpackDetailInfo = llBigpackDetailInfo;
    this.llBigpackInfo = llBigpackInfo;
    this.llBillTotalDeliveryDetail = llBillTotalDeliveryDetail;
    this.llBundle = llBundle;
    this.llCommerce = llCommerce;
    this.llContact = llContact;
    this.llContentInfoPickupDo = llContentInfoPickupDo;
    // The nested binding is stored between llContentInfoPickupDo and llExternalId, mirroring its
    // position in the parameter list.
    this.deliveryOrder = deliveryOrder;
    this.llExternalId = llExternalId;
    this.llGroup = llGroup;
    this.llHistoryDex = llHistoryDex;
    this.llIndopaketSection = llIndopaketSection;
    this.llInfoPickupDo = llInfoPickupDo;
    this.llKoliDeliveryDetail = llKoliDeliveryDetail;
    this.llMarketplaceGroup = llMarketplaceGroup;
    this.llNote = llNote;
    this.llOtherId = llOtherId;
    this.llOtherIdContainer = llOtherIdContainer;
    this.llPickUpRecipient = llPickUpRecipient;
    this.llProductType = llProductType;
    this.llProductTypeDeliveryDetail = llProductTypeDeliveryDetail;
    this.llSTTId = llSTTId;
    this.llShipmentId = llShipmentId;
    this.llTotalPacketLayout = llTotalPacketLayout;
    this.llWeightDeliveryDetail = llWeightDeliveryDetail;
    this.llWeightPickup = llWeightPickup;
    // Takes the view that bind found at R.id.progressbar; the field and the id differ only in
    // letter case and refer to the same view.
    this.progressBar = progressBar;
    this.rvBundleTask = rvBundleTask;
    this.rvProduct = rvProduct;
    this.rvTaskGroup = rvTaskGroup;
    this.tvAddress = tvAddress;
    this.tvBigpackInfoDetail = tvBigpackInfoDetail;
    this.tvBillTotalDeliveryDetail = tvBillTotalDeliveryDetail;
    this.tvContact = tvContact;
    this.tvContactLabel = tvContactLabel;
    this.tvDeliveryOrder = tvDeliveryOrder;
    this.tvExternalId = tvExternalId;
    this.tvExternalIdLabel = tvExternalIdLabel;
    this.tvGrossWeightDeliveryDetail = tvGrossWeightDeliveryDetail;
    this.tvInfoPickupDo = tvInfoPickupDo;
    this.tvInformation = tvInformation;
    this.tvKoliDeliveryDetail = tvKoliDeliveryDetail;
    this.tvLabelOnePack = tvLabelOnePack;
    this.tvNameLabel = tvNameLabel;
    this.tvNote = tvNote;
    this.tvNumberPacket = tvNumberPacket;
    this.tvNumberPacketLabel = tvNumberPacketLabel;
    this.tvOtherId = tvOtherId;
    this.tvOtherIdLabel = tvOtherIdLabel;
    this.tvPickupRecipient = tvPickupRecipient;
    this.tvPickupRecipientLabel = tvPickupRecipientLabel;
    this.tvProductTypeDeliveryDetail = tvProductTypeDeliveryDetail;
    this.tvProductTypeInfo = tvProductTypeInfo;
    this.tvProductTypePickupDetail = tvProductTypePickupDetail;
    this.tvSTT = tvSTT;
    this.tvSTTLabel = tvSTTLabel;
    this.tvSenderName = tvSenderName;
    this.tvShipmentId = tvShipmentId;
    this.tvShipmentIdLabel = tvShipmentIdLabel;
    this.tvSubtitleHistoryDex = tvSubtitleHistoryDex;
    this.tvSubtitleReasonHistoryDex = tvSubtitleReasonHistoryDex;
    this.tvTimer = tvTimer;
    this.tvTitle = tvTitle;
    this.tvTitleHistoryDex = tvTitleHistoryDex;
    this.tvTitleTimer = tvTitleTimer;
    this.tvTotalPacket = tvTotalPacket;
    this.tvTotalPacketTitle = tvTotalPacketTitle;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTransferActor = tvTransferActor;
    this.tvTransferActorTitle = tvTransferActorTitle;
    this.tvTransferLimitTitle = tvTransferLimitTitle;
    this.tvTransferTimeLimit = tvTransferTimeLimit;
    this.tvValueHistoryDex = tvValueHistoryDex;
    this.tvValueReasonHistoryDex = tvValueReasonHistoryDex;
    this.tvWeightPickupValue = tvWeightPickupValue;
    this.vLineHistoryDex = vLineHistoryDex;
    this.vLineTop = vLineTop;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored reference each time without creating a view, so repeated calls give the
    // same object.
    return rootView;
  }

  /**
   * Builds the tree from R.layout.fragment_transfer_task_sub_detail and binds it. parent may be
   * null only while attachToParent is false. With attachToParent true the method calls
   * parent.addView, so a null parent then throws NullPointerException.
   */
  @NonNull
  public static TransferTaskSubDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false for attachToRoot. The inflater can then use parent to build layout
    // params for the root while leaving the root unattached, and attaching stays under this
    // method's control. For example, with parent set and attachToParent false, the root gets
    // parent-derived layout params and is returned detached.
    View root = inflater.inflate(R.layout.fragment_transfer_task_sub_detail, parent, false);
    if (attachToParent) {
      // addView without explicit params keeps the layout params that the inflater already set on
      // root in the call above.
      parent.addView(root);
    }
    // bind runs after any attach, but its lookups start from root rather than from parent, so
    // attaching does not change what it finds.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id and returns a binding that holds them, or
   * throws if any child is absent. Lookups go through ViewBindings.findChildViewById, which
   * searches the descendants of rootView. Each result is assigned to a typed local, so a view of
   * the wrong class at an id fails with ClassCastException at that assignment.
   */
  @NonNull
  public static TransferTaskSubDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so that after any break it still holds the id of the
    // failed lookup, which the code after the block turns into a message.
    int id;
    // The labeled block gives all failures a single exit. Each null check breaks out of it,
    // skipping the return, so control reaches the throw below. The return inside the block is the
    // only way to leave without an exception.
    missingId: {
      id = R.id.btnAccept;
      // Every step follows one pattern: set id, look the view up, break on null. Example: if the
      // layout had btnAccept but lacked btnCancel, this lookup succeeds, the next one sets id to
      // R.id.btnCancel, gets null and breaks, and the message names btnCancel. No later lookup
      // runs.
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnPinIndopaket;
      Button btnPinIndopaket = ViewBindings.findChildViewById(rootView, id);
      if (btnPinIndopaket == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.clAcceptRejectButton;
      // First of the ConstraintLayout lookups; the target type comes from the local's declaration,
      // not from an argument to findChildViewById.
      ConstraintLayout clAcceptRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (clAcceptRejectButton == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.clTimerContent;
      ConstraintLayout clTimerContent = ViewBindings.findChildViewById(rootView, id);
      if (clTimerContent == null) {
        break missingId;
      }

      id = R.id.clTitleTimer;
      ConstraintLayout clTitleTimer = ViewBindings.findChildViewById(rootView, id);
      if (clTitleTimer == null) {
        break missingId;
      }

      id = R.id.cvSubDetailRequesterInfo;
      // A CardView found here may sit at any depth under rootView, as with every lookup in this
      // method.
      CardView cvSubDetailRequesterInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvSubDetailRequesterInfo == null) {
        break missingId;
      }

      id = R.id.imgContactReceiver;
      ImageView imgContactReceiver = ViewBindings.findChildViewById(rootView, id);
      if (imgContactReceiver == null) {
        break missingId;
      }

      id = R.id.imgTimeLimitInfo;
      ImageView imgTimeLimitInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeLimitInfo == null) {
        break missingId;
      }

      id = R.id.ivActionBigpackInfo;
      ImageView ivActionBigpackInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBigpackInfo == null) {
        break missingId;
      }

      id = R.id.ivArrowInfoPickupDo;
      ImageView ivArrowInfoPickupDo = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowInfoPickupDo == null) {
        break missingId;
      }

      id = R.id.ivArrowInfoPickupDoUp;
      ImageView ivArrowInfoPickupDoUp = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowInfoPickupDoUp == null) {
        break missingId;
      }

      id = R.id.ivCod;
      ImageView ivCod = ViewBindings.findChildViewById(rootView, id);
      if (ivCod == null) {
        break missingId;
      }

      id = R.id.ivDeliveryOrder;
      ImageView ivDeliveryOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryOrder == null) {
        break missingId;
      }

      id = R.id.ivIndopaket;
      ImageView ivIndopaket = ViewBindings.findChildViewById(rootView, id);
      if (ivIndopaket == null) {
        break missingId;
      }

      id = R.id.ivInfoTransferTaskType;
      ImageView ivInfoTransferTaskType = ViewBindings.findChildViewById(rootView, id);
      if (ivInfoTransferTaskType == null) {
        break missingId;
      }

      id = R.id.ivInformation;
      ImageView ivInformation = ViewBindings.findChildViewById(rootView, id);
      if (ivInformation == null) {
        break missingId;
      }

      id = R.id.ivTotalPacket;
      ImageView ivTotalPacket = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalPacket == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayoutPaket;
      LinearLayout linearLayoutPaket = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPaket == null) {
        break missingId;
      }

      id = R.id.llBigpackDetailInfo;
      LinearLayout llBigpackDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBigpackDetailInfo == null) {
        break missingId;
      }

      id = R.id.llBigpackInfo;
      // The local is typed ConstraintLayout even though the id starts with ll, so the layout
      // element with this id must be a ConstraintLayout for the assignment to pass.
      ConstraintLayout llBigpackInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBigpackInfo == null) {
        break missingId;
      }

      id = R.id.llBillTotalDeliveryDetail;
      LinearLayout llBillTotalDeliveryDetail = ViewBindings.findChildViewById(rootView, id);
      if (llBillTotalDeliveryDetail == null) {
        break missingId;
      }

      id = R.id.llBundle;
      LinearLayout llBundle = ViewBindings.findChildViewById(rootView, id);
      if (llBundle == null) {
        break missingId;
      }

      id = R.id.llCommerce;
      LinearLayout llCommerce = ViewBindings.findChildViewById(rootView, id);
      if (llCommerce == null) {
        break missingId;
      }

      id = R.id.llContact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llContentInfoPickupDo;
      LinearLayout llContentInfoPickupDo = ViewBindings.findChildViewById(rootView, id);
      if (llContentInfoPickupDo == null) {
        break missingId;
      }

      id = R.id.llDeliveryOrder;
      // Looked up as a plain View because only its existence is checked here; its children are
      // resolved by DeliveryOrderBinding.bind in the next step.
      View llDeliveryOrder = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryOrder == null) {
        break missingId;
      }
      // Delegates to the nested binding, with the found view as its root. The null check just
      // above covers only that root; whatever this call requires of the views inside it is decided
      // by DeliveryOrderBinding. No local named llDeliveryOrder reaches the constructor, only the
      // binding built from it.
      DeliveryOrderBinding deliveryOrder = DeliveryOrderBinding.bind(llDeliveryOrder);

      id = R.id.llExternalId;
      LinearLayout llExternalId = ViewBindings.findChildViewById(rootView, id);
      if (llExternalId == null) {
        break missingId;
      }

      id = R.id.llGroup;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.llHistoryDex;
      LinearLayout llHistoryDex = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryDex == null) {
        break missingId;
      }

      id = R.id.llIndopaketSection;
      LinearLayout llIndopaketSection = ViewBindings.findChildViewById(rootView, id);
      if (llIndopaketSection == null) {
        break missingId;
      }

      id = R.id.llInfoPickupDo;
      LinearLayout llInfoPickupDo = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPickupDo == null) {
        break missingId;
      }

      id = R.id.llKoliDeliveryDetail;
      LinearLayout llKoliDeliveryDetail = ViewBindings.findChildViewById(rootView, id);
      if (llKoliDeliveryDetail == null) {
        break missingId;
      }

      id = R.id.llMarketplaceGroup;
      LinearLayout llMarketplaceGroup = ViewBindings.findChildViewById(rootView, id);
      if (llMarketplaceGroup == null) {
        break missingId;
      }

      id = R.id.llNote;
      LinearLayout llNote = ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.llOtherId;
      LinearLayout llOtherId = ViewBindings.findChildViewById(rootView, id);
      if (llOtherId == null) {
        break missingId;
      }

      id = R.id.llOtherIdContainer;
      // Same pattern as llBigpackInfo: typed ConstraintLayout, so a LinearLayout at this id would
      // fail the implicit cast before reaching the null check.
      ConstraintLayout llOtherIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOtherIdContainer == null) {
        break missingId;
      }

      id = R.id.llPickUpRecipient;
      LinearLayout llPickUpRecipient = ViewBindings.findChildViewById(rootView, id);
      if (llPickUpRecipient == null) {
        break missingId;
      }

      id = R.id.llProductType;
      LinearLayout llProductType = ViewBindings.findChildViewById(rootView, id);
      if (llProductType == null) {
        break missingId;
      }

      id = R.id.llProductTypeDeliveryDetail;
      LinearLayout llProductTypeDeliveryDetail = ViewBindings.findChildViewById(rootView, id);
      if (llProductTypeDeliveryDetail == null) {
        break missingId;
      }

      id = R.id.llSTTId;
      LinearLayout llSTTId = ViewBindings.findChildViewById(rootView, id);
      if (llSTTId == null) {
        break missingId;
      }

      id = R.id.llShipmentId;
      LinearLayout llShipmentId = ViewBindings.findChildViewById(rootView, id);
      if (llShipmentId == null) {
        break missingId;
      }

      id = R.id.llTotalPacketLayout;
      LinearLayout llTotalPacketLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTotalPacketLayout == null) {
        break missingId;
      }

      id = R.id.llWeightDeliveryDetail;
      LinearLayout llWeightDeliveryDetail = ViewBindings.findChildViewById(rootView, id);
      if (llWeightDeliveryDetail == null) {
        break missingId;
      }

      id = R.id.llWeightPickup;
      LinearLayout llWeightPickup = ViewBindings.findChildViewById(rootView, id);
      if (llWeightPickup == null) {
        break missingId;
      }

      id = R.id.progressbar;
      // The id constant is R.id.progressbar in lower case, while the local and the field use
      // progressBar; on failure, the message names the lowercase id.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvBundleTask;
      // The RecyclerView lookups check only presence and type; nothing here touches adapters or
      // layout managers.
      RecyclerView rvBundleTask = ViewBindings.findChildViewById(rootView, id);
      if (rvBundleTask == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.rvTaskGroup;
      RecyclerView rvTaskGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskGroup == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      // tvAddress begins the run of TextView lookups, the longest in this method. Any one of them
      // returning null ends the whole bind.
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBigpackInfoDetail;
      TextView tvBigpackInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBigpackInfoDetail == null) {
        break missingId;
      }

      id = R.id.tvBillTotalDeliveryDetail;
      TextView tvBillTotalDeliveryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTotalDeliveryDetail == null) {
        break missingId;
      }

      id = R.id.tvContact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tvContactLabel;
      TextView tvContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvContactLabel == null) {
        break missingId;
      }

      id = R.id.tvDeliveryOrder;
      TextView tvDeliveryOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryOrder == null) {
        break missingId;
      }

      id = R.id.tvExternalId;
      TextView tvExternalId = ViewBindings.findChildViewById(rootView, id);
      if (tvExternalId == null) {
        break missingId;
      }

      id = R.id.tvExternalIdLabel;
      TextView tvExternalIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvExternalIdLabel == null) {
        break missingId;
      }

      id = R.id.tvGrossWeightDeliveryDetail;
      TextView tvGrossWeightDeliveryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvGrossWeightDeliveryDetail == null) {
        break missingId;
      }

      id = R.id.tvInfoPickupDo;
      TextView tvInfoPickupDo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoPickupDo == null) {
        break missingId;
      }

      id = R.id.tvInformation;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tvKoliDeliveryDetail;
      TextView tvKoliDeliveryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvKoliDeliveryDetail == null) {
        break missingId;
      }

      id = R.id.tvLabelOnePack;
      TextView tvLabelOnePack = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOnePack == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvNumberPacket;
      TextView tvNumberPacket = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPacket == null) {
        break missingId;
      }

      id = R.id.tvNumberPacketLabel;
      TextView tvNumberPacketLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPacketLabel == null) {
        break missingId;
      }

      id = R.id.tvOtherId;
      TextView tvOtherId = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherId == null) {
        break missingId;
      }

      id = R.id.tvOtherIdLabel;
      TextView tvOtherIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherIdLabel == null) {
        break missingId;
      }

      id = R.id.tvPickupRecipient;
      TextView tvPickupRecipient = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupRecipient == null) {
        break missingId;
      }

      id = R.id.tvPickupRecipientLabel;
      TextView tvPickupRecipientLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupRecipientLabel == null) {
        break missingId;
      }

      id = R.id.tvProductTypeDeliveryDetail;
      TextView tvProductTypeDeliveryDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTypeDeliveryDetail == null) {
        break missingId;
      }

      id = R.id.tvProductTypeInfo;
      TextView tvProductTypeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTypeInfo == null) {
        break missingId;
      }

      id = R.id.tvProductTypePickupDetail;
      TextView tvProductTypePickupDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTypePickupDetail == null) {
        break missingId;
      }

      id = R.id.tvSTT;
      TextView tvSTT = ViewBindings.findChildViewById(rootView, id);
      if (tvSTT == null) {
        break missingId;
      }

      id = R.id.tvSTTLabel;
      TextView tvSTTLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSTTLabel == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvShipmentId;
      TextView tvShipmentId = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentId == null) {
        break missingId;
      }

      id = R.id.tvShipmentIdLabel;
      TextView tvShipmentIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentIdLabel == null) {
        break missingId;
      }

      id = R.id.tvSubtitleHistoryDex;
      TextView tvSubtitleHistoryDex = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleHistoryDex == null) {
        break missingId;
      }

      id = R.id.tvSubtitleReasonHistoryDex;
      TextView tvSubtitleReasonHistoryDex = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleReasonHistoryDex == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleHistoryDex;
      TextView tvTitleHistoryDex = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHistoryDex == null) {
        break missingId;
      }

      id = R.id.tvTitleTimer;
      TextView tvTitleTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTimer == null) {
        break missingId;
      }

      id = R.id.tvTotalPacket;
      TextView tvTotalPacket = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPacket == null) {
        break missingId;
      }

      id = R.id.tvTotalPacketTitle;
      TextView tvTotalPacketTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPacketTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvTransferActor;
      TextView tvTransferActor = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferActor == null) {
        break missingId;
      }

      id = R.id.tvTransferActorTitle;
      TextView tvTransferActorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferActorTitle == null) {
        break missingId;
      }

      id = R.id.tvTransferLimitTitle;
      TextView tvTransferLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferLimitTitle == null) {
        break missingId;
      }

      id = R.id.tvTransferTimeLimit;
      TextView tvTransferTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTimeLimit == null) {
        break missingId;
      }

      id = R.id.tvValueHistoryDex;
      TextView tvValueHistoryDex = ViewBindings.findChildViewById(rootView, id);
      if (tvValueHistoryDex == null) {
        break missingId;
      }

      id = R.id.tvValueReasonHistoryDex;
      TextView tvValueReasonHistoryDex = ViewBindings.findChildViewById(rootView, id);
      if (tvValueReasonHistoryDex == null) {
        break missingId;
      }

      id = R.id.tvWeightPickupValue;
      TextView tvWeightPickupValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightPickupValue == null) {
        break missingId;
      }

      id = R.id.vLineHistoryDex;
      // Typed as a plain View, so any view class at this id passes; only absence makes it fail.
      View vLineHistoryDex = ViewBindings.findChildViewById(rootView, id);
      if (vLineHistoryDex == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      // Last lookup in the sequence. When several ids are missing, the reported one is the
      // earliest in this order, so an id near the end is reported only after every id before it
      // has resolved.
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast narrows rootView to
      // RelativeLayout, and if the layout's top element is another class it throws
      // ClassCastException here. Arguments are passed by position and must keep the constructor's
      // parameter order, since neighbouring arguments of the same type would compile in either
      // order.
      return new TransferTaskSubDetailBinding((RelativeLayout) rootView, btnAccept, btnCancel,
          btnPinIndopaket, btnReject, clAcceptRejectButton, clHeader, clTimerContent, clTitleTimer,
          cvSubDetailRequesterInfo, imgContactReceiver, imgTimeLimitInfo, ivActionBigpackInfo,
          ivArrowInfoPickupDo, ivArrowInfoPickupDoUp, ivCod, ivDeliveryOrder, ivIndopaket,
          ivInfoTransferTaskType, ivInformation, ivTotalPacket, linearLayout5, linearLayout6,
          linearLayoutPaket, llBigpackDetailInfo, llBigpackInfo, llBillTotalDeliveryDetail,
          llBundle, llCommerce, llContact, llContentInfoPickupDo, deliveryOrder, llExternalId,
          llGroup, llHistoryDex, llIndopaketSection, llInfoPickupDo, llKoliDeliveryDetail,
          llMarketplaceGroup, llNote, llOtherId, llOtherIdContainer, llPickUpRecipient,
          llProductType, llProductTypeDeliveryDetail, llSTTId, llShipmentId, llTotalPacketLayout,
          llWeightDeliveryDetail, llWeightPickup, progressBar, rvBundleTask, rvProduct, rvTaskGroup,
          tvAddress, tvBigpackInfoDetail, tvBillTotalDeliveryDetail, tvContact, tvContactLabel,
          tvDeliveryOrder, tvExternalId, tvExternalIdLabel, tvGrossWeightDeliveryDetail,
          tvInfoPickupDo, tvInformation, tvKoliDeliveryDetail, tvLabelOnePack, tvNameLabel, tvNote,
          tvNumberPacket, tvNumberPacketLabel, tvOtherId, tvOtherIdLabel, tvPickupRecipient,
          tvPickupRecipientLabel, tvProductTypeDeliveryDetail, tvProductTypeInfo,
          tvProductTypePickupDetail, tvSTT, tvSTTLabel, tvSenderName, tvShipmentId,
          tvShipmentIdLabel, tvSubtitleHistoryDex, tvSubtitleReasonHistoryDex, tvTimer, tvTitle,
          tvTitleHistoryDex, tvTitleTimer, tvTotalPacket, tvTotalPacketTitle, tvTotalPrice,
          tvTransferActor, tvTransferActorTitle, tvTransferLimitTitle, tvTransferTimeLimit,
          tvValueHistoryDex, tvValueReasonHistoryDex, tvWeightPickupValue, vLineHistoryDex,
          vLineTop);
    }
    // Runs only after a break out of missingId. getResourceName turns the numeric id into its full
    // resource name in the package:type/entry form, so the message shows a readable id instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resolved name appended, so the failure reports
    // exactly which required view was absent. For example, the message ends in id/tvNote when
    // tvNote is the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
