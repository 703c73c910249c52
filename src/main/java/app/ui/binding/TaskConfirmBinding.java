/*
 * Gives typed, non-null access to the child views of the fragment_task_confirm layout. inflate
 * builds the view tree and hands its root to bind. bind looks up each required child by ID in a
 * fixed order and, only when all are found, calls the private constructor to store them in public
 * final fields. A missing child stops bind with a NullPointerException naming that ID, so no
 * instance exists with a partly filled set of views. Once built, an instance only holds references
 * and keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.alert.LPAlert;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomEditText;
import com.quavivik.services.driver.widget.CustomSpinner;

/**
 * Implements ViewBinding so generic code can reach the tree through getRoot; all other access goes
 * through the public fields, which are never reassigned after construction. Instances come only
 * from inflate or bind, since the constructor is private.
 */
public final class TaskConfirmBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept as LinearLayout because bind casts the root to that type; it
   * is exposed only through getRoot, not as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the view with ID alertSelectedCodReason, which must be an LPAlert or a subclass,
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LPAlert alertSelectedCodReason;

  /**
   * Field names do not always repeat the layout IDs: this one is read from btnSave, so renaming
   * either side needs the matching lookup in bind changed.
   */
  @NonNull
  public final Button saveButton;

  /**
   * Seven CheckBox fields follow, each read from a cb or cbx ID; bind requires all of them, so a
   * layout lacking any one cannot be bound even if the screen never shows that box.
   */
  @NonNull
  public final CheckBox amountCheckBox;

  @NonNull
  public final CheckBox confirmAddressCheckBox;

  @NonNull
  public final CheckBox confirmDoReadyCheckBox;

  @NonNull
  public final CheckBox confirmDoUnsignedCheckBox;

  /**
   * Read from R.id.cbxConfirmShipmet, whose spelling differs from this field's name; searching the
   * layout for the field name will not find it.
   */
  @NonNull
  public final CheckBox confirmShipmentCheckBox;

  @NonNull
  public final CheckBox confirmSignatureDoCheckBox;

  @NonNull
  public final CheckBox returnCodCheckBox;

  /**
   * The ConstraintLayout, CardView and LinearLayout fields below are container rows, held as their
   * own references so a whole row of controls can be reached through one view.
   */
  @NonNull
  public final ConstraintLayout codRejectReasonLayout;

  @NonNull
  public final ConstraintLayout guideTakePhotoLayout;

  @NonNull
  public final CardView quantityNotPickedUpCard;

  /**
   * Typed with the app's own CustomEditText class, so callers use them as that class without a
   * cast; the layout must use that class or a subclass under these IDs.
   */
  @NonNull
  public final CustomEditText actorParcelEditText;

  @NonNull
  public final CustomEditText quantityEditText;

  @NonNull
  public final ImageView actionGuidePhotoImage;

  @NonNull
  public final ImageView doConfirmationImage;

  @NonNull
  public final ImageView reasonCodRejectImage;

  /**
   * Read from llAddressCheck yet declared ConstraintLayout: the declared type, not the ID prefix,
   * decides what the view in the layout must be, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout addressCheckLayout;

  @NonNull
  public final LinearLayout amountCheckLayout;

  @NonNull
  public final ConstraintLayout codRejectCheckBoxLayout;

  @NonNull
  public final ConstraintLayout doReadyCheckLayout;

  @NonNull
  public final ConstraintLayout doUnsignedLayout;

  @NonNull
  public final LinearLayout moneyCodLayout;

  @NonNull
  public final LinearLayout proofOfSignatureLayout;

  @NonNull
  public final ConstraintLayout shipmentCheckLayout;

  @NonNull
  public final ConstraintLayout signatureDoCheckLayout;

  @NonNull
  public final LinearLayout statusCodRejectLayout;

  @NonNull
  public final LinearLayout statusPackageAcceptanceLayout;

  /**
   * Seven RadioButton fields follow; which RadioGroup each belongs to is set by the layout, not by
   * this class.
   */
  @NonNull
  public final RadioButton codAllowRadioButton;

  @NonNull
  public final RadioButton codRejectRadioButton;

  @NonNull
  public final RadioButton doneRadioButton;

  @NonNull
  public final RadioButton notYetRadioButton;

  @NonNull
  public final RadioButton receivedRadioButton;

  @NonNull
  public final RadioButton rejectedIncompleteRadioButton;

  @NonNull
  public final RadioButton rejectedUnexpectedRadioButton;

  /**
   * RadioGroup fields for the three choice sets; getCheckedRadioButtonId on one of them returns
   * the ID of the checked button inside it, or -1 when none is checked.
   */
  @NonNull
  public final RadioGroup codPackageStatusRadioGroup;

  @NonNull
  public final RadioGroup proofOfSignatureRadioGroup;

  @NonNull
  public final RadioGroup statusCodRejectRadioGroup;

  /**
   * The binding only finds this RecyclerView, so an adapter and a layout manager must still be
   * attached by the caller before it shows any items.
   */
  @NonNull
  public final RecyclerView proofPhotoRecyclerView;

  /**
   * Typed as CustomSpinner, so bind requires that widget class or a subclass under spRelation.
   */
  @NonNull
  public final CustomSpinner relationSpinner;

  /**
   * TextView fields follow, read from tv IDs; the checkbox label fields further down come from txt
   * IDs instead.
   */
  @NonNull
  public final TextView amountDescText;

  @NonNull
  public final TextView labelMoneyText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView photoMessageText;

  @NonNull
  public final TextView quantityNotPickedUpText;

  @NonNull
  public final TextView reasonCodRejectText;

  @NonNull
  public final TextView requireCodWarningText;

  @NonNull
  public final TextView requireMoneyApprovalText;

  @NonNull
  public final TextView titleText;

  /**
   * Spelled after its ID, tvTittlePhoto; renaming the field does not change the lookup, which uses
   * the ID.
   */
  @NonNull
  public final TextView tittlePhotoText;

  /**
   * Label TextView fields paired by name with the CheckBox fields above, each read from a
   * txtCheckbox ID; they are separate views, so setting text on a CheckBox does not change them.
   */
  @NonNull
  public final TextView checkboxConfirmAddressText;

  @NonNull
  public final TextView checkboxConfirmDoReadyText;

  @NonNull
  public final TextView checkboxConfirmDoUnsignedText;

  @NonNull
  public final TextView checkboxConfirmShipmentText;

  @NonNull
  public final TextView checkboxConfirmSignatureDoText;

  @NonNull
  public final TextView checkboxReturnCodText;

  /**
   * Declared as plain View, so any view class placed under vDividerDo satisfies bind; only its
   * presence is checked.
   */
  @NonNull
  public final View dividerDoView;

  /**
   * Only bind calls this, after every argument has been found non-null. Parameters, field
   * declarations, assignments and the final call in bind all share one order; adding or removing a
   * view means editing all four in step, since adjacent parameters of the same type would
   * otherwise be swapped without any error.
   */
  private TaskConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull LPAlert alertSelectedCodReason, @NonNull Button saveButton,
      @NonNull CheckBox amountCheckBox, @NonNull CheckBox confirmAddressCheckBox,
      @NonNull CheckBox confirmDoReadyCheckBox, @NonNull CheckBox confirmDoUnsignedCheckBox,
      @NonNull CheckBox confirmShipmentCheckBox, @NonNull CheckBox confirmSignatureDoCheckBox,
      @NonNull CheckBox returnCodCheckBox, @NonNull ConstraintLayout codRejectReasonLayout,
      @NonNull ConstraintLayout guideTakePhotoLayout, @NonNull CardView quantityNotPickedUpCard,
      @NonNull CustomEditText actorParcelEditText, @NonNull CustomEditText quantityEditText,
      @NonNull ImageView actionGuidePhotoImage, @NonNull ImageView doConfirmationImage,
      @NonNull ImageView reasonCodRejectImage, @NonNull ConstraintLayout addressCheckLayout,
      @NonNull LinearLayout amountCheckLayout, @NonNull ConstraintLayout codRejectCheckBoxLayout,
      @NonNull ConstraintLayout doReadyCheckLayout, @NonNull ConstraintLayout doUnsignedLayout,
      @NonNull LinearLayout moneyCodLayout, @NonNull LinearLayout proofOfSignatureLayout,
      @NonNull ConstraintLayout shipmentCheckLayout,
      @NonNull ConstraintLayout signatureDoCheckLayout,
      @NonNull LinearLayout statusCodRejectLayout,
      @NonNull LinearLayout statusPackageAcceptanceLayout, @NonNull RadioButton codAllowRadioButton,
      @NonNull RadioButton codRejectRadioButton, @NonNull RadioButton doneRadioButton,
      @NonNull RadioButton notYetRadioButton, @NonNull RadioButton receivedRadioButton,
      @NonNull RadioButton rejectedIncompleteRadioButton,
      @NonNull RadioButton rejectedUnexpectedRadioButton,
      @NonNull RadioGroup codPackageStatusRadioGroup, @NonNull RadioGroup proofOfSignatureRadioGroup,
      @NonNull RadioGroup statusCodRejectRadioGroup, @NonNull RecyclerView proofPhotoRecyclerView,
      @NonNull CustomSpinner relationSpinner, @NonNull TextView amountDescText,
      @NonNull TextView labelMoneyText, @NonNull TextView moneyText,
      @NonNull TextView photoMessageText, @NonNull TextView quantityNotPickedUpText,
      @NonNull TextView reasonCodRejectText, @NonNull TextView requireCodWarningText,
      @NonNull TextView requireMoneyApprovalText, @NonNull TextView titleText,
      @NonNull TextView tittlePhotoText, @NonNull TextView checkboxConfirmAddressText,
      @NonNull TextView checkboxConfirmDoReadyText, @NonNull TextView checkboxConfirmDoUnsignedText,
      @NonNull TextView checkboxConfirmShipmentText,
      @NonNull TextView checkboxConfirmSignatureDoText, @NonNull TextView checkboxReturnCodText,
      @NonNull View dividerDoView) {
    this.rootView = rootView;
    this.alertSelectedCodReason = alertSelectedCodReason;
    this.saveButton = saveButton;
    this.amountCheckBox = amountCheckBox;
    this.confirmAddressCheckBox = confirmAddressCheckBox;
    this.confirmDoReadyCheckBox = confirmDoReadyCheckBox;
    this.confirmDoUnsignedCheckBox = confirmDoUnsignedCheckBox;
    this.confirmShipmentCheckBox = confirmShipmentCheckBox;
    this.confirmSignatureDoCheckBox = confirmSignatureDoCheckBox;
    this.returnCodCheckBox = returnCodCheckBox;
    this.codRejectReasonLayout = codRejectReasonLayout;
    this.guideTakePhotoLayout = guideTakePhotoLayout;
    this.quantityNotPickedUpCard = quantityNotPickedUpCard;
    this.actorParcelEditText = actorParcelEditText;
    this.quantityEditText = quantityEditText;
    this.actionGuidePhotoImage = actionGuidePhotoImage;
    this.doConfirmationImage = doConfirmationImage;
    this.reasonCodRejectImage = reasonCodRejectImage;
    this.addressCheckLayout = addressCheckLayout;
    this.amountCheckLayout = amountCheckLayout;
    this.codRejectCheckBoxLayout = codRejectCheckBoxLayout;
    this.doReadyCheckLayout = doReadyCheckLayout;
    this.doUnsignedLayout = doUnsignedLayout;
    this.moneyCodLayout = moneyCodLayout;
    this.proofOfSignatureLayout = proofOfSignatureLayout;
    this.shipmentCheckLayout = shipmentCheckLayout;
    this.signatureDoCheckLayout = signatureDoCheckLayout;
    this.statusCodRejectLayout = statusCodRejectLayout;
    this.statusPackageAcceptanceLayout = statusPackageAcceptanceLayout;
    this.codAllowRadioButton = codAllowRadioButton;
    this.codRejectRadioButton = codRejectRadioButton;
    this.doneRadioButton = doneRadioButton;
    this.notYetRadioButton = notYetRadioButton;
    this.receivedRadioButton = receivedRadioButton;
    this.rejectedIncompleteRadioButton = rejectedIncompleteRadioButton;
    this.rejectedUnexpectedRadioButton = rejectedUnexpectedRadioButton;
    this.codPackageStatusRadioGroup = codPackageStatusRadioGroup;
    this.proofOfSignatureRadioGroup = proofOfSignatureRadioGroup;
    this.statusCodRejectRadioGroup = statusCodRejectRadioGroup;
    this.proofPhotoRecyclerView = proofPhotoRecyclerView;
    this.relationSpinner = relationSpinner;
    this.amountDescText = amountDescText;
    this.labelMoneyText = labelMoneyText;
    this.moneyText = moneyText;
    this.photoMessageText = photoMessageText;
    this.quantityNotPickedUpText = quantityNotPickedUpText;
    this.reasonCodRejectText = reasonCodRejectText;
    this.requireCodWarningText = requireCodWarningText;
    this.requireMoneyApprovalText = requireMoneyApprovalText;
    this.titleText = titleText;
    this.tittlePhotoText = tittlePhotoText;
    this.checkboxConfirmAddressText = checkboxConfirmAddressText;
    this.checkboxConfirmDoReadyText = checkboxConfirmDoReadyText;
    this.checkboxConfirmDoUnsignedText = checkboxConfirmDoUnsignedText;
    this.checkboxConfirmShipmentText = checkboxConfirmShipmentText;
    this.checkboxConfirmSignatureDoText = checkboxConfirmSignatureDoText;
    this.checkboxReturnCodText = checkboxReturnCodText;
    this.dividerDoView = dividerDoView;
  }

  /**
   * Narrows ViewBinding's return type to LinearLayout, matching the cast done in bind, so callers
   * get the root with its real type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_task_confirm and binds it. parent may be null only when attachToParent is
   * false; with a null parent the root gets no layout parameters from a container.
   */
  @NonNull
  public static TaskConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // parent; parent is still passed so layout parameters suited to it are generated for the root.
    View root = inflater.inflate(R.layout.fragment_task_confirm, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the root returned above as the view handed to bind; if
      // attachToParent is true and parent is null this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. rootView must be a LinearLayout and must contain every
   * required child; on success the returned object holds each view found.
   */
  @NonNull
  public static TaskConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with a single break;
    // leaving the block is only possible through such a break, since its last statement returns.
    missingId: {
      // id is set before every lookup, so at a break it still holds the ID of the view that was
      // not found; moving the assignment after the lookup would report the previous view instead.
      id = R.id.alertSelectedCodReason;
      // findChildViewById searches the children of rootView for this ID and returns null when none
      // matches; the result is cast to the variable's declared type at this assignment.
      LPAlert alertSelectedCodReason = ViewBindings.findChildViewById(rootView, id);
      if (alertSelectedCodReason == null) {
        break missingId;
      }

      // Example: if alertSelectedCodReason exists but btnSave does not, id holds btnSave at this
      // break and the exception names btnSave, even if later views are also missing.
      id = R.id.btnSave;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.cbAmount;
      CheckBox amountCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (amountCheckBox == null) {
        break missingId;
      }

      id = R.id.cbxConfirmAddress;
      CheckBox confirmAddressCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressCheckBox == null) {
        break missingId;
      }

      id = R.id.cbxConfirmDoReady;
      CheckBox confirmDoReadyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmDoReadyCheckBox == null) {
        break missingId;
      }

      id = R.id.cbxConfirmDoUnsigned;
      CheckBox confirmDoUnsignedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmDoUnsignedCheckBox == null) {
        break missingId;
      }

      id = R.id.cbxConfirmShipmet;
      CheckBox confirmShipmentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmShipmentCheckBox == null) {
        break missingId;
      }

      id = R.id.cbxConfirmSignatureDo;
      CheckBox confirmSignatureDoCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (confirmSignatureDoCheckBox == null) {
        break missingId;
      }

      id = R.id.cbxReturnCod;
      CheckBox returnCodCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (returnCodCheckBox == null) {
        break missingId;
      }

      id = R.id.clCodRejectReason;
      ConstraintLayout codRejectReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (codRejectReasonLayout == null) {
        break missingId;
      }

      id = R.id.clGuideTakePhoto;
      ConstraintLayout guideTakePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideTakePhotoLayout == null) {
        break missingId;
      }

      id = R.id.cvQuantityNotPickedUp;
      CardView quantityNotPickedUpCard = ViewBindings.findChildViewById(rootView, id);
      if (quantityNotPickedUpCard == null) {
        break missingId;
      }

      // The app's own widget goes through the same unchecked cast as built-in ones; a plain
      // EditText under etActorParcel would fail at this assignment, not inside the lookup.
      id = R.id.etActorParcel;
      CustomEditText actorParcelEditText = ViewBindings.findChildViewById(rootView, id);
      if (actorParcelEditText == null) {
        break missingId;
      }

      id = R.id.etQuantity;
      CustomEditText quantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.ivActionGuidePhoto;
      ImageView actionGuidePhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (actionGuidePhotoImage == null) {
        break missingId;
      }

      id = R.id.ivDoConfirmation;
      ImageView doConfirmationImage = ViewBindings.findChildViewById(rootView, id);
      if (doConfirmationImage == null) {
        break missingId;
      }

      id = R.id.ivReasonCodReject;
      ImageView reasonCodRejectImage = ViewBindings.findChildViewById(rootView, id);
      if (reasonCodRejectImage == null) {
        break missingId;
      }

      id = R.id.llAddressCheck;
      ConstraintLayout addressCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressCheckLayout == null) {
        break missingId;
      }

      // Unlike the ll lookups just before and after it, this one expects a LinearLayout; changing
      // the tag of llAmountCheck in the layout requires changing the variable, field and
      // constructor types together.
      id = R.id.llAmountCheck;
      LinearLayout amountCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountCheckLayout == null) {
        break missingId;
      }

      id = R.id.llCodRejectCheckBox;
      ConstraintLayout codRejectCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (codRejectCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.llDoReadyCheck;
      ConstraintLayout doReadyCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (doReadyCheckLayout == null) {
        break missingId;
      }

      id = R.id.llDoUnsigned;
      ConstraintLayout doUnsignedLayout = ViewBindings.findChildViewById(rootView, id);
      if (doUnsignedLayout == null) {
        break missingId;
      }

      id = R.id.llMoneyCod;
      LinearLayout moneyCodLayout = ViewBindings.findChildViewById(rootView, id);
      if (moneyCodLayout == null) {
        break missingId;
      }

      id = R.id.llProofOfSignature;
      LinearLayout proofOfSignatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (proofOfSignatureLayout == null) {
        break missingId;
      }

      id = R.id.llShipmentCheck;
      ConstraintLayout shipmentCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipmentCheckLayout == null) {
        break missingId;
      }

      id = R.id.llSignatureDoCheck;
      ConstraintLayout signatureDoCheckLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureDoCheckLayout == null) {
        break missingId;
      }

      id = R.id.llStatusCodReject;
      LinearLayout statusCodRejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusCodRejectLayout == null) {
        break missingId;
      }

      id = R.id.llStatusPackageAcceptance;
      LinearLayout statusPackageAcceptanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusPackageAcceptanceLayout == null) {
        break missingId;
      }

      // Buttons are found directly by ID even when they sit inside a RadioGroup, since the search
      // covers all descendants of rootView, not only its direct children.
      id = R.id.rbCodAllow;
      RadioButton codAllowRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (codAllowRadioButton == null) {
        break missingId;
      }

      id = R.id.rbCodReject;
      RadioButton codRejectRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (codRejectRadioButton == null) {
        break missingId;
      }

      id = R.id.rbDone;
      RadioButton doneRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (doneRadioButton == null) {
        break missingId;
      }

      id = R.id.rbNotYet;
      RadioButton notYetRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (notYetRadioButton == null) {
        break missingId;
      }

      id = R.id.rbReceived;
      RadioButton receivedRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (receivedRadioButton == null) {
        break missingId;
      }

      id = R.id.rbRejectedIncomplete;
      RadioButton rejectedIncompleteRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectedIncompleteRadioButton == null) {
        break missingId;
      }

      id = R.id.rbRejectedUnexpected;
      RadioButton rejectedUnexpectedRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectedUnexpectedRadioButton == null) {
        break missingId;
      }

      // Groups are looked up after their buttons; the order here only affects which ID is reported
      // first when several views are missing, not the result when all exist.
      id = R.id.rgCodPackageStatus;
      RadioGroup codPackageStatusRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (codPackageStatusRadioGroup == null) {
        break missingId;
      }

      id = R.id.rgProofOfSignature;
      RadioGroup proofOfSignatureRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (proofOfSignatureRadioGroup == null) {
        break missingId;
      }

      id = R.id.rgStatusCodReject;
      RadioGroup statusCodRejectRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusCodRejectRadioGroup == null) {
        break missingId;
      }

      id = R.id.rvProofPhoto;
      RecyclerView proofPhotoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (proofPhotoRecyclerView == null) {
        break missingId;
      }

      id = R.id.spRelation;
      CustomSpinner relationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (relationSpinner == null) {
        break missingId;
      }

      id = R.id.tvAmountDesc;
      TextView amountDescText = ViewBindings.findChildViewById(rootView, id);
      if (amountDescText == null) {
        break missingId;
      }

      id = R.id.tvLabelMoney;
      TextView labelMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (labelMoneyText == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.tvPhotoMessage;
      TextView photoMessageText = ViewBindings.findChildViewById(rootView, id);
      if (photoMessageText == null) {
        break missingId;
      }

      id = R.id.tvQuantityNotPickedUp;
      TextView quantityNotPickedUpText = ViewBindings.findChildViewById(rootView, id);
      if (quantityNotPickedUpText == null) {
        break missingId;
      }

      id = R.id.tvReasonCodReject;
      TextView reasonCodRejectText = ViewBindings.findChildViewById(rootView, id);
      if (reasonCodRejectText == null) {
        break missingId;
      }

      id = R.id.tvRequireCodWarning;
      TextView requireCodWarningText = ViewBindings.findChildViewById(rootView, id);
      if (requireCodWarningText == null) {
        break missingId;
      }

      id = R.id.tvRequireMoneyApproval;
      TextView requireMoneyApprovalText = ViewBindings.findChildViewById(rootView, id);
      if (requireMoneyApprovalText == null) {
        break missingId;
      }

      // tvTitle is required like every other view; this binding has no optional children, so every
      // field is non-null once bind returns.
      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTittlePhoto;
      TextView tittlePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (tittlePhotoText == null) {
        break missingId;
      }

      id = R.id.txtCheckboxConfirmAddress;
      TextView checkboxConfirmAddressText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConfirmAddressText == null) {
        break missingId;
      }

      id = R.id.txtCheckboxConfirmDoReady;
      TextView checkboxConfirmDoReadyText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConfirmDoReadyText == null) {
        break missingId;
      }

      id = R.id.txtCheckboxConfirmDoUnsigned;
      TextView checkboxConfirmDoUnsignedText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConfirmDoUnsignedText == null) {
        break missingId;
      }

      id = R.id.txtCheckboxConfirmShipment;
      TextView checkboxConfirmShipmentText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConfirmShipmentText == null) {
        break missingId;
      }

      id = R.id.txtCheckboxConfirmSignatureDo;
      TextView checkboxConfirmSignatureDoText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConfirmSignatureDoText == null) {
        break missingId;
      }

      id = R.id.txtCheckboxReturnCod;
      TextView checkboxReturnCodText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxReturnCodText == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 57 required child views are present.
      id = R.id.vDividerDo;
      View dividerDoView = ViewBindings.findChildViewById(rootView, id);
      if (dividerDoView == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all lookups, so a wrongly typed root fails here
      // with ClassCastException rather than a missing-view error, and only when every child
      // exists.
      return new TaskConfirmBinding((LinearLayout) rootView, alertSelectedCodReason, saveButton,
          amountCheckBox, confirmAddressCheckBox, confirmDoReadyCheckBox,
          confirmDoUnsignedCheckBox, confirmShipmentCheckBox, confirmSignatureDoCheckBox,
          returnCodCheckBox, codRejectReasonLayout, guideTakePhotoLayout, quantityNotPickedUpCard,
          actorParcelEditText, quantityEditText, actionGuidePhotoImage, doConfirmationImage,
          reasonCodRejectImage, addressCheckLayout, amountCheckLayout, codRejectCheckBoxLayout,
          doReadyCheckLayout, doUnsignedLayout, moneyCodLayout, proofOfSignatureLayout,
          shipmentCheckLayout, signatureDoCheckLayout, statusCodRejectLayout,
          statusPackageAcceptanceLayout, codAllowRadioButton, codRejectRadioButton, doneRadioButton,
          notYetRadioButton, receivedRadioButton, rejectedIncompleteRadioButton,
          rejectedUnexpectedRadioButton, codPackageStatusRadioGroup, proofOfSignatureRadioGroup,
          statusCodRejectRadioGroup, proofPhotoRecyclerView, relationSpinner, amountDescText,
          labelMoneyText, moneyText, photoMessageText, quantityNotPickedUpText, reasonCodRejectText,
          requireCodWarningText, requireMoneyApprovalText, titleText, tittlePhotoText,
          checkboxConfirmAddressText, checkboxConfirmDoReadyText, checkboxConfirmDoUnsignedText,
          checkboxConfirmShipmentText, checkboxConfirmSignatureDoText, checkboxReturnCodText,
          dividerDoView);
    }
    // getResourceName turns the numeric ID into a package:type/entry string, so a missing btnSave
    // gives a name ending in id/btnSave; an ID unknown to the resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example "Missing required view
    // with ID: <package>:id/btnSave".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
