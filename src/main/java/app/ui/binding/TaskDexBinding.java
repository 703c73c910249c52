/*
 * Binds the fragment_task_dex layout, rooted in a LinearLayout, into one holder of seventeen typed
 * child views. These are a button, two ConstraintLayouts, a CardView, three ImageViews, a
 * LinearLayout, a RecyclerView, seven TextViews and a plain View. inflate creates the tree and
 * passes it to bind. bind resolves each id in the same order as the constructor's parameters and
 * stops at the first absent one with an exception naming it. Only a fully resolved tree reaches
 * the private constructor, which stores the references in final fields, so a holder cannot be
 * rebound to another tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class TaskDexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDex;

  @NonNull
  public final ConstraintLayout clDexReason;

  @NonNull
  public final ConstraintLayout clGuideTakePhotosHeader;

  @NonNull
  public final CardView cvGuideDexReason;

  @NonNull
  public final ImageView ivGuideDexReason;

  @NonNull
  public final ImageView ivGuideDexReasonArrow;

  @NonNull
  public final ImageView ivGuidePhotosDexImage;

  @NonNull
  public final LinearLayout llContentGuidePhotos;

  /**
   * The holder sets no adapter on this RecyclerView, and a RecyclerView with no adapter shows no
   * items.
   */
  @NonNull
  public final RecyclerView rvDexPhoto;

  @NonNull
  public final TextView tvGuideDexReason;

  @NonNull
  public final TextView tvGuidePhotosDexDescription;

  @NonNull
  public final TextView tvPhotoMessage;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReasonError;

  @NonNull
  public final TextView tvTitle;

  /**
   * The name matches R.id.tvTittlePhoto exactly as written in bind; renaming the id in the layout
   * requires the same change in bind, or the R.id reference no longer compiles.
   */
  @NonNull
  public final TextView tvTittlePhoto;

  /**
   * Held as a plain View, so any view type carrying this id binds.
   */
  @NonNull
  public final View vLine;

  /**
   * Parameters follow bind's lookup order. bind passes only non-null values here, because each
   * null result breaks out of the block first.
   */
  private TaskDexBinding(@NonNull LinearLayout rootView, @NonNull Button btnDex,
      @NonNull ConstraintLayout clDexReason, @NonNull ConstraintLayout clGuideTakePhotosHeader,
      @NonNull CardView cvGuideDexReason, @NonNull ImageView ivGuideDexReason,
      @NonNull ImageView ivGuideDexReasonArrow, @NonNull ImageView ivGuidePhotosDexImage,
      @NonNull LinearLayout llContentGuidePhotos, @NonNull RecyclerView rvDexPhoto,
      @NonNull TextView tvGuideDexReason, @NonNull TextView tvGuidePhotosDexDescription,
      @NonNull TextView tvPhotoMessage, @NonNull TextView tvReason, @NonNull TextView tvReasonError,
      @NonNull TextView tvTitle, @NonNull TextView tvTittlePhoto, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnDex = btnDex;
    this.clDexReason = clDexReason;
    this.clGuideTakePhotosHeader = clGuideTakePhotosHeader;
    this.cvGuideDexReason = cvGuideDexReason;
    this.ivGuideDexReason = ivGuideDexReason;
    this.ivGuideDexReasonArrow = ivGuideDexReasonArrow;
    this.ivGuidePhotosDexImage = ivGuidePhotosDexImage;
    this.llContentGuidePhotos = llContentGuidePhotos;
    this.rvDexPhoto = rvDexPhoto;
    this.tvGuideDexReason = tvGuideDexReason;
    this.tvGuidePhotosDexDescription = tvGuidePhotosDexDescription;
    this.tvPhotoMessage = tvPhotoMessage;
    this.tvReason = tvReason;
    this.tvReasonError = tvReasonError;
    this.tvTitle = tvTitle;
    this.tvTittlePhoto = tvTittlePhoto;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so inflate returns the layout's LinearLayout root
    // for bind to cast. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task_dex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDexBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      // btnDex is checked first. If both btnDex and tvReason are missing, the message names
      // btnDex, and tvReason is never searched.
      id = R.id.btnDex;
      Button btnDex = ViewBindings.findChildViewById(rootView, id);
      if (btnDex == null) {
        break missingId;
      }

      id = R.id.clDexReason;
      ConstraintLayout clDexReason = ViewBindings.findChildViewById(rootView, id);
      if (clDexReason == null) {
        break missingId;
      }

      id = R.id.clGuideTakePhotosHeader;
      ConstraintLayout clGuideTakePhotosHeader = ViewBindings.findChildViewById(rootView, id);
      if (clGuideTakePhotosHeader == null) {
        break missingId;
      }

      id = R.id.cvGuideDexReason;
      CardView cvGuideDexReason = ViewBindings.findChildViewById(rootView, id);
      if (cvGuideDexReason == null) {
        break missingId;
      }

      id = R.id.ivGuideDexReason;
      ImageView ivGuideDexReason = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideDexReason == null) {
        break missingId;
      }

      id = R.id.ivGuideDexReasonArrow;
      ImageView ivGuideDexReasonArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideDexReasonArrow == null) {
        break missingId;
      }

      id = R.id.ivGuidePhotosDexImage;
      ImageView ivGuidePhotosDexImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidePhotosDexImage == null) {
        break missingId;
      }

      id = R.id.llContentGuidePhotos;
      LinearLayout llContentGuidePhotos = ViewBindings.findChildViewById(rootView, id);
      if (llContentGuidePhotos == null) {
        break missingId;
      }

      id = R.id.rvDexPhoto;
      RecyclerView rvDexPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvDexPhoto == null) {
        break missingId;
      }

      id = R.id.tvGuideDexReason;
      TextView tvGuideDexReason = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideDexReason == null) {
        break missingId;
      }

      id = R.id.tvGuidePhotosDexDescription;
      TextView tvGuidePhotosDexDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidePhotosDexDescription == null) {
        break missingId;
      }

      id = R.id.tvPhotoMessage;
      TextView tvPhotoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoMessage == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvReasonError;
      TextView tvReasonError = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonError == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTittlePhoto;
      TextView tvTittlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTittlePhoto == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException only
      // after all seventeen children were found.
      return new TaskDexBinding((LinearLayout) rootView, btnDex, clDexReason,
          clGuideTakePhotosHeader, cvGuideDexReason, ivGuideDexReason, ivGuideDexReasonArrow,
          ivGuidePhotosDexImage, llContentGuidePhotos, rvDexPhoto, tvGuideDexReason,
          tvGuidePhotosDexDescription, tvPhotoMessage, tvReason, tvReasonError, tvTitle,
          tvTittlePhoto, vLine);
    }
    // For example, if the first sixteen children exist and vLine does not, id is R.id.vLine at the
    // break, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
