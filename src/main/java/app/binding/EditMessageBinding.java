/*
 * Binds the edit-message layout: a ConstraintLayout root holding an edit field, three images, a
 * row of option buttons and a save label. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up each child by id and throws as soon as one is absent, so a returned
 * binding has every field non-null. The root is exposed both through getRoot and through the
 * public layout field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class EditMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatImageView imageCurrent;

  @NonNull
  public final AppCompatImageView imageEdit;

  /**
   * Resolved from ViewIds.previewImage, as imageCurrent, imageEdit and textSave come from
   * ViewIds.currentImage, ViewIds.editImage and ViewIds.saveText.
   */
  @NonNull
  public final AppCompatImageView imageThumnail;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout optionButtonLayout;

  @NonNull
  public final AppCompatTextView textSave;

  private EditMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull AppCompatImageView imageCurrent,
      @NonNull AppCompatImageView imageEdit, @NonNull AppCompatImageView imageThumnail,
      @NonNull ConstraintLayout layout, @NonNull LinearLayout optionButtonLayout,
      @NonNull AppCompatTextView textSave) {
    this.rootView = rootView;
    this.editText = editText;
    this.imageCurrent = imageCurrent;
    this.imageEdit = imageEdit;
    this.imageThumnail = imageThumnail;
    this.layout = layout;
    this.optionButtonLayout = optionButtonLayout;
    this.textSave = textSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the view gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind expects.
    // The optional attach happens afterwards through addView.
    View root = inflater.inflate(LayoutIds.editMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditMessageBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      id = ViewIds.editText;
      AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.currentImage;
      AppCompatImageView imageCurrent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCurrent == null) {
        break missingId;
      }

      id = ViewIds.editImage;
      AppCompatImageView imageEdit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageEdit == null) {
        break missingId;
      }

      id = ViewIds.previewImage;
      AppCompatImageView imageThumnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumnail == null) {
        break missingId;
      }

      // The root itself becomes the layout field; it is cast, not looked up, so a root of another
      // type throws a ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds.optionButtonLayout;
      LinearLayout optionButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionButtonLayout == null) {
        break missingId;
      }

      id = ViewIds.saveText;
      AppCompatTextView textSave = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textSave == null) {
        break missingId;
      }

      // Reached only when all six lookups found their view.
      return new EditMessageBinding((ConstraintLayout) rootView, editText, imageCurrent, imageEdit,
          imageThumnail, layout, optionButtonLayout, textSave);
    }
    // Lookups run in field order and stop at the first miss. For example, if the edit field exists
    // but ViewIds.currentImage does not, id still holds ViewIds.currentImage and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
