/*
 * Holds typed references to the 24 required child views of the fragment_contact_pickup layout
 * under a ScrollView root: three LinearLayout action rows, several image, layout and text views,
 * and a plain divider View. Only the three-argument inflate exists, and it hands the inflated root
 * to bind. bind searches for each child by ID in a fixed sequence. It calls the private
 * constructor only when every search succeeds; otherwise it throws NullPointerException naming the
 * first ID not found. Instances hold no other state; each field is final and set once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ContactPickupFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ScrollView, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as LinearLayout, not Button, like btnPhone and btnWhatsApp, so code using these three
   * has only ViewGroup and View methods on them.
   */
  @NonNull
  public final LinearLayout btnMessage;

  @NonNull
  public final LinearLayout btnPhone;

  @NonNull
  public final LinearLayout btnWhatsApp;

  /**
   * A plain View, so only View members such as setVisibility are available without a cast.
   */
  @NonNull
  public final View dividing;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView ivBuyer;

  @NonNull
  public final ImageView ivDriver;

  @NonNull
  public final ImageView ivIndopaket;

  @NonNull
  public final ImageView ivOutlined;

  @NonNull
  public final ImageView ivReasonContactGoneAction;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llIndopaketContactInfo;

  @NonNull
  public final LinearLayout llInfoCustomer;

  @NonNull
  public final LinearLayout llInfoPaket;

  /**
   * Despite the ll prefix this field is a TextView, and bind looks it up as one.
   */
  @NonNull
  public final TextView llLabelOnePack;

  @NonNull
  public final RelativeLayout rlNameCustomer;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBuyerName;

  @NonNull
  public final TextView tvItemCount;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvProductType;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ContactPickupFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout btnMessage, @NonNull LinearLayout btnPhone,
      @NonNull LinearLayout btnWhatsApp, @NonNull View dividing, @NonNull ImageView imgClose,
      @NonNull ImageView ivBuyer, @NonNull ImageView ivDriver, @NonNull ImageView ivIndopaket,
      @NonNull ImageView ivOutlined, @NonNull ImageView ivReasonContactGoneAction,
      @NonNull LinearLayout llContact, @NonNull LinearLayout llIndopaketContactInfo,
      @NonNull LinearLayout llInfoCustomer, @NonNull LinearLayout llInfoPaket,
      @NonNull TextView llLabelOnePack, @NonNull RelativeLayout rlNameCustomer,
      @NonNull TextView tvAddress, @NonNull TextView tvBuyerName, @NonNull TextView tvItemCount,
      @NonNull TextView tvNameLabel, @NonNull TextView tvNotes, @NonNull TextView tvProductType,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.btnPhone = btnPhone;
    this.btnWhatsApp = btnWhatsApp;
    this.dividing = dividing;
    this.imgClose = imgClose;
    this.ivBuyer = ivBuyer;
    this.ivDriver = ivDriver;
    this.ivIndopaket = ivIndopaket;
    this.ivOutlined = ivOutlined;
    this.ivReasonContactGoneAction = ivReasonContactGoneAction;
    this.llContact = llContact;
    this.llIndopaketContactInfo = llIndopaketContactInfo;
    this.llInfoCustomer = llInfoCustomer;
    this.llInfoPaket = llInfoPaket;
    this.llLabelOnePack = llLabelOnePack;
    this.rlNameCustomer = rlNameCustomer;
    this.tvAddress = tvAddress;
    this.tvBuyerName = tvBuyerName;
    this.tvItemCount = tvItemCount;
    this.tvNameLabel = tvNameLabel;
    this.tvNotes = tvNotes;
    this.tvProductType = tvProductType;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The only inflate form here, so callers must give the parent (or null) and the attach flag
   * explicitly.
   */
  @NonNull
  public static ContactPickupFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the inflated ScrollView itself rather than the
    // parent; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_contact_pickup, parent, false);
    // When attachToParent is true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPickupFragmentBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID whose search returned
    // null.
    int id;
    // A break from this labeled block jumps past the constructor call straight to the throw below.
    // This avoids a flag or a nested if per view.
    missingId: {
      // The order of the 24 lookups decides which ID is reported when several are absent: only the
      // first missing one in this sequence is named.
      id = R.id.btnMessage;
      LinearLayout btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      LinearLayout btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btnWhatsApp;
      LinearLayout btnWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsApp == null) {
        break missingId;
      }

      id = R.id.dividing;
      View dividing = ViewBindings.findChildViewById(rootView, id);
      if (dividing == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ivBuyer;
      ImageView ivBuyer = ViewBindings.findChildViewById(rootView, id);
      if (ivBuyer == null) {
        break missingId;
      }

      id = R.id.ivDriver;
      ImageView ivDriver = ViewBindings.findChildViewById(rootView, id);
      if (ivDriver == null) {
        break missingId;
      }

      id = R.id.ivIndopaket;
      ImageView ivIndopaket = ViewBindings.findChildViewById(rootView, id);
      if (ivIndopaket == null) {
        break missingId;
      }

      id = R.id.ivOutlined;
      ImageView ivOutlined = ViewBindings.findChildViewById(rootView, id);
      if (ivOutlined == null) {
        break missingId;
      }

      id = R.id.ivReasonContactGoneAction;
      ImageView ivReasonContactGoneAction = ViewBindings.findChildViewById(rootView, id);
      if (ivReasonContactGoneAction == null) {
        break missingId;
      }

      id = R.id.llContact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llIndopaketContactInfo;
      LinearLayout llIndopaketContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (llIndopaketContactInfo == null) {
        break missingId;
      }

      id = R.id.llInfoCustomer;
      LinearLayout llInfoCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llInfoCustomer == null) {
        break missingId;
      }

      id = R.id.llInfoPaket;
      LinearLayout llInfoPaket = ViewBindings.findChildViewById(rootView, id);
      if (llInfoPaket == null) {
        break missingId;
      }

      // The lookup is generic, so if the view under this ID were not a TextView, the assignment
      // would throw ClassCastException rather than yield null.
      id = R.id.llLabelOnePack;
      TextView llLabelOnePack = ViewBindings.findChildViewById(rootView, id);
      if (llLabelOnePack == null) {
        break missingId;
      }

      id = R.id.rlNameCustomer;
      RelativeLayout rlNameCustomer = ViewBindings.findChildViewById(rootView, id);
      if (rlNameCustomer == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBuyerName;
      TextView tvBuyerName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerName == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvProductType;
      TextView tvProductType = ViewBindings.findChildViewById(rootView, id);
      if (tvProductType == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 24 children were found; the cast throws ClassCastException for a
      // root that is not a ScrollView.
      return new ContactPickupFragmentBinding((ScrollView) rootView, btnMessage, btnPhone,
          btnWhatsApp, dividing, imgClose, ivBuyer, ivDriver, ivIndopaket, ivOutlined,
          ivReasonContactGoneAction, llContact, llIndopaketContactInfo, llInfoCustomer, llInfoPaket,
          llLabelOnePack, rlNameCustomer, tvAddress, tvBuyerName, tvItemCount, tvNameLabel, tvNotes,
          tvProductType, tvSubTitle, tvTitle);
    }
    // Example: if tvNotes is absent, the first 20 lookups succeed, the 21st returns null, id stays
    // R.id.tvNotes, and the message ends with the resource name for id/tvNotes.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is the same for every missing view; only the message tells which one it
    // was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
