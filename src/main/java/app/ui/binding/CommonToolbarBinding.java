/*
 * Wraps an already-inflated toolbar view and pulls out its back button and title by id, failing
 * fast when either is absent. It has no inflate method, so a caller must already hold the
 * toolbar's root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * Binds the common toolbar (a back button and a title) included as commonToolbar by the
 * forgot-password screens.
 */
public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView textToolbarTitle;

  private CommonToolbarBinding(@NonNull View rootView, @NonNull ImageView btnBack,
      @NonNull TextView textToolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.textToolbarTitle = textToolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. btnBack
    // is checked first, so if both views are missing, only btnBack is reported.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.textToolbarTitle;
      TextView textToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToolbarTitle == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any view type can serve as the toolbar
      // root as long as both children are found.
      return new CommonToolbarBinding(rootView, btnBack, textToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
