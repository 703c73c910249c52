/*
 * Gives typed references to the views of the task-finish layout, so callers don't repeat lookups
 * by ID. inflate builds the view tree from the layout resource and passes its root to bind. bind
 * looks up each required child by ID in a fixed order and builds an instance only when every
 * lookup succeeds; otherwise it throws with the name of the first ID it could not find. The root
 * must be a CoordinatorLayout, which is exposed both through getRoot and as the coordinatorRoot
 * field. All fields are final and set once in the private constructor, so an instance can only
 * come from inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Each instance refers
 * to the one view tree given to bind, and a new inflate call gives a new instance holding new
 * views.
 */
public final class FragmentTaskFinishBinding implements ViewBinding {
  /**
   * Same object as coordinatorRoot, because bind passes the root itself for both. It is kept
   * private and exposed only through getRoot.
   */
  private final CoordinatorLayout rootView;

  /**
   * Like every public view field here, this is non-null whenever an instance exists, because bind
   * throws instead of constructing when any lookup returns null.
   */
  public final Button btnFinish;

  /**
   * Not found by ID. bind casts the root view into this field, so it is the same reference that
   * getRoot returns.
   */
  public final CoordinatorLayout coordinatorRoot;

  public final ImageView ivRelationIndopaket;

  public final ImageView ivSignature;

  /**
   * Bound from the resource ID layoutCOD, whose case differs from this field name, so search for
   * that ID when editing the layout.
   */
  public final LinearLayout layoutCod;

  public final LinearLayout layoutTypeOrder;

  public final LinearLayout linearLayout5;

  public final LinearLayout linearLayout6;

  public final LinearLayout llBundle;

  public final LinearLayout llCommerce;

  public final LinearLayout llDetailGroupId;

  public final LinearLayout llDoPaper;

  public final LinearLayout llGroup;

  public final LinearLayout llMarketplaceGroup;

  public final LinearLayout llProductTypeConfirmation;

  public final LinearLayout llReasonOfRejected;

  public final LinearLayout llRelation;

  public final LinearLayout llStatusParcelCod;

  public final LinearLayout llWeightConfirmation;

  /**
   * Only the lookup happens here. No adapter or layout manager is set on any of the four
   * RecyclerView fields, so the caller must attach them before they show items.
   */
  public final RecyclerView rvBundleTask;

  public final RecyclerView rvProduct;

  public final RecyclerView rvProofPhoto;

  public final RecyclerView rvTaskGroup;

  public final TextView tvActor;

  public final TextView tvAddress;

  public final TextView tvAddressLabel;

  public final TextView tvBundleId;

  /**
   * Bound from the resource ID tvCOD, whose case differs from this field name.
   */
  public final TextView tvCod;

  public final TextView tvDoPaper;

  public final TextView tvGiverParcel;

  public final TextView tvGrossWeightConfirmation;

  public final TextView tvLabelShipmentId;

  public final TextView tvLabelStatusParcelCod;

  public final TextView tvNameLabel;

  public final TextView tvNotes;

  public final TextView tvNotesLabel;

  public final TextView tvNumberPacket;

  public final TextView tvNumberPacketLabel;

  public final TextView tvOtherId;

  public final TextView tvOtherIdLabel;

  public final TextView tvPacketBundle;

  public final TextView tvPacketLabel;

  public final TextView tvProductType;

  public final TextView tvProductTypeConfirmation;

  public final TextView tvReasonOfRejected;

  public final TextView tvReasonTitle;

  public final TextView tvRelation;

  public final TextView tvSenderName;

  public final TextView tvShipmentId;

  public final TextView tvStatusParcelCod;

  public final TextView tvTimeLabel;

  public final TextView tvTitle;

  public final TextView tvTitleSignature;

  public final TextView tvTitleWeight;

  public final TextView tvWaktu;

  public final TextView txtProofPhoto;

  public final TextView txtProofPhotoDescription;

