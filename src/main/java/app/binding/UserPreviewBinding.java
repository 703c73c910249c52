/*
 * Binds a layout whose root is itself a UserPreview, so bind performs no ID lookups. It rejects a
 * null root, casts it, and stores the single view as both the root and userPreview. inflate builds
 * the view from the layout resource and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.UserPreview;

import app.resources.ids.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class UserPreviewBinding implements ViewBinding {
  @NonNull
  private final UserPreview rootView;

  @NonNull
  public final UserPreview userPreview;

  private UserPreviewBinding(@NonNull UserPreview rootView, @NonNull UserPreview userPreview) {
    this.rootView = rootView;
    this.userPreview = userPreview;
  }

  @NonNull
  public UserPreview getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.userPreview, parent, false);
    // When attachToParent is true, parent must be non-null, since the view is added to it after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPreviewBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so without this check a binding with null fields could be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException.
    UserPreview userPreview = (UserPreview) rootView;

    return new UserPreviewBinding((UserPreview) rootView, userPreview);
  }
}
