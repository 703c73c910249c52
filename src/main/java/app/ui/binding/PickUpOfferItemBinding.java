/*
 * Binds one pick-up offer card: a CardView root holding accept and reject buttons, a timer,
 * sender, address, distance, note, package and weight rows, and a group of bundle-type texts.
 * inflate builds the card layout and hands it to bind. bind finds every child by id in one fixed
 * sequence and, at the first absent id, throws a NullPointerException naming it. Unlike most
 * bindings here, no public field aliases the root. Every public field comes from an id lookup, and
 * the root is cast to CardView only when the binding is constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.quavivik.services.driver.R;

public final class PickUpOfferItemBinding implements ViewBinding {
  /**
   * The CardView exposed through getRoot. It is the view passed to bind, cast, so a root of
   * another type fails only at construction.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Bound from btAcceptOffer and btRejectOffer; both are required, so a card layout lacking either
   * cannot be bound.
   */
  @NonNull
  public final Button acceptOfferButton;

  @NonNull
  public final Button rejectOfferButton;

  /**
   * Bound from flTimerTask. It pairs with timerTaskText, bound later from tvTimerTask, which is
   * looked up near the end of the sequence.
   */
  @NonNull
  public final FrameLayout timerTaskLayout;

  @NonNull
  public final ImageView indopaketImage;

  @NonNull
  public final LinearLayout actualDistanceLayout;

  @NonNull
  public final LinearLayout addressLayout;

  /**
   * Bound from the id llBundleProductType, which holds a FlexboxLayout. The similarly named
   * bundleProductTypeContainer comes from llBundleProductTypeLayout and is a ConstraintLayout, so
   * the two ids map to different view types.
   */
  @NonNull
  public final FlexboxLayout bundleProductTypeLayout;

  @NonNull
  public final ConstraintLayout bundleProductTypeContainer;

  /**
   * Layout fields from here to totalWeightLayout each come from an id prefixed ll, while the text
   * fields after them come from ids prefixed tv.
   */
  @NonNull
  public final LinearLayout bundleTypeLayout;

  @NonNull
  public final LinearLayout koliAndWeightLayout;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final LinearLayout senderLayout;

  @NonNull
  public final LinearLayout totalPackageLayout;

  @NonNull
  public final LinearLayout totalWeightLayout;

  /**
   * Text and title fields come in pairs from ids such as tvActualDistance and
   * tvActualDistanceTitle. Each member of a pair is looked up separately, so either one missing
   * ends bind.
   */
  @NonNull
  public final TextView actualDistanceText;

  @NonNull
  public final TextView actualDistanceTitle;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView addressTitle;

  /**
   * Bound from tvBundle. The bundle text fields that follow come from ids starting tvBundle and
   * ending in each type name, and the title comes from tvBundleTypeTitle.
   */
  @NonNull
  public final TextView bundleText;

  @NonNull
  public final TextView bundleBigpackText;

  @NonNull
  public final TextView bundleBosspackText;

  @NonNull
  public final TextView bundleJagopackText;

  @NonNull
  public final TextView bundleLandpackText;

  @NonNull
  public final TextView bundleMarketPlaceText;

  @NonNull
  public final TextView bundleOnepackText;

  /**
   * Bound from tvBundleOtopack150 and, on the next field, tvBundleOtopack250. The digits are part
   * of the ids and are not values used by this code.
   */
  @NonNull
  public final TextView bundleOtopack150Text;

  @NonNull
  public final TextView bundleOtopack250Text;

  @NonNull
  public final TextView bundleRegpackText;

  @NonNull
  public final TextView bundleRegularText;

  @NonNull
  public final TextView bundleTypeTitle;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView senderNameText;

  @NonNull
  public final TextView senderNameTitle;

  @NonNull
  public final TextView timerTaskText;

  @NonNull
  public final TextView totalPackageText;

  @NonNull
  public final TextView totalPackageTitle;

  @NonNull
  public final TextView totalWeightText;

  @NonNull
  public final TextView totalWeightTitle;

  /**
   * Takes the root first and then the thirty-nine child views in the same order bind finds them.
   * Many share the TextView or LinearLayout type, so arguments that swap places still compile and
   * would bind the wrong view to a field.
   */
  private PickUpOfferItemBinding(@NonNull CardView rootView, @NonNull Button acceptOfferButton,
      @NonNull Button rejectOfferButton, @NonNull FrameLayout timerTaskLayout,
      @NonNull ImageView indopaketImage, @NonNull LinearLayout actualDistanceLayout,
      @NonNull LinearLayout addressLayout, @NonNull FlexboxLayout bundleProductTypeLayout,
      @NonNull ConstraintLayout bundleProductTypeContainer,
      @NonNull LinearLayout bundleTypeLayout, @NonNull LinearLayout koliAndWeightLayout,
      @NonNull LinearLayout noteLayout, @NonNull LinearLayout senderLayout,
      @NonNull LinearLayout totalPackageLayout, @NonNull LinearLayout totalWeightLayout,
      @NonNull TextView actualDistanceText, @NonNull TextView actualDistanceTitle,
      @NonNull TextView addressText, @NonNull TextView addressTitle, @NonNull TextView bundleText,
      @NonNull TextView bundleBigpackText, @NonNull TextView bundleBosspackText,
      @NonNull TextView bundleJagopackText, @NonNull TextView bundleLandpackText,
      @NonNull TextView bundleMarketPlaceText, @NonNull TextView bundleOnepackText,
      @NonNull TextView bundleOtopack150Text, @NonNull TextView bundleOtopack250Text,
      @NonNull TextView bundleRegpackText, @NonNull TextView bundleRegularText,
      @NonNull TextView bundleTypeTitle, @NonNull TextView noteText, @NonNull TextView noteTitle,
      @NonNull TextView senderNameText, @NonNull TextView senderNameTitle,
      @NonNull TextView timerTaskText, @NonNull TextView totalPackageText,
      @NonNull TextView totalPackageTitle, @NonNull TextView totalWeightText,
      @NonNull TextView totalWeightTitle) {
    this.rootView = rootView;
    this.acceptOfferButton = acceptOfferButton;
    this.rejectOfferButton = rejectOfferButton;
    this.timerTaskLayout = timerTaskLayout;
    this.indopaketImage = indopaketImage;
    this.actualDistanceLayout = actualDistanceLayout;
    this.addressLayout = addressLayout;
    this.bundleProductTypeLayout = bundleProductTypeLayout;
    this.bundleProductTypeContainer = bundleProductTypeContainer;
    this.bundleTypeLayout = bundleTypeLayout;
    this.koliAndWeightLayout = koliAndWeightLayout;
    this.noteLayout = noteLayout;
    this.senderLayout = senderLayout;
    this.totalPackageLayout = totalPackageLayout;
    this.totalWeightLayout = totalWeightLayout;
    this.actualDistanceText = actualDistanceText;
    this.actualDistanceTitle = actualDistanceTitle;
    this.addressText = addressText;
    this.addressTitle = addressTitle;
    this.bundleText = bundleText;
    this.bundleBigpackText = bundleBigpackText;
    this.bundleBosspackText = bundleBosspackText;
    this.bundleJagopackText = bundleJagopackText;
    this.bundleLandpackText = bundleLandpackText;
    this.bundleMarketPlaceText = bundleMarketPlaceText;
    this.bundleOnepackText = bundleOnepackText;
    this.bundleOtopack150Text = bundleOtopack150Text;
    this.bundleOtopack250Text = bundleOtopack250Text;
    this.bundleRegpackText = bundleRegpackText;
    this.bundleRegularText = bundleRegularText;
    this.bundleTypeTitle = bundleTypeTitle;
    this.noteText = noteText;
    this.noteTitle = noteTitle;
    this.senderNameText = senderNameText;
    this.senderNameTitle = senderNameTitle;
    this.timerTaskText = timerTaskText;
    this.totalPackageText = totalPackageText;
    this.totalPackageTitle = totalPackageTitle;
    this.totalWeightText = totalWeightText;
    this.totalWeightTitle = totalWeightTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passing the containing view as parent with attachToParent false lets the card's layout
   * parameters be resolved without adding it. With attachToParent true, the card is added by
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static PickUpOfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached every time. The optional attach below is a separate step.
    View root = inflater.inflate(R.layout.item_pick_up_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickUpOfferItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order, and the first null ends the labelled block. In a layout with
      // several absent views, only the earliest in this sequence is reported.
      id = R.id.btAcceptOffer;
      Button acceptOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptOfferButton == null) {
        break missingId;
      }

      id = R.id.btRejectOffer;
      Button rejectOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectOfferButton == null) {
        break missingId;
      }

      id = R.id.flTimerTask;
      FrameLayout timerTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerTaskLayout == null) {
        break missingId;
      }

      id = R.id.ivIndopaket;
      ImageView indopaketImage = ViewBindings.findChildViewById(rootView, id);
      if (indopaketImage == null) {
        break missingId;
      }

      id = R.id.llActualDistanceLayout;
      LinearLayout actualDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (actualDistanceLayout == null) {
        break missingId;
      }

      id = R.id.llAddressLayout;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      // This id yields the FlexboxLayout, while the next lookup, llBundleProductTypeLayout, yields
      // the ConstraintLayout container.
      id = R.id.llBundleProductType;
      FlexboxLayout bundleProductTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bundleProductTypeLayout == null) {
        break missingId;
      }

      id = R.id.llBundleProductTypeLayout;
      ConstraintLayout bundleProductTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (bundleProductTypeContainer == null) {
        break missingId;
      }

      id = R.id.llBundleTypeLayout;
      LinearLayout bundleTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bundleTypeLayout == null) {
        break missingId;
      }

      // Bound from llKoliAndWeight, whose lookup comes before the note, sender, package and weight
      // layouts.
      id = R.id.llKoliAndWeight;
      LinearLayout koliAndWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (koliAndWeightLayout == null) {
        break missingId;
      }

      id = R.id.llNoteLayout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.llSenderLayout;
      LinearLayout senderLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderLayout == null) {
        break missingId;
      }

      id = R.id.llTotalPackage;
      LinearLayout totalPackageLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalPackageLayout == null) {
        break missingId;
      }

      id = R.id.llTotalWeight;
      LinearLayout totalWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalWeightLayout == null) {
        break missingId;
      }

      // From here on every lookup is a TextView, starting with the actual-distance text and title
      // pair.
      id = R.id.tvActualDistance;
      TextView actualDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (actualDistanceText == null) {
        break missingId;
      }

      id = R.id.tvActualDistanceTitle;
      TextView actualDistanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (actualDistanceTitle == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      // The bundle texts are checked one after another. If, for example, tvBundleLandpack is
      // absent, id holds R.id.tvBundleLandpack and none of the later bundle, note, sender, timer,
      // package or weight texts are searched.
      id = R.id.tvBundle;
      TextView bundleText = ViewBindings.findChildViewById(rootView, id);
      if (bundleText == null) {
        break missingId;
      }

      id = R.id.tvBundleBigpack;
      TextView bundleBigpackText = ViewBindings.findChildViewById(rootView, id);
      if (bundleBigpackText == null) {
        break missingId;
      }

      id = R.id.tvBundleBosspack;
      TextView bundleBosspackText = ViewBindings.findChildViewById(rootView, id);
      if (bundleBosspackText == null) {
        break missingId;
      }

      id = R.id.tvBundleJagopack;
      TextView bundleJagopackText = ViewBindings.findChildViewById(rootView, id);
      if (bundleJagopackText == null) {
        break missingId;
      }

      id = R.id.tvBundleLandpack;
      TextView bundleLandpackText = ViewBindings.findChildViewById(rootView, id);
      if (bundleLandpackText == null) {
        break missingId;
      }

      id = R.id.tvBundleMarketPlace;
      TextView bundleMarketPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (bundleMarketPlaceText == null) {
        break missingId;
      }

      id = R.id.tvBundleOnepack;
      TextView bundleOnepackText = ViewBindings.findChildViewById(rootView, id);
      if (bundleOnepackText == null) {
        break missingId;
      }

      id = R.id.tvBundleOtopack150;
      TextView bundleOtopack150Text = ViewBindings.findChildViewById(rootView, id);
      if (bundleOtopack150Text == null) {
        break missingId;
      }

      id = R.id.tvBundleOtopack250;
      TextView bundleOtopack250Text = ViewBindings.findChildViewById(rootView, id);
      if (bundleOtopack250Text == null) {
        break missingId;
      }

      id = R.id.tvBundleRegpack;
      TextView bundleRegpackText = ViewBindings.findChildViewById(rootView, id);
      if (bundleRegpackText == null) {
        break missingId;
      }

      id = R.id.tvBundleRegular;
      TextView bundleRegularText = ViewBindings.findChildViewById(rootView, id);
      if (bundleRegularText == null) {
        break missingId;
      }

      id = R.id.tvBundleTypeTitle;
      TextView bundleTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bundleTypeTitle == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.tvNoteTitle;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView senderNameText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameText == null) {
        break missingId;
      }

      id = R.id.tvSenderNameTitle;
      TextView senderNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (senderNameTitle == null) {
        break missingId;
      }

      // The timer text is checked late, so a layout lacking only tvTimerTask fails after every
      // earlier lookup has already succeeded.
      id = R.id.tvTimerTask;
      TextView timerTaskText = ViewBindings.findChildViewById(rootView, id);
      if (timerTaskText == null) {
        break missingId;
      }

      id = R.id.tvTotalPackage;
      TextView totalPackageText = ViewBindings.findChildViewById(rootView, id);
      if (totalPackageText == null) {
        break missingId;
      }

      id = R.id.tvTotalPackageTitle;
      TextView totalPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalPackageTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalWeight;
      TextView totalWeightText = ViewBindings.findChildViewById(rootView, id);
      if (totalWeightText == null) {
        break missingId;
      }

      id = R.id.tvTotalWeightTitle;
      TextView totalWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalWeightTitle == null) {
        break missingId;
      }

      // The CardView cast happens only here, after all thirty-nine lookups. A root of another type
      // therefore fails with a ClassCastException only once every child has been found.
      return new PickUpOfferItemBinding((CardView) rootView, acceptOfferButton, rejectOfferButton,
          timerTaskLayout, indopaketImage, actualDistanceLayout, addressLayout,
          bundleProductTypeLayout, bundleProductTypeContainer, bundleTypeLayout, koliAndWeightLayout,
          noteLayout, senderLayout, totalPackageLayout, totalWeightLayout, actualDistanceText,
          actualDistanceTitle, addressText, addressTitle, bundleText, bundleBigpackText,
          bundleBosspackText, bundleJagopackText, bundleLandpackText, bundleMarketPlaceText,
          bundleOnepackText, bundleOtopack150Text, bundleOtopack250Text, bundleRegpackText,
          bundleRegularText, bundleTypeTitle, noteText, noteTitle, senderNameText, senderNameTitle,
          timerTaskText, totalPackageText, totalPackageTitle, totalWeightText, totalWeightTitle);
    }
    // For example, if tvNote is missing, id is R.id.tvNote and the message ends with id/tvNote.
    // tvNoteTitle through tvTotalWeightTitle are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