  /**
   * Typed as plain View, so any kind of view carrying this ID satisfies bind. The same holds for
   * vLineTopGroup.
   */
  public final View vLineTop;

  public final View vLineTopGroup;

  /**
   * Private so that instances come only from bind, which has checked each argument. Many
   * parameters share a type, so swapping two TextView arguments here or in the call from bind
   * would still compile but would wire views to the wrong fields. The parameter order must match
   * that call exactly.
   */
  private FragmentTaskFinishBinding(CoordinatorLayout rootView, Button btnFinish,
      CoordinatorLayout coordinatorRoot, ImageView ivRelationIndopaket,
      ImageView ivSignature, LinearLayout layoutCod,
      LinearLayout layoutTypeOrder, LinearLayout linearLayout5,
      LinearLayout linearLayout6, LinearLayout llBundle,
      LinearLayout llCommerce, LinearLayout llDetailGroupId,
      LinearLayout llDoPaper, LinearLayout llGroup,
      LinearLayout llMarketplaceGroup, LinearLayout llProductTypeConfirmation,
      LinearLayout llReasonOfRejected, LinearLayout llRelation,
      LinearLayout llStatusParcelCod, LinearLayout llWeightConfirmation,
      RecyclerView rvBundleTask, RecyclerView rvProduct,
      RecyclerView rvProofPhoto, RecyclerView rvTaskGroup,
      TextView tvActor, TextView tvAddress, TextView tvAddressLabel,
      TextView tvBundleId, TextView tvCod, TextView tvDoPaper,
      TextView tvGiverParcel, TextView tvGrossWeightConfirmation,
      TextView tvLabelShipmentId, TextView tvLabelStatusParcelCod,
      TextView tvNameLabel, TextView tvNotes, TextView tvNotesLabel,
      TextView tvNumberPacket, TextView tvNumberPacketLabel,
      TextView tvOtherId, TextView tvOtherIdLabel,
      TextView tvPacketBundle, TextView tvPacketLabel,
      TextView tvProductType, TextView tvProductTypeConfirmation,
      TextView tvReasonOfRejected, TextView tvReasonTitle,
      TextView tvRelation, TextView tvSenderName, TextView tvShipmentId,
      TextView tvStatusParcelCod, TextView tvTimeLabel, TextView tvTitle,
      TextView tvTitleSignature, TextView tvTitleWeight,
      TextView tvWaktu, TextView txtProofPhoto,
      TextView txtProofPhotoDescription, View vLineTop,
      View vLineTopGroup) {
    // Stores the arguments without null checks, relying on bind having rejected every null lookup
    // first.
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.coordinatorRoot = coordinatorRoot;
    this.ivRelationIndopaket = ivRelationIndopaket;
    this.ivSignature = ivSignature;
    this.layoutCod = layoutCod;
    this.layoutTypeOrder = layoutTypeOrder;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.llBundle = llBundle;
    this.llCommerce = llCommerce;
    this.llDetailGroupId = llDetailGroupId;
    this.llDoPaper = llDoPaper;
    this.llGroup = llGroup;
    this.llMarketplaceGroup = llMarketplaceGroup;
    this.llProductTypeConfirmation = llProductTypeConfirmation;
    this.llReasonOfRejected = llReasonOfRejected;
    this.llRelation = llRelation;
    this.llStatusParcelCod = llStatusParcelCod;
    this.llWeightConfirmation = llWeightConfirmation;
    this.rvBundleTask = rvBundleTask;
    this.rvProduct = rvProduct;
    this.rvProofPhoto = rvProofPhoto;
    this.rvTaskGroup = rvTaskGroup;
    this.tvActor = tvActor;
    this.tvAddress = tvAddress;
    this.tvAddressLabel = tvAddressLabel;
    this.tvBundleId = tvBundleId;
    this.tvCod = tvCod;
    this.tvDoPaper = tvDoPaper;
    this.tvGiverParcel = tvGiverParcel;
    this.tvGrossWeightConfirmation = tvGrossWeightConfirmation;
    this.tvLabelShipmentId = tvLabelShipmentId;
    this.tvLabelStatusParcelCod = tvLabelStatusParcelCod;
    this.tvNameLabel = tvNameLabel;
    this.tvNotes = tvNotes;
    this.tvNotesLabel = tvNotesLabel;
    this.tvNumberPacket = tvNumberPacket;
    this.tvNumberPacketLabel = tvNumberPacketLabel;
    this.tvOtherId = tvOtherId;
    this.tvOtherIdLabel = tvOtherIdLabel;
    this.tvPacketBundle = tvPacketBundle;
    this.tvPacketLabel = tvPacketLabel;
    this.tvProductType = tvProductType;
    this.tvProductTypeConfirmation = tvProductTypeConfirmation;
    this.tvReasonOfRejected = tvReasonOfRejected;
    this.tvReasonTitle = tvReasonTitle;
    this.tvRelation = tvRelation;
    this.tvSenderName = tvSenderName;
    this.tvShipmentId = tvShipmentId;
    this.tvStatusParcelCod = tvStatusParcelCod;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTitle = tvTitle;
    this.tvTitleSignature = tvTitleSignature;
    this.tvTitleWeight = tvTitleWeight;
    this.tvWaktu = tvWaktu;
    this.txtProofPhoto = txtProofPhoto;
    this.txtProofPhotoDescription = txtProofPhotoDescription;
    this.vLineTop = vLineTop;
    this.vLineTopGroup = vLineTopGroup;
  }

