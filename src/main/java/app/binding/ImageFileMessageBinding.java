/*
 * Wraps a layout whose root is a MyImageFileMessageView, exposing it both through getRoot and as
 * messageView. inflate creates the view and passes it to bind, which rejects a null root and casts
 * it; there are no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.MyImageFileMessageView;

import app.resources.ids.LayoutIds;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class ImageFileMessageBinding implements ViewBinding {
  @NonNull
  private final MyImageFileMessageView rootView;

  @NonNull
  public final MyImageFileMessageView messageView;

  private ImageFileMessageBinding(@NonNull MyImageFileMessageView rootView,
      @NonNull MyImageFileMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public MyImageFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent.
    // Attaching, when requested, is a separate addView call.
    View root = inflater.inflate(LayoutIds.imageFileMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFileMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The single bound view is the root, so a root of another class fails here with a
    // ClassCastException.
    MyImageFileMessageView messageView = (MyImageFileMessageView) rootView;

    return new ImageFileMessageBinding((MyImageFileMessageView) rootView, messageView);
  }
}
