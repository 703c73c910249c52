/*
 * Exposes the views of a task content block as typed fields, resolved from a view tree that
 * already exists. There is no inflate here, so an instance comes only from bind, which
 * ItemTaskBinding calls on its included taskContent view. bind casts the root to ConstraintLayout
 * and looks up 33 children by id in field order. Every one is required, so the first null lookup
 * ends the method with a NullPointerException naming that id. Several fields take names that
 * differ from their ids, so the lookups in bind, not the field names, show which layout id feeds
 * each field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.BulletTextView;

public final class TaskContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id clContent, not from an id matching the field name. Renaming that id in the
   * layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound from id clProductTypeContainer.
   */
  @NonNull
  public final ConstraintLayout productTypeContainer;

  /**
   * The root itself, stored a second time next to rootView, so both fields and getRoot refer to
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayoutCopy;

  /**
   * Bound from id clType.
   */
  @NonNull
  public final ConstraintLayout typeLayout;

  @NonNull
  public final CardView cvRescheduleAt;

  @NonNull
  public final FrameLayout endOfIcon;

  @NonNull
  public final ImageView imgProductType;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivIndopaket;

  @NonNull
  public final ImageView ivReturnDO;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final LinearLayout llBundleProductType;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llIdAndPcs;

  @NonNull
  public final LinearLayout llIndopaket;

  @NonNull
  public final LinearLayout llProductType;

  /**
   * Declared as ConstraintLayout despite its prefix. bind assigns the found view to this type, so
   * the layout element under llTittle must be a ConstraintLayout or subclass, or a
   * ClassCastException follows.
   */
  @NonNull
  public final ConstraintLayout llTittle;

  @NonNull
  public final TextView tvActualDistance;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBundleBigpack;

  @NonNull
  public final TextView tvBundleBosspack;

  @NonNull
  public final TextView tvBundleLandpackAndJagopack;

  @NonNull
  public final TextView tvBundleOnepack;

  @NonNull
  public final TextView tvBundleOtopack150;

  @NonNull
  public final TextView tvBundleOtopack250;

  @NonNull
  public final TextView tvBundleRegpack;

  @NonNull
  public final TextView tvDistance;

  /**
   * A BulletTextView rather than a plain TextView. Like llTittle, the layout element must match
   * this type for bind to succeed.
   */
  @NonNull
  public final BulletTextView tvKoli;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvProductType;

  @NonNull
  public final TextView tvRescheduleAt;

  @NonNull
  public final TextView tvTimerTask;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private, so instances come only from bind, which has checked every argument for null before
   * calling.
   */
  private TaskContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout productTypeContainer,
      @NonNull ConstraintLayout rootLayoutCopy, @NonNull ConstraintLayout typeLayout,
      @NonNull CardView cvRescheduleAt, @NonNull FrameLayout endOfIcon,
      @NonNull ImageView imgProductType, @NonNull ImageView ivDrag,
      @NonNull ImageView ivIndopaket, @NonNull ImageView ivReturnDO, @NonNull ImageView ivType,
      @NonNull LinearLayout llBundleProductType, @NonNull LinearLayout llDistance,
      @NonNull LinearLayout llIdAndPcs, @NonNull LinearLayout llIndopaket,
      @NonNull LinearLayout llProductType, @NonNull ConstraintLayout llTittle,
      @NonNull TextView tvActualDistance, @NonNull TextView tvAddress,
      @NonNull TextView tvBundleBigpack, @NonNull TextView tvBundleBosspack,
      @NonNull TextView tvBundleLandpackAndJagopack, @NonNull TextView tvBundleOnepack,
      @NonNull TextView tvBundleOtopack150, @NonNull TextView tvBundleOtopack250,
      @NonNull TextView tvBundleRegpack, @NonNull TextView tvDistance,
      @NonNull BulletTextView tvKoli, @NonNull TextView tvNumber, @NonNull TextView tvProductType,
      @NonNull TextView tvRescheduleAt, @NonNull TextView tvTimerTask, @NonNull TextView tvTitle,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.productTypeContainer = productTypeContainer;
    this.rootLayoutCopy = rootLayoutCopy;
    this.typeLayout = typeLayout;
    this.cvRescheduleAt = cvRescheduleAt;
    this.endOfIcon = endOfIcon;
    this.imgProductType = imgProductType;
    this.ivDrag = ivDrag;
    this.ivIndopaket = ivIndopaket;
    this.ivReturnDO = ivReturnDO;
    this.ivType = ivType;
    this.llBundleProductType = llBundleProductType;
    this.llDistance = llDistance;
    this.llIdAndPcs = llIdAndPcs;
    this.llIndopaket = llIndopaket;
    this.llProductType = llProductType;
    this.llTittle = llTittle;
    this.tvActualDistance = tvActualDistance;
    this.tvAddress = tvAddress;
    this.tvBundleBigpack = tvBundleBigpack;
    this.tvBundleBosspack = tvBundleBosspack;
    this.tvBundleLandpackAndJagopack = tvBundleLandpackAndJagopack;
    this.tvBundleOnepack = tvBundleOnepack;
    this.tvBundleOtopack150 = tvBundleOtopack150;
    this.tvBundleOtopack250 = tvBundleOtopack250;
    this.tvBundleRegpack = tvBundleRegpack;
    this.tvDistance = tvDistance;
    this.tvKoli = tvKoli;
    this.tvNumber = tvNumber;
    this.tvProductType = tvProductType;
    this.tvRescheduleAt = tvRescheduleAt;
    this.tvTimerTask = tvTimerTask;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  /**
   * Returns the same object as rootLayoutCopy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a ConstraintLayout, and all 33 ids checked below are found when
   * searched from it. Nothing is cached between calls, so binding the same view twice repeats
   * every lookup and gives a second instance over the same views.
   */
  @NonNull
  public static TaskContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The first three ConstraintLayout lookups use cl-prefixed ids for the fields contentLayout,
      // productTypeContainer and typeLayout.
      id = R.id.clContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.clContent);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.clProductTypeContainer;
      ConstraintLayout productTypeContainer = ViewBindings.findChildViewById(rootView, R.id.clProductTypeContainer);
      if (productTypeContainer == null) {
        break missingId;
      }

      // Cast without a lookup and placed between two checks. A root of another type throws
      // ClassCastException here, after clContent and clProductTypeContainer have already been
      // found.
      ConstraintLayout rootLayoutCopy = (ConstraintLayout) rootView;

      id = R.id.clType;
      ConstraintLayout typeLayout = ViewBindings.findChildViewById(rootView, R.id.clType);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.cvRescheduleAt;
      CardView cvRescheduleAt = ViewBindings.findChildViewById(rootView, R.id.cvRescheduleAt);
      if (cvRescheduleAt == null) {
        break missingId;
      }

      id = R.id.endOfIcon;
      FrameLayout endOfIcon = ViewBindings.findChildViewById(rootView, R.id.endOfIcon);
      if (endOfIcon == null) {
        break missingId;
      }

      id = R.id.imgProductType;
      ImageView imgProductType = ViewBindings.findChildViewById(rootView, R.id.imgProductType);
      if (imgProductType == null) {
        break missingId;
      }

      id = R.id.ivDrag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, R.id.ivDrag);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ivIndopaket;
      ImageView ivIndopaket = ViewBindings.findChildViewById(rootView, R.id.ivIndopaket);
      if (ivIndopaket == null) {
        break missingId;
      }

      id = R.id.ivReturnDO;
      ImageView ivReturnDO = ViewBindings.findChildViewById(rootView, R.id.ivReturnDO);
      if (ivReturnDO == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, R.id.ivType);
      if (ivType == null) {
        break missingId;
      }

      // The bundle container and each tvBundle text view below are required alike. A layout that
      // drops any single pack row fails bind, even if no caller touches that view.
      id = R.id.llBundleProductType;
      LinearLayout llBundleProductType = ViewBindings.findChildViewById(rootView, R.id.llBundleProductType);
      if (llBundleProductType == null) {
        break missingId;
      }

      id = R.id.llDistance;
      LinearLayout llDistance = ViewBindings.findChildViewById(rootView, R.id.llDistance);
      if (llDistance == null) {
        break missingId;
      }

      id = R.id.llIdAndPcs;
      LinearLayout llIdAndPcs = ViewBindings.findChildViewById(rootView, R.id.llIdAndPcs);
      if (llIdAndPcs == null) {
        break missingId;
      }

      id = R.id.llIndopaket;
      LinearLayout llIndopaket = ViewBindings.findChildViewById(rootView, R.id.llIndopaket);
      if (llIndopaket == null) {
        break missingId;
      }

      id = R.id.llProductType;
      LinearLayout llProductType = ViewBindings.findChildViewById(rootView, R.id.llProductType);
      if (llProductType == null) {
        break missingId;
      }

      // The assignment target is ConstraintLayout, matching the field type noted above.
      id = R.id.llTittle;
      ConstraintLayout llTittle = ViewBindings.findChildViewById(rootView, R.id.llTittle);
      if (llTittle == null) {
        break missingId;
      }

      id = R.id.tvActualDistance;
      TextView tvActualDistance = ViewBindings.findChildViewById(rootView, R.id.tvActualDistance);
      if (tvActualDistance == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, R.id.tvAddress);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBundleBigpack;
      TextView tvBundleBigpack = ViewBindings.findChildViewById(rootView, R.id.tvBundleBigpack);
      if (tvBundleBigpack == null) {
        break missingId;
      }

      id = R.id.tvBundleBosspack;
      TextView tvBundleBosspack = ViewBindings.findChildViewById(rootView, R.id.tvBundleBosspack);
      if (tvBundleBosspack == null) {
        break missingId;
      }

      id = R.id.tvBundleLandpackAndJagopack;
      TextView tvBundleLandpackAndJagopack = ViewBindings.findChildViewById(rootView, R.id.tvBundleLandpackAndJagopack);
      if (tvBundleLandpackAndJagopack == null) {
        break missingId;
      }

      id = R.id.tvBundleOnepack;
      TextView tvBundleOnepack = ViewBindings.findChildViewById(rootView, R.id.tvBundleOnepack);
      if (tvBundleOnepack == null) {
        break missingId;
      }

      id = R.id.tvBundleOtopack150;
      TextView tvBundleOtopack150 = ViewBindings.findChildViewById(rootView, R.id.tvBundleOtopack150);
      if (tvBundleOtopack150 == null) {
        break missingId;
      }

      id = R.id.tvBundleOtopack250;
      TextView tvBundleOtopack250 = ViewBindings.findChildViewById(rootView, R.id.tvBundleOtopack250);
      if (tvBundleOtopack250 == null) {
        break missingId;
      }

      id = R.id.tvBundleRegpack;
      TextView tvBundleRegpack = ViewBindings.findChildViewById(rootView, R.id.tvBundleRegpack);
      if (tvBundleRegpack == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, R.id.tvDistance);
      if (tvDistance == null) {
        break missingId;
      }

      // Assigned to BulletTextView, so a plain TextView under this id compiles but fails the cast
      // when bind runs.
      id = R.id.tvKoli;
      BulletTextView tvKoli = ViewBindings.findChildViewById(rootView, R.id.tvKoli);
      if (tvKoli == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, R.id.tvNumber);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvProductType;
      TextView tvProductType = ViewBindings.findChildViewById(rootView, R.id.tvProductType);
      if (tvProductType == null) {
        break missingId;
      }

      id = R.id.tvRescheduleAt;
      TextView tvRescheduleAt = ViewBindings.findChildViewById(rootView, R.id.tvRescheduleAt);
      if (tvRescheduleAt == null) {
        break missingId;
      }

      id = R.id.tvTimerTask;
      TextView tvTimerTask = ViewBindings.findChildViewById(rootView, R.id.tvTimerTask);
      if (tvTimerTask == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      // The last check. Reaching the return below means all 33 lookups succeeded and no argument
      // is null.
      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, R.id.tvType);
      if (tvType == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Many neighbours
      // share the TextView type, so swapping two would still compile but bind the wrong views.
      // rootView and rootLayoutCopy receive the same object.
      return new TaskContentBinding((ConstraintLayout) rootView, contentLayout,
          productTypeContainer, rootLayoutCopy, typeLayout, cvRescheduleAt, endOfIcon,
          imgProductType, ivDrag, ivIndopaket, ivReturnDO, ivType, llBundleProductType, llDistance,
          llIdAndPcs, llIndopaket, llProductType, llTittle, tvActualDistance, tvAddress,
          tvBundleBigpack, tvBundleBosspack, tvBundleLandpackAndJagopack, tvBundleOnepack,
          tvBundleOtopack150, tvBundleOtopack250, tvBundleRegpack, tvDistance, tvKoli, tvNumber,
          tvProductType, tvRescheduleAt, tvTimerTask, tvTitle, tvType);
    }
    // Any of the 33 looked-up ids can appear here. When called from ItemTaskBinding.bind, this
    // exception reaches that method's caller directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
