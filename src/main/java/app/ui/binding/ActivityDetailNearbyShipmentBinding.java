/*
 * Wraps the inflated activity_detail_nearby_shipment layout so callers reach each child view
 * through a typed final field instead of repeated findViewById calls. Both inflate overloads
 * inflate the layout, may add it to a parent, and end in bind. bind looks up every required child
 * under the root and passes them all to the private constructor. If a required view is absent,
 * bind stops at the first one and throws a NullPointerException naming it, so an instance exists
 * only after every lookup has succeeded. The toolbar area is wrapped in its own
 * AppBarToolbarBinding instead of a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ActivityDetailNearbyShipmentBinding implements ViewBinding {
  /**
   * The layout's root view, held privately and handed out only through getRoot; bind casts
   * whatever view it is given to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final ImageView ivPickUpBackground;

  @NonNull
  public final ImageView ivRelationIndopaket;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llActualDistance;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llBundleProductType;

  @NonNull
  public final LinearLayout llDetailTypeProduct;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llLabelOnePack;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final LinearLayout llNumberPacket;

  @NonNull
  public final LinearLayout llRelation;

  @NonNull
  public final LinearLayout llSenderName;

  @NonNull
  public final ScrollView scrollView3;

  /**
   * Binding for the toolbar found in the layout under the id toolBarLayout, so the toolbar's own
   * children are reached through that object's fields rather than through this class.
   */
  @NonNull
  public final AppBarToolbarBinding toolBar;

  @NonNull
  public final TextView tvActualDistance;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBigpack;

  @NonNull
  public final TextView tvBosspack;

  @NonNull
  public final TextView tvDetailInfoBigpack;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLabelOnePack;

  @NonNull
  public final TextView tvLandpackAndJagopack;

  @NonNull
  public final TextView tvNameSenderLabel;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvNumberPacket;

  @NonNull
  public final TextView tvOnepack;

  @NonNull
  public final TextView tvOtopack150;

  @NonNull
  public final TextView tvOtopack250;

  @NonNull
  public final TextView tvRegpack;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvSubscriptionDetailTitle;

  /**
   * Held as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View view3;

  /**
   * Private, so bind is the only path that builds an instance. Each argument is stored unchanged,
   * and the order must match the call in bind, because many parameters share a type and a swap
   * would still compile.
   */
  private ActivityDetailNearbyShipmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccept,
      @NonNull CoordinatorLayout coordinator, @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull ImageView ivPickUpBackground, @NonNull ImageView ivRelationIndopaket,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout llActualDistance,
      @NonNull LinearLayout llAddress, @NonNull LinearLayout llBundleProductType,
      @NonNull LinearLayout llDetailTypeProduct, @NonNull LinearLayout llDistance,
      @NonNull LinearLayout llLabelOnePack, @NonNull LinearLayout llNotes,
      @NonNull LinearLayout llNumberPacket, @NonNull LinearLayout llRelation,
      @NonNull LinearLayout llSenderName, @NonNull ScrollView scrollView3,
      @NonNull AppBarToolbarBinding toolBar, @NonNull TextView tvActualDistance,
      @NonNull TextView tvAddress, @NonNull TextView tvBigpack, @NonNull TextView tvBosspack,
      @NonNull TextView tvDetailInfoBigpack, @NonNull TextView tvDistance,
      @NonNull TextView tvLabelOnePack, @NonNull TextView tvLandpackAndJagopack,
      @NonNull TextView tvNameSenderLabel, @NonNull TextView tvNotes,
      @NonNull TextView tvNumberPacket, @NonNull TextView tvOnepack,
      @NonNull TextView tvOtopack150, @NonNull TextView tvOtopack250, @NonNull TextView tvRegpack,
      @NonNull TextView tvSenderName, @NonNull TextView tvSubscriptionDetailTitle,
      @NonNull View view3) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.coordinator = coordinator;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.ivPickUpBackground = ivPickUpBackground;
    this.ivRelationIndopaket = ivRelationIndopaket;
    this.linearLayout2 = linearLayout2;
    this.llActualDistance = llActualDistance;
    this.llAddress = llAddress;
    this.llBundleProductType = llBundleProductType;
    this.llDetailTypeProduct = llDetailTypeProduct;
    this.llDistance = llDistance;
    this.llLabelOnePack = llLabelOnePack;
    this.llNotes = llNotes;
    this.llNumberPacket = llNumberPacket;
    this.llRelation = llRelation;
    this.llSenderName = llSenderName;
    this.scrollView3 = scrollView3;
    this.toolBar = toolBar;
    this.tvActualDistance = tvActualDistance;
    this.tvAddress = tvAddress;
    this.tvBigpack = tvBigpack;
    this.tvBosspack = tvBosspack;
    this.tvDetailInfoBigpack = tvDetailInfoBigpack;
    this.tvDistance = tvDistance;
    this.tvLabelOnePack = tvLabelOnePack;
    this.tvLandpackAndJagopack = tvLandpackAndJagopack;
    this.tvNameSenderLabel = tvNameSenderLabel;
    this.tvNotes = tvNotes;
    this.tvNumberPacket = tvNumberPacket;
    this.tvOnepack = tvOnepack;
    this.tvOtopack150 = tvOtopack150;
    this.tvOtopack250 = tvOtopack250;
    this.tvRegpack = tvRegpack;
    this.tvSenderName = tvSenderName;
    this.tvSubscriptionDetailTitle = tvSubscriptionDetailTitle;
    this.view3 = view3;
  }

  /**
   * Returns the same LinearLayout that bind received, the top-level view of the bound layout, for
   * callers that need to display or attach it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the binding over an already inflated view tree, doing one lookup per required child in
   * a fixed order and returning only when all of them are found. Each search starts from rootView
   * via ViewBindings.findChildViewById, so rootView must be this layout's root and must be a
   * LinearLayout, or the final cast fails with a ClassCastException.
   */
  @NonNull
  public static ActivityDetailNearbyShipmentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return inside it and
    // falling through to the throw below. The label shares its name with the later local String,
    // which Java allows because labels and variables live in separate namespaces.
    missingId: {
      // Setting id before each lookup is what lets the code after the block report which view was
      // missing; if an assignment were moved below its lookup, the message would name the previous
      // view instead.
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      // The first missing view ends the search, so when several are absent only the earliest in
      // this order is reported; for example, if both llNotes and tvNotes are missing, the
      // exception names llNotes.
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.ivPickUpBackground;
      ImageView ivPickUpBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPickUpBackground == null) {
        break missingId;
      }

      id = R.id.ivRelationIndopaket;
      ImageView ivRelationIndopaket = ViewBindings.findChildViewById(rootView, id);
      if (ivRelationIndopaket == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.llActualDistance;
      LinearLayout llActualDistance = ViewBindings.findChildViewById(rootView, id);
      if (llActualDistance == null) {
        break missingId;
      }

      id = R.id.llAddress;
      LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.llBundleProductType;
      LinearLayout llBundleProductType = ViewBindings.findChildViewById(rootView, id);
      if (llBundleProductType == null) {
        break missingId;
      }

      id = R.id.llDetailTypeProduct;
      LinearLayout llDetailTypeProduct = ViewBindings.findChildViewById(rootView, id);
      if (llDetailTypeProduct == null) {
        break missingId;
      }

      id = R.id.llDistance;
      LinearLayout llDistance = ViewBindings.findChildViewById(rootView, id);
      if (llDistance == null) {
        break missingId;
      }

      id = R.id.llLabelOnePack;
      LinearLayout llLabelOnePack = ViewBindings.findChildViewById(rootView, id);
      if (llLabelOnePack == null) {
        break missingId;
      }

      id = R.id.llNotes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.llNumberPacket;
      LinearLayout llNumberPacket = ViewBindings.findChildViewById(rootView, id);
      if (llNumberPacket == null) {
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

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      // The toolbar is looked up by toolBarLayout, not by the field name toolBar, so a missing
      // toolbar is reported under toolBarLayout.
      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so AppBarToolbarBinding.bind is never handed a null
      // view; the found view is passed on and the result is kept as toolBar.
      AppBarToolbarBinding toolBar = AppBarToolbarBinding.bind(toolBarLayout);

      id = R.id.tvActualDistance;
      TextView tvActualDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvActualDistance == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBigpack;
      TextView tvBigpack = ViewBindings.findChildViewById(rootView, id);
      if (tvBigpack == null) {
        break missingId;
      }

      id = R.id.tvBosspack;
      TextView tvBosspack = ViewBindings.findChildViewById(rootView, id);
      if (tvBosspack == null) {
        break missingId;
      }

      id = R.id.tvDetailInfoBigpack;
      TextView tvDetailInfoBigpack = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailInfoBigpack == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvLabelOnePack;
      TextView tvLabelOnePack = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOnePack == null) {
        break missingId;
      }

      id = R.id.tvLandpackAndJagopack;
      TextView tvLandpackAndJagopack = ViewBindings.findChildViewById(rootView, id);
      if (tvLandpackAndJagopack == null) {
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

      id = R.id.tvNumberPacket;
      TextView tvNumberPacket = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberPacket == null) {
        break missingId;
      }

      id = R.id.tvOnepack;
      TextView tvOnepack = ViewBindings.findChildViewById(rootView, id);
      if (tvOnepack == null) {
        break missingId;
      }

      id = R.id.tvOtopack150;
      TextView tvOtopack150 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtopack150 == null) {
        break missingId;
      }

      id = R.id.tvOtopack250;
      TextView tvOtopack250 = ViewBindings.findChildViewById(rootView, id);
      if (tvOtopack250 == null) {
        break missingId;
      }

      id = R.id.tvRegpack;
      TextView tvRegpack = ViewBindings.findChildViewById(rootView, id);
      if (tvRegpack == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDetailTitle;
      TextView tvSubscriptionDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDetailTitle == null) {
        break missingId;
      }

      // Last of the required lookups; reaching the return below means every check in this block
      // passed.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens here, after all lookups, so a wrong root type
      // surfaces as a ClassCastException only once every child has been found.
      return new ActivityDetailNearbyShipmentBinding((LinearLayout) rootView, btnAccept, coordinator,
          coordinatorPickUpIndicator, ivPickUpBackground, ivRelationIndopaket, linearLayout2,
          llActualDistance, llAddress, llBundleProductType, llDetailTypeProduct, llDistance,
          llLabelOnePack, llNotes, llNumberPacket, llRelation, llSenderName, scrollView3, toolBar,
          tvActualDistance, tvAddress, tvBigpack, tvBosspack, tvDetailInfoBigpack, tvDistance,
          tvLabelOnePack, tvLandpackAndJagopack, tvNameSenderLabel, tvNotes, tvNumberPacket,
          tvOnepack, tvOtopack150, tvOtopack250, tvRegpack, tvSenderName, tvSubscriptionDetailTitle,
          view3);
    }
    // Turns the numeric id left by the failed lookup into its resource name for the message; if
    // tvNotes were missing, the message would read Missing required view with ID: followed by the
    // full resource name of tvNotes.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller must display or attach the
   * returned root itself.
   */
  @NonNull
  public static ActivityDetailNearbyShipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityDetailNearbyShipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters can be built for it. attachToRoot stays
    // false so inflate returns the new root itself rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_detail_nearby_shipment, parent, false);
    // Attaching by hand after inflation has the same effect as letting the inflater attach, while
    // keeping the reference to the root view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a child is missing, the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }
}
