/*
 * Binds a photo viewer layout: a RelativeLayout root with three image buttons, a PhotoView, a
 * progress view, two text lines, a title bar and a content frame. inflate builds the tree, and
 * bind resolves the nine children by id in field order. It stops with a NullPointerException
 * naming the first id it cannot find. Unlike the ConstraintLayout bindings, no public field
 * aliases the root, so getRoot is the only way to reach it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.sendbird.uikit.widgets.ProgressView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class PhotoViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * button1, button2 and button3 come from ViewIds.firstButton, ViewIds.secondButton and
   * ViewIds.thirdButton respectively.
   */
  @NonNull
  public final AppCompatImageView button1;

  @NonNull
  public final AppCompatImageView button2;

  @NonNull
  public final AppCompatImageView button3;

  @NonNull
  public final PhotoView imageView;

  @NonNull
  public final ProgressView progressBar;

  /**
   * textViewLine1 and textViewLine2 come from ViewIds.firstLineText and ViewIds.secondLineText.
   */
  @NonNull
  public final TextView textViewLine1;

  @NonNull
  public final TextView textViewLine2;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * The FrameLayout under ViewIds.contentFrame.
   */
  @NonNull
  public final FrameLayout viewLayout;

  private PhotoViewerBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView button1,
      @NonNull AppCompatImageView button2, @NonNull AppCompatImageView button3,
      @NonNull PhotoView imageView, @NonNull ProgressView progressBar,
      @NonNull TextView textViewLine1, @NonNull TextView textViewLine2,
      @NonNull RelativeLayout titleLayout, @NonNull FrameLayout viewLayout) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.textViewLine1 = textViewLine1;
    this.textViewLine2 = textViewLine2;
    this.titleLayout = titleLayout;
    this.viewLayout = viewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the RelativeLayout root, which bind casts.
    // Attaching is left to the addView call.
    View root = inflater.inflate(LayoutIds.photoViewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewerBinding bind(@NonNull View rootView) {
    // Kept current with each lookup so the failure path can name the missing view.
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      id = ViewIds.firstButton;
      AppCompatImageView button1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      AppCompatImageView button2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.thirdButton;
      AppCompatImageView button3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = ViewIds.photoView;
      PhotoView imageView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.progressView;
      ProgressView progressBar = (ProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.firstLineText;
      TextView textViewLine1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewLine1 == null) {
        break missingId;
      }

      id = ViewIds.secondLineText;
      TextView textViewLine2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewLine2 == null) {
        break missingId;
      }

      id = ViewIds.titleLayout;
      RelativeLayout titleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.contentFrame;
      FrameLayout viewLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast here, so a root of another
      // type throws a ClassCastException at this point.
      return new PhotoViewerBinding((RelativeLayout) rootView, button1, button2, button3, imageView,
          progressBar, textViewLine1, textViewLine2, titleLayout, viewLayout);
    }
    // If ViewIds.titleLayout is missing, the first seven lookups pass and the eighth breaks. id
    // holds ViewIds.titleLayout, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
