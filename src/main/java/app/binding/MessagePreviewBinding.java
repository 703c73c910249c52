/*
 * Wraps a layout whose root is a MessagePreview and exposes that same object through getRoot and
 * previewView. inflate builds the view and delegates to bind, which null-checks and casts the root
 * without searching for children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.MessagePreview;

import app.resources.ids.LayoutIds;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class MessagePreviewBinding implements ViewBinding {
  @NonNull
  private final MessagePreview rootView;

  @NonNull
  public final MessagePreview previewView;

  private MessagePreviewBinding(@NonNull MessagePreview rootView,
      @NonNull MessagePreview previewView) {
    this.rootView = rootView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public MessagePreview getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root itself while still letting a non-null parent supply
    // layout params; addView then attaches only on request.
    View root = inflater.inflate(LayoutIds.messagePreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePreviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and field are one object; a root of another type throws a ClassCastException here.
    MessagePreview previewView = (MessagePreview) rootView;

    return new MessagePreviewBinding((MessagePreview) rootView, previewView);
  }
}
