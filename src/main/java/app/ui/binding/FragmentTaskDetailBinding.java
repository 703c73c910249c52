/*
 * Gives typed, non-null access to the views of the fragment_task_detail layout, so callers need no
 * findViewById calls of their own. inflate builds the view tree from
 * R.layout.fragment_task_detail, optionally adds it to a parent, and hands the top view to bind.
 * bind can also be called directly on a tree inflated elsewhere. It looks up every required id
 * beneath the root in a fixed order, stops at the first id it cannot find and throws. Otherwise it
 * passes every found view to the private constructor, which stores them in public final fields.
 * The container under llDeliveryOrder is wrapped in its own DeliveryOrderBinding instead of being
 * stored as a view.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so every public field is non-null and refers to a view inside the
 * tree returned by getRoot. The fields are final and never reassigned, so a freshly inflated tree
 * needs a new binding. Nothing here changes visibility, text or listeners; each view keeps
 * whatever state the layout XML gives it until a caller changes it.
 */
public final class FragmentTaskDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot. bind casts the view it
   * receives to RelativeLayout, so the layout's outermost element must be a RelativeLayout;
   * otherwise bind throws ClassCastException, and only after all of its lookups have passed.
   */
  private final RelativeLayout rootView;

  /**
   * Like every public view field, this is set once by the constructor from the view that bind
   * found under the id of the same name. bind throws rather than leave any of these fields null.
   */
  public final Button btnCancel;

  public final Button btnDEX;

  /**
   * Declared LinearLayout despite its btn prefix. A field's type is the type of the local that
   * bind assigns the lookup to, and Java casts the generic result there. If the element under
   * R.id.btnMessageDetail were another class, bind would throw ClassCastException at that
   * assignment rather than the missing-view exception.
   */
  public final LinearLayout btnMessageDetail;

  public final Button btnPOD;

  /**
   * Also a LinearLayout rather than a Button, so only View and LinearLayout methods are available
   * on it; calling Button-specific methods on this field would not compile.
   */
  public final LinearLayout btnPhoneDetail;

  public final Button btnPickup;

  public final Button btnPinIndopaket;

  /**
   * The third LinearLayout field with a btn prefix; the same type rule as for btnMessageDetail
   * applies.
   */
  public final LinearLayout btnWhatsAppDetail;

  /**
   * One of the ConstraintLayout fields. If the element's class changes in the layout, both this
   * field and bind's local variable must change with it, or the assignment cast fails at runtime.
   */
  public final ConstraintLayout clTimerContent;

  public final ConstraintLayout clTitleTimer;

  /**
   * One of five androidx CardView fields. The layout must use that class or a subclass for these
   * ids, because the cast in bind checks the exact declared type.
   */
  public final CardView cvPickUpExtraTime;

  public final CardView cvPickUpInfoLayout;

  public final CardView cvRescheduleAt;

  public final CardView cvRescheduleInfo;

  public final CardView cvReschedulePickUp;

  public final ImageView ivActionBigpackInfo;

  public final ImageView ivArrowInfoPickupDo;

  public final ImageView ivArrowInfoPickupDoUp;

  public final ImageView ivCod;

  public final ImageView ivDeliveryOrder;

  public final ImageView ivIndopaket;

  public final ImageView ivInformation;

  public final ImageView ivTotalPacket;

  /**
   * Named after a layout id with no descriptive part, but still required. Deleting or renaming
   * that id in the XML makes bind throw, with linearLayout5 at the end of the message.
   */
  public final LinearLayout linearLayout5;

  public final LinearLayout linearLayout6;

  public final LinearLayout linearLayoutPaket;

  public final LinearLayout llBigpackDetailInfo;

  /**
   * A ConstraintLayout despite the ll prefix that most LinearLayout fields share; go by the
   * declared type, not the prefix, when calling layout-specific methods.
   */
  public final ConstraintLayout llBigpackInfo;

  public final LinearLayout llBillTotalDeliveryDetail;

  public final LinearLayout llBundle;

  public final LinearLayout llCommerce;

  public final LinearLayout llContact;

  public final LinearLayout llContactCust;

  public final LinearLayout llContentInfoPickupDo;

  public final LinearLayout llDeliveryButton;

  /**
   * Not a view but the binding for the container found under R.id.llDeliveryOrder. Its name
   * differs from that id, and the container's inner views are reached through this object, not
   * through fields of this class.
   */
  public final DeliveryOrderBinding deliveryOrderBinding;

  public final LinearLayout llExternalId;

  public final LinearLayout llGroup;

  public final LinearLayout llHistoryDex;

  public final LinearLayout llIndopaketSection;

  public final LinearLayout llInfoPickupDo;

  public final LinearLayout llKoliDeliveryDetail;

  public final LinearLayout llMarketplaceGroup;

  public final LinearLayout llNote;

  public final LinearLayout llOtherId;

  /**
   * Another ConstraintLayout field carrying the ll prefix; it sits directly after llOtherId
   * because fields follow the order of their layout ids.
   */
  public final ConstraintLayout llOtherIdContainer;

  public final LinearLayout llPickUpRecipient;

  public final LinearLayout llPickupButton;

  public final LinearLayout llProductType;

  public final LinearLayout llProductTypeDeliveryDetail;

  public final LinearLayout llSTTId;

  public final LinearLayout llShipmentId;

  public final LinearLayout llTotalPacketLayout;

  public final LinearLayout llWeightDeliveryDetail;

  public final LinearLayout llWeightPickup;

  /**
   * bind only finds this view and sets nothing on it, so whether it shows at first depends
   * entirely on the layout XML.
   */
  public final ProgressBar progressbar;

  /**
   * bind attaches no adapter to this or either of the other two RecyclerView fields. Until a
   * caller sets one, the list lays out no items.
   */
  public final RecyclerView rvBundleTask;

  public final RecyclerView rvProduct;

  public final RecyclerView rvTaskGroup;

  /**
   * The TextView fields, like all others, follow case-sensitive order of their layout ids, so
   * tvSTT comes before tvSenderName because an uppercase T sorts before a lowercase e. The
   * constructor parameters and bind's lookups use the same order.
   */
  public final TextView tvAddress;

  public final TextView tvBigpackInfoDetail;

  public final TextView tvBillTotalDeliveryDetail;

  public final TextView tvContact;

  public final TextView tvContactLabel;

  public final TextView tvDeliveryOrder;

  public final TextView tvExternalId;

  public final TextView tvExternalIdLabel;

  public final TextView tvGrossWeightDeliveryDetail;

  public final TextView tvInfoPickupDo;

  public final TextView tvInformation;

  public final TextView tvKoliDeliveryDetail;

  public final TextView tvLabelOnePack;

  public final TextView tvNameLabel;

  public final TextView tvNote;

  public final TextView tvNumberPacket;

  public final TextView tvNumberPacketLabel;

  public final TextView tvOtherId;

  public final TextView tvOtherIdLabel;

  public final TextView tvPickupRecipient;

  public final TextView tvPickupRecipientLabel;

  public final TextView tvProductTypeDeliveryDetail;

  public final TextView tvProductTypeInfo;

  public final TextView tvProductTypePickupDetail;

  public final TextView tvRescheduleAt;

  public final TextView tvSTT;

  public final TextView tvSTTLabel;

  public final TextView tvSenderName;

  public final TextView tvShipmentId;

  public final TextView tvShipmentIdLabel;

  public final TextView tvSubtitleHistoryDex;

  public final TextView tvSubtitleReasonHistoryDex;

  public final TextView tvTimer;

  public final TextView tvTitle;

  public final TextView tvTitleHistoryDex;

  public final TextView tvTitleTimer;

  public final TextView tvTotalPacket;

  public final TextView tvTotalPacketTitle;

  public final TextView tvTotalPrice;

  public final TextView tvValueHistoryDex;

  public final TextView tvValueReasonHistoryDex;

  public final TextView tvWeightPickupValue;

  /**
   * Typed as plain View, so only general View methods such as setVisibility apply. Any element
   * class in the layout satisfies the assignment in bind.
   */
  public final View vLineHistoryDex;

  public final View vLineTop;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type, so two
   * swapped TextView arguments in bind would still compile but bind each field to the other's
   * view. The argument list in bind must follow this parameter order exactly.
   */
  private FragmentTaskDetailBinding(RelativeLayout rootView, Button btnCancel, Button btnDEX,
      LinearLayout btnMessageDetail, Button btnPOD, LinearLayout btnPhoneDetail, Button btnPickup,
      Button btnPinIndopaket, LinearLayout btnWhatsAppDetail, ConstraintLayout clTimerContent,
      ConstraintLayout clTitleTimer, CardView cvPickUpExtraTime, CardView cvPickUpInfoLayout,
      CardView cvRescheduleAt, CardView cvRescheduleInfo, CardView cvReschedulePickUp,
      ImageView ivActionBigpackInfo, ImageView ivArrowInfoPickupDo, ImageView ivArrowInfoPickupDoUp,
      ImageView ivCod, ImageView ivDeliveryOrder, ImageView ivIndopaket, ImageView ivInformation,
      ImageView ivTotalPacket, LinearLayout linearLayout5, LinearLayout linearLayout6,
      LinearLayout linearLayoutPaket, LinearLayout llBigpackDetailInfo,
      ConstraintLayout llBigpackInfo, LinearLayout llBillTotalDeliveryDetail, LinearLayout llBundle,
      LinearLayout llCommerce, LinearLayout llContact, LinearLayout llContactCust,
      LinearLayout llContentInfoPickupDo, LinearLayout llDeliveryButton,
      DeliveryOrderBinding deliveryOrderBinding, LinearLayout llExternalId, LinearLayout llGroup,
      LinearLayout llHistoryDex, LinearLayout llIndopaketSection, LinearLayout llInfoPickupDo,
      LinearLayout llKoliDeliveryDetail, LinearLayout llMarketplaceGroup, LinearLayout llNote,
      LinearLayout llOtherId, ConstraintLayout llOtherIdContainer, LinearLayout llPickUpRecipient,
      LinearLayout llPickupButton, LinearLayout llProductType,
      LinearLayout llProductTypeDeliveryDetail, LinearLayout llSTTId, LinearLayout llShipmentId,
      LinearLayout llTotalPacketLayout, LinearLayout llWeightDeliveryDetail,
      LinearLayout llWeightPickup, ProgressBar progressbar, RecyclerView rvBundleTask,
      RecyclerView rvProduct, RecyclerView rvTaskGroup, TextView tvAddress,
      TextView tvBigpackInfoDetail, TextView tvBillTotalDeliveryDetail, TextView tvContact,
      TextView tvContactLabel, TextView tvDeliveryOrder, TextView tvExternalId,
      TextView tvExternalIdLabel, TextView tvGrossWeightDeliveryDetail, TextView tvInfoPickupDo,
      TextView tvInformation, TextView tvKoliDeliveryDetail, TextView tvLabelOnePack,
      TextView tvNameLabel, TextView tvNote, TextView tvNumberPacket, TextView tvNumberPacketLabel,
      TextView tvOtherId, TextView tvOtherIdLabel, TextView tvPickupRecipient,
      TextView tvPickupRecipientLabel, TextView tvProductTypeDeliveryDetail,
      TextView tvProductTypeInfo, TextView tvProductTypePickupDetail, TextView tvRescheduleAt,
      TextView tvSTT, TextView tvSTTLabel, TextView tvSenderName, TextView tvShipmentId,
      TextView tvShipmentIdLabel, TextView tvSubtitleHistoryDex,
      TextView tvSubtitleReasonHistoryDex, TextView tvTimer, TextView tvTitle,
      TextView tvTitleHistoryDex, TextView tvTitleTimer, TextView tvTotalPacket,
      TextView tvTotalPacketTitle, TextView tvTotalPrice, TextView tvValueHistoryDex,
      TextView tvValueReasonHistoryDex, TextView tvWeightPickupValue, View vLineHistoryDex,
      View vLineTop) {
    // Copies each argument into the field of the same name and checks nothing. The non-null
    // guarantee comes entirely from bind, the only caller.
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDEX = btnDEX;
    this.btnMessageDetail = btnMessageDetail;
    this.btnPOD = btnPOD;
    this.btnPhoneDetail = btnPhoneDetail;
    this.btnPickup = btnPickup;
    this.btnPinIndopaket = btnPinIndopaket;
    this.btnWhatsAppDetail = btnWhatsAppDetail;
    this.clTimerContent = clTimerContent;
    this.clTitleTimer = clTitleTimer;
    this.cvPickUpExtraTime = cvPickUpExtraTime;
    this.cvPickUpInfoLayout = cvPickUpInfoLayout;
    this.cvRescheduleAt = cvRescheduleAt;
    this.cvRescheduleInfo = cvRescheduleInfo;
    this.cvReschedulePickUp = cvReschedulePickUp;
    this.ivActionBigpackInfo = ivActionBigpackInfo;
    this.ivArrowInfoPickupDo = ivArrowInfoPickupDo;
    this.ivArrowInfoPickupDoUp = ivArrowInfoPickupDoUp;
    this.ivCod = ivCod;
    this.ivDeliveryOrder = ivDeliveryOrder;
    this.ivIndopaket = ivIndopaket;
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
    this.llContactCust = llContactCust;
    this.llContentInfoPickupDo = llContentInfoPickupDo;
    this.llDeliveryButton = llDeliveryButton;
    // Stores the nested binding in the slot where the order of ids places llDeliveryOrder, which
    // is why its name breaks the pattern of its neighbours.
    this.deliveryOrderBinding = deliveryOrderBinding;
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
    this.llPickupButton = llPickupButton;
    this.llProductType = llProductType;
    this.llProductTypeDeliveryDetail = llProductTypeDeliveryDetail;
    this.llSTTId = llSTTId;
    this.llShipmentId = llShipmentId;
    this.llTotalPacketLayout = llTotalPacketLayout;
    this.llWeightDeliveryDetail = llWeightDeliveryDetail;
    this.llWeightPickup = llWeightPickup;
    this.progressbar = progressbar;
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
    this.tvRescheduleAt = tvRescheduleAt;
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
    this.tvValueHistoryDex = tvValueHistoryDex;
    this.tvValueReasonHistoryDex = tvValueReasonHistoryDex;
    this.tvWeightPickupValue = tvWeightPickupValue;
    this.vLineHistoryDex = vLineHistoryDex;
    this.vLineTop = vLineTop;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the root without
   * casting. Each call returns the same instance that was passed to bind.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and then adds the view separately. LayoutInflater returns the
   * parent instead of the new view when attachToRoot is true, and bind needs the layout's own top
   * view. parent still supplies layout parameters for that root even when it is not attached.
   */
  public static FragmentTaskDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent may be null only when attachToParent is false. With a null parent, the root element's
    // layout_ attributes are not turned into LayoutParams.
    View root = inflater.inflate(R.layout.fragment_task_detail, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent. With attachToParent true and a null parent,
      // this line throws NullPointerException before any binding happens.
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing, the exception is thrown
    // while the root is already a child of parent.
    return bind(root);
  }

  public static FragmentTaskDetailBinding bind(View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // missingId labels a plain block, not a loop. break missingId jumps past the return to the
    // error code below, so reaching the return means every lookup succeeded. Lookups run in
    // case-sensitive id order, so the earliest missing id is the one reported: with both btnDEX
    // and tvNote absent, id stops at R.id.btnDEX. The label and the String declared after the
    // block share a name without clashing, because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById scans the root's direct children in index order and searches each
      // subtree, returning the first match. If an id appears twice, the match in the earliest
      // child wins, and the root's own id is never matched. A root that is not a ViewGroup has no
      // children, so this first lookup fails and the error names btnCancel, although the cause is
      // the root.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDEX;
      // Every step below follows the same pattern: set id, look up, break on null. Adding a view
      // means adding a step here, a field, a constructor parameter and an argument at the same
      // relative position in each.
      Button btnDEX = ViewBindings.findChildViewById(rootView, id);
      if (btnDEX == null) {
        break missingId;
      }

      id = R.id.btnMessageDetail;
      // The local is a LinearLayout because the field is. The library call takes its type from
      // this assignment target, so the cast happens here.
      LinearLayout btnMessageDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnMessageDetail == null) {
        break missingId;
      }

      id = R.id.btnPOD;
      Button btnPOD = ViewBindings.findChildViewById(rootView, id);
      if (btnPOD == null) {
        break missingId;
      }

      id = R.id.btnPhoneDetail;
      LinearLayout btnPhoneDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneDetail == null) {
        break missingId;
      }

      id = R.id.btnPickup;
      Button btnPickup = ViewBindings.findChildViewById(rootView, id);
      if (btnPickup == null) {
        break missingId;
      }

      id = R.id.btnPinIndopaket;
      Button btnPinIndopaket = ViewBindings.findChildViewById(rootView, id);
      if (btnPinIndopaket == null) {
        break missingId;
      }

      id = R.id.btnWhatsAppDetail;
      LinearLayout btnWhatsAppDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsAppDetail == null) {
        break missingId;
      }

      id = R.id.clTimerContent;
      // The cast to ConstraintLayout happens on this assignment; a different element class here
      // throws ClassCastException instead of taking the missing-view path.
      ConstraintLayout clTimerContent = ViewBindings.findChildViewById(rootView, id);
      if (clTimerContent == null) {
        break missingId;
      }

      id = R.id.clTitleTimer;
      ConstraintLayout clTitleTimer = ViewBindings.findChildViewById(rootView, id);
      if (clTitleTimer == null) {
        break missingId;
      }

      id = R.id.cvPickUpExtraTime;
      // CardView cast point. Because lookups are sequential, an exception here leaves every later
      // id unchecked.
      CardView cvPickUpExtraTime = ViewBindings.findChildViewById(rootView, id);
      if (cvPickUpExtraTime == null) {
        break missingId;
      }

      id = R.id.cvPickUpInfoLayout;
      CardView cvPickUpInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvPickUpInfoLayout == null) {
        break missingId;
      }

      id = R.id.cvRescheduleAt;
      CardView cvRescheduleAt = ViewBindings.findChildViewById(rootView, id);
      if (cvRescheduleAt == null) {
        break missingId;
      }

      id = R.id.cvRescheduleInfo;
      CardView cvRescheduleInfo = ViewBindings.findChildViewById(rootView, id);
      if (cvRescheduleInfo == null) {
        break missingId;
      }

      id = R.id.cvReschedulePickUp;
      CardView cvReschedulePickUp = ViewBindings.findChildViewById(rootView, id);
      if (cvReschedulePickUp == null) {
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
      // Required like every other id, so removing linearLayout5 from any layout variant the app
      // can load makes bind fail in that configuration.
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
      // Cast to ConstraintLayout despite the ll prefix, matching the field type declared above.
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

      id = R.id.llContactCust;
      LinearLayout llContactCust = ViewBindings.findChildViewById(rootView, id);
      if (llContactCust == null) {
        break missingId;
      }

      id = R.id.llContentInfoPickupDo;
      LinearLayout llContentInfoPickupDo = ViewBindings.findChildViewById(rootView, id);
      if (llContentInfoPickupDo == null) {
        break missingId;
      }

      id = R.id.llDeliveryButton;
      LinearLayout llDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryButton == null) {
        break missingId;
      }

      id = R.id.llDeliveryOrder;
      // Looked up as plain View, so any element class passes; only the container's presence is
      // checked here.
      View llDeliveryOrder = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryOrder == null) {
        break missingId;
      }
      // Delegates to DeliveryOrderBinding.bind, which resolves the container's own children. It
      // runs before the remaining lookups, so any exception it raises surfaces before later ids
      // are checked and before id changes again.
      DeliveryOrderBinding deliveryOrderBinding = DeliveryOrderBinding.bind(llDeliveryOrder);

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
      // Another ConstraintLayout under an ll name; the local type must stay in step with the field
      // of the same name.
      ConstraintLayout llOtherIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOtherIdContainer == null) {
        break missingId;
      }

      id = R.id.llPickUpRecipient;
      LinearLayout llPickUpRecipient = ViewBindings.findChildViewById(rootView, id);
      if (llPickUpRecipient == null) {
        break missingId;
      }

      id = R.id.llPickupButton;
      LinearLayout llPickupButton = ViewBindings.findChildViewById(rootView, id);
      if (llPickupButton == null) {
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
      // Found only, never configured; this binding leaves its visibility and progress as the XML
      // sets them.
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rvBundleTask;
      // First of three RecyclerView lookups. Each must exist even when a given screen state leaves
      // its list empty.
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

      id = R.id.tvRescheduleAt;
      TextView tvRescheduleAt = ViewBindings.findChildViewById(rootView, id);
      if (tvRescheduleAt == null) {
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
      // Plain View, so any element class satisfies the assignment and only a missing id can fail
      // here.
      View vLineHistoryDex = ViewBindings.findChildViewById(rootView, id);
      if (vLineHistoryDex == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      // Last lookup. After it, id still holds R.id.vLineTop, but id is read only on the break
      // path, so that value is never used.
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      // Reached only when every check passed. The cast to RelativeLayout happens here, after the
      // lookups, so a tree whose root is another class passes every check and then throws
      // ClassCastException. Arguments follow the constructor's parameter order one for one.
      return new FragmentTaskDetailBinding((RelativeLayout) rootView, btnCancel, btnDEX,
          btnMessageDetail, btnPOD, btnPhoneDetail, btnPickup, btnPinIndopaket, btnWhatsAppDetail,
          clTimerContent, clTitleTimer, cvPickUpExtraTime, cvPickUpInfoLayout, cvRescheduleAt,
          cvRescheduleInfo, cvReschedulePickUp, ivActionBigpackInfo, ivArrowInfoPickupDo,
          ivArrowInfoPickupDoUp, ivCod, ivDeliveryOrder, ivIndopaket, ivInformation, ivTotalPacket,
          linearLayout5, linearLayout6, linearLayoutPaket, llBigpackDetailInfo, llBigpackInfo,
          llBillTotalDeliveryDetail, llBundle, llCommerce, llContact, llContactCust,
          llContentInfoPickupDo, llDeliveryButton, deliveryOrderBinding, llExternalId, llGroup,
          llHistoryDex, llIndopaketSection, llInfoPickupDo, llKoliDeliveryDetail,
          llMarketplaceGroup, llNote, llOtherId, llOtherIdContainer, llPickUpRecipient,
          llPickupButton, llProductType, llProductTypeDeliveryDetail, llSTTId, llShipmentId,
          llTotalPacketLayout, llWeightDeliveryDetail, llWeightPickup, progressbar, rvBundleTask,
          rvProduct, rvTaskGroup, tvAddress, tvBigpackInfoDetail, tvBillTotalDeliveryDetail,
          tvContact, tvContactLabel, tvDeliveryOrder, tvExternalId, tvExternalIdLabel,
          tvGrossWeightDeliveryDetail, tvInfoPickupDo, tvInformation, tvKoliDeliveryDetail,
          tvLabelOnePack, tvNameLabel, tvNote, tvNumberPacket, tvNumberPacketLabel, tvOtherId,
          tvOtherIdLabel, tvPickupRecipient, tvPickupRecipientLabel, tvProductTypeDeliveryDetail,
          tvProductTypeInfo, tvProductTypePickupDetail, tvRescheduleAt, tvSTT, tvSTTLabel,
          tvSenderName, tvShipmentId, tvShipmentIdLabel, tvSubtitleHistoryDex,
          tvSubtitleReasonHistoryDex, tvTimer, tvTitle, tvTitleHistoryDex, tvTitleTimer,
          tvTotalPacket, tvTotalPacketTitle, tvTotalPrice, tvValueHistoryDex,
          tvValueReasonHistoryDex, tvWeightPickupValue, vLineHistoryDex, vLineTop);
    }
    // Reached only by a break, with id holding the failing lookup's id. getResourceName returns
    // the form package:type/entry, for example ending in id/btnDEX when that view is missing. With
    // a null rootView, the first lookup returns null and this call then throws a
    // NullPointerException without the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with some fields unset.
    // The exception is unchecked, so nothing forces callers to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