  /**
   * Narrows ViewBinding's View return type to CoordinatorLayout, so callers can use
   * coordinator-specific methods without a cast.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. With a non-null parent, the inflated
   * root gets layout params generated from that parent.
   */
  public static FragmentTaskFinishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when the caller asks to attach. Inflating with attach true
    // would return parent rather than the layout's own root, and bind needs that root to cast it
    // and search under it.
    View root = inflater.inflate(R.layout.fragment_task_finish, parent, false);
    // Attaches by hand after inflation. A null parent with attachToParent true fails here with a
    // NullPointerException, before any binding is tried.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes this throw, so inflate either returns a complete binding or fails.
    // With attachToParent true, the root has already been added to parent when bind throws.
    return bind(root);
  }

  /**
   * Can also bind a tree inflated elsewhere, as long as its root is a CoordinatorLayout and every
   * listed ID is under it. Lookups run in field order and stop at the first failure. For example,
   * if both btnFinish and tvTitle are absent, the error names only btnFinish, because that check
   * runs first.
   */
  public static FragmentTaskFinishBinding bind(View rootView) {
    // Always holds the ID of the lookup just tried. After a break, it therefore names the view
    // that was missing, and the code after the block reports it.
    int id;
    // Labelled block used as a jump target. Each failed lookup breaks out past the return
    // statement to the error path below, and the only normal exit from the block is that return.
    // So the code after the block runs only on failure.
    missingId: {
      id = R.id.btnFinish;
      // Each lookup is cast to the field's type. If a view with this ID exists but is of another
      // class, a ClassCastException is thrown here instead of the missing-view exception.
      Button btnFinish = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      // Cast directly instead of looked up, because this field is the root itself. Since btnFinish
      // is checked first, a root of another type gives a missing-ID error when btnFinish is
      // absent, and a ClassCastException here when it is present.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) rootView;

      id = R.id.ivRelationIndopaket;
      ImageView ivRelationIndopaket = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRelationIndopaket == null) {
        break missingId;
      }

      id = R.id.ivSignature;
      ImageView ivSignature = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSignature == null) {
        break missingId;
      }

      // The resource ID is layoutCOD, while the local variable and field are layoutCod.
      id = R.id.layoutCOD;
      LinearLayout layoutCod = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutCod == null) {
        break missingId;
      }

      id = R.id.layoutTypeOrder;
      LinearLayout layoutTypeOrder = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeOrder == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.llBundle;
      LinearLayout llBundle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBundle == null) {
        break missingId;
      }

      id = R.id.llCommerce;
      LinearLayout llCommerce = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCommerce == null) {
        break missingId;
      }

      id = R.id.llDetailGroupId;
      LinearLayout llDetailGroupId = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDetailGroupId == null) {
        break missingId;
      }

      id = R.id.llDoPaper;
      LinearLayout llDoPaper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDoPaper == null) {
        break missingId;
      }

      id = R.id.llGroup;
      LinearLayout llGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.llMarketplaceGroup;
      LinearLayout llMarketplaceGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMarketplaceGroup == null) {
        break missingId;
      }

      id = R.id.llProductTypeConfirmation;
      LinearLayout llProductTypeConfirmation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llProductTypeConfirmation == null) {
        break missingId;
      }

      id = R.id.llReasonOfRejected;
      LinearLayout llReasonOfRejected = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReasonOfRejected == null) {
        break missingId;
      }

      id = R.id.llRelation;
      LinearLayout llRelation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRelation == null) {
        break missingId;
      }

      id = R.id.llStatusParcelCod;
      LinearLayout llStatusParcelCod = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llStatusParcelCod == null) {
        break missingId;
      }

      id = R.id.llWeightConfirmation;
      LinearLayout llWeightConfirmation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llWeightConfirmation == null) {
        break missingId;
      }

      // All four RecyclerView lookups follow the same pattern. Each one is required, even if the
      // screen later hides or leaves it empty.
      id = R.id.rvBundleTask;
      RecyclerView rvBundleTask = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBundleTask == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView rvProduct = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.rvProofPhoto;
      RecyclerView rvProofPhoto = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvProofPhoto == null) {
        break missingId;
      }

      id = R.id.rvTaskGroup;
      RecyclerView rvTaskGroup = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTaskGroup == null) {
        break missingId;
      }

      // The TextView lookups from here to txtProofPhotoDescription are each required. Removing one
      // from the layout without removing it here makes every bind call throw.
      id = R.id.tvActor;
      TextView tvActor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActor == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressLabel;
      TextView tvAddressLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLabel == null) {
        break missingId;
      }

      id = R.id.tvBundleId;
      TextView tvBundleId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleId == null) {
        break missingId;
      }

      // The resource ID is tvCOD, while the local variable and field are tvCod.
      id = R.id.tvCOD;
      TextView tvCod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCod == null) {
        break missingId;
      }

      id = R.id.tvDoPaper;
      TextView tvDoPaper = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDoPaper == null) {
        break missingId;
      }

      id = R.id.tvGiverParcel;
      TextView tvGiverParcel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGiverParcel == null) {
        break missingId;
      }

      id = R.id.tvGrossWeightConfirmation;
      TextView tvGrossWeightConfirmation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGrossWeightConfirmation == null) {
        break missingId;
      }

      id = R.id.tvLabelShipmentId;
      TextView tvLabelShipmentId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelShipmentId == null) {
        break missingId;
      }

      id = R.id.tvLabelStatusParcelCod;
      TextView tvLabelStatusParcelCod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabelStatusParcelCod == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      TextView tvNameLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvNotesLabel;
      TextView tvNotesLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotesLabel == null) {
        break missingId;
      }

      id = R.id.tvNumberPacket;
      TextView tvNumberPacket = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPacket == null) {
        break missingId;
      }

      id = R.id.tvNumberPacketLabel;
      TextView tvNumberPacketLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPacketLabel == null) {
        break missingId;
      }

      id = R.id.tvOtherId;
      TextView tvOtherId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherId == null) {
        break missingId;
      }

      id = R.id.tvOtherIdLabel;
      TextView tvOtherIdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherIdLabel == null) {
        break missingId;
      }

      id = R.id.tvPacketBundle;
      TextView tvPacketBundle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPacketBundle == null) {
        break missingId;
      }

      id = R.id.tvPacketLabel;
      TextView tvPacketLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPacketLabel == null) {
        break missingId;
      }

      id = R.id.tvProductType;
      TextView tvProductType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductType == null) {
        break missingId;
      }

      id = R.id.tvProductTypeConfirmation;
      TextView tvProductTypeConfirmation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProductTypeConfirmation == null) {
        break missingId;
      }

      id = R.id.tvReasonOfRejected;
      TextView tvReasonOfRejected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReasonOfRejected == null) {
        break missingId;
      }

      id = R.id.tvReasonTitle;
      TextView tvReasonTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tvRelation;
      TextView tvRelation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvShipmentId;
      TextView tvShipmentId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShipmentId == null) {
        break missingId;
      }

      id = R.id.tvStatusParcelCod;
      TextView tvStatusParcelCod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusParcelCod == null) {
        break missingId;
      }

      id = R.id.tvTimeLabel;
      TextView tvTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleSignature;
      TextView tvTitleSignature = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSignature == null) {
        break missingId;
      }

      id = R.id.tvTitleWeight;
      TextView tvTitleWeight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleWeight == null) {
        break missingId;
      }

      // Bound under the ID tvWaktu, exactly as named in the layout.
      id = R.id.tvWaktu;
      TextView tvWaktu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWaktu == null) {
        break missingId;
      }

      id = R.id.txtProofPhoto;
      TextView txtProofPhoto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtProofPhoto == null) {
        break missingId;
      }

      id = R.id.txtProofPhotoDescription;
      TextView txtProofPhotoDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtProofPhotoDescription == null) {
        break missingId;
      }

      // No cast, since the field type is View. Only a missing ID can fail here.
      id = R.id.vLineTop;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      // Last lookup. Passing it means every required view was found, so the constructor below
      // receives no nulls.
      id = R.id.vLineTopGroup;
      View vLineTopGroup = ViewBindings.findChildViewById(rootView, id);
      if (vLineTopGroup == null) {
        break missingId;
      }

      // Casts rootView again for the private root field, giving the same object as
      // coordinatorRoot. The argument order mirrors the constructor's parameters one for one, so
      // adding a view needs a matching change in the field list, the constructor, the lookups and
      // this call.
      return new FragmentTaskFinishBinding((CoordinatorLayout) rootView, btnFinish,
          coordinatorRoot, ivRelationIndopaket, ivSignature, layoutCod, layoutTypeOrder,
          linearLayout5, linearLayout6, llBundle, llCommerce, llDetailGroupId, llDoPaper, llGroup,
          llMarketplaceGroup, llProductTypeConfirmation, llReasonOfRejected, llRelation,
          llStatusParcelCod, llWeightConfirmation, rvBundleTask, rvProduct, rvProofPhoto,
          rvTaskGroup, tvActor, tvAddress, tvAddressLabel, tvBundleId, tvCod, tvDoPaper,
          tvGiverParcel, tvGrossWeightConfirmation, tvLabelShipmentId, tvLabelStatusParcelCod,
          tvNameLabel, tvNotes, tvNotesLabel, tvNumberPacket, tvNumberPacketLabel, tvOtherId,
          tvOtherIdLabel, tvPacketBundle, tvPacketLabel, tvProductType, tvProductTypeConfirmation,
          tvReasonOfRejected, tvReasonTitle, tvRelation, tvSenderName, tvShipmentId,
          tvStatusParcelCod, tvTimeLabel, tvTitle, tvTitleSignature, tvTitleWeight, tvWaktu,
          txtProofPhoto, txtProofPhotoDescription, vLineTop, vLineTopGroup);
    }
    // Reached only through a break. Converts the numeric ID into its full resource name, so the
    // message shows a readable identifier instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than a checked exception, so callers of inflate or bind
    // are not forced to handle it. A layout that lacks any required view fails at bind time, not
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
