/*
 * Wraps a layout whose root is a MyFileMessageView, reachable through getRoot and the messageView
 * field, both the same object. inflate produces the view and hands it to bind, which null-checks
 * the root and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.MyFileMessageView;

import app.resources.ids.LayoutIds;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("all")
public final class MyFileMessageBinding implements ViewBinding {
  @NonNull
  private final MyFileMessageView rootView;

  @NonNull
  public final MyFileMessageView messageView;

  private MyFileMessageBinding(@NonNull MyFileMessageView rootView,
      @NonNull MyFileMessageView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public MyFileMessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout root instead of the parent, which
    // bind requires. addView performs the optional attach afterwards.
    View root = inflater.inflate(LayoutIds.myFileMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileMessageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no children to look up; the cast throws a ClassCastException if the root has
    // another type.
    MyFileMessageView messageView = (MyFileMessageView) rootView;

    return new MyFileMessageBinding((MyFileMessageView) rootView, messageView);
  }
}
