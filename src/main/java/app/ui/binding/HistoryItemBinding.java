/*
 * Gives typed access to the views of the item_history layout, whose root is a LinearLayout holding
 * icons, nested layouts and text fields. inflate creates that hierarchy and hands its root to
 * bind. bind looks up fourteen child ids one after another and either returns a binding holding
 * all of them plus the root, or throws a NullPointerException naming the first id it could not
 * find. The fields are final, so a binding stays tied to the single hierarchy it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.BulletTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHistoryList;

  @NonNull
  public final CardView cvAdditionalTime;

  @NonNull
  public final AppCompatImageView detailActionIcon;

  @NonNull
  public final AppCompatImageView historyIcon;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a lookup, so it
   * never causes the missing-id error.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout historyInfoLayout;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final TextView additionalTimeText;

  /**
   * The view under tvKoli must be a BulletTextView. findChildViewById returns whatever type the
   * assignment asks for, so another view class fails there with a ClassCastException instead of
   * the missing-id message.
   */
  @NonNull
  public final BulletTextView koliText;

  @NonNull
  public final TextView shipmentIdText;

  @NonNull
  public final TextView shipmentIdNotAcceptText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView statusInfoText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView typeText;

  private HistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHistoryList, @NonNull CardView cvAdditionalTime,
      @NonNull AppCompatImageView detailActionIcon, @NonNull AppCompatImageView historyIcon,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout historyInfoLayout,
      @NonNull LinearLayout informationLayout, @NonNull TextView additionalTimeText,
      @NonNull BulletTextView koliText, @NonNull TextView shipmentIdText,
      @NonNull TextView shipmentIdNotAcceptText, @NonNull TextView statusText,
      @NonNull TextView statusInfoText, @NonNull TextView timeText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.clHistoryList = clHistoryList;
    this.cvAdditionalTime = cvAdditionalTime;
    this.detailActionIcon = detailActionIcon;
    this.historyIcon = historyIcon;
    this.contentLayout = contentLayout;
    this.historyInfoLayout = historyInfoLayout;
    this.informationLayout = informationLayout;
    this.additionalTimeText = additionalTimeText;
    this.koliText = koliText;
    this.shipmentIdText = shipmentIdText;
    this.shipmentIdNotAcceptText = shipmentIdNotAcceptText;
    this.statusText = statusText;
    this.statusInfoText = statusInfoText;
    this.timeText = timeText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params from parent without attaching
    // it. The manual addView then attaches it, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // A break anywhere inside skips the return and falls through to the throw, with id still
    // holding the lookup that failed; the return runs only when all fourteen lookups succeed. The
    // ids are checked in alphabetical order of their names, so when several are missing the
    // message names the alphabetically first. For example, if every view through tvKoli is found
    // but tvShipmentIdHistory is absent, id equals that resource at the break, the error names it,
    // and the views already found are dropped.
    missingId: {
      id = R.id.clHistoryList;
      ConstraintLayout clHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (clHistoryList == null) {
        break missingId;
      }

      id = R.id.cvAdditionalTime;
      CardView cvAdditionalTime = ViewBindings.findChildViewById(rootView, id);
      if (cvAdditionalTime == null) {
        break missingId;
      }

      id = R.id.ivHistoryDetailAction;
      AppCompatImageView detailActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailActionIcon == null) {
        break missingId;
      }

      id = R.id.ivHistoryIcon;
      AppCompatImageView historyIcon = ViewBindings.findChildViewById(rootView, id);
      if (historyIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; the constructor call below
      // casts the same root again for rootView.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.llHistoryInf;
      LinearLayout historyInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyInfoLayout == null) {
        break missingId;
      }

      id = R.id.llIformation;
      LinearLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }

      id = R.id.tvAdditionalTime;
      TextView additionalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (additionalTimeText == null) {
        break missingId;
      }

      id = R.id.tvKoli;
      BulletTextView koliText = ViewBindings.findChildViewById(rootView, id);
      if (koliText == null) {
        break missingId;
      }

      id = R.id.tvShipmentIdHistory;
      TextView shipmentIdText = ViewBindings.findChildViewById(rootView, id);
      if (shipmentIdText == null) {
        break missingId;
      }

      id = R.id.tvShipmentIdHistoryNotAccept;
      TextView shipmentIdNotAcceptText = ViewBindings.findChildViewById(rootView, id);
      if (shipmentIdNotAcceptText == null) {
        break missingId;
      }

      id = R.id.tvStatusHistory;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvStatusInformation;
      TextView statusInfoText = ViewBindings.findChildViewById(rootView, id);
      if (statusInfoText == null) {
        break missingId;
      }

      id = R.id.tvTimeHistory;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tvTypeHistory;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new HistoryItemBinding((LinearLayout) rootView, clHistoryList, cvAdditionalTime,
          detailActionIcon, historyIcon, contentLayout, historyInfoLayout, informationLayout,
          additionalTimeText, koliText, shipmentIdText, shipmentIdNotAcceptText, statusText,
          statusInfoText, timeText, typeText);
    }
    // getResourceName returns the package:id/name form, so the message reads Missing required view
    // with ID: followed by something like <package>:id/tvKoli.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
