/*
 * Binds a retry layout whose root is a LinearLayout holding a retry button. Only bind is offered,
 * so the caller supplies an existing view. bind finds btnTryAgain and reuses the root as
 * container; if the button is missing it throws naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class TryAgainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button btnTryAgain;

  private TryAgainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull Button btnTryAgain) {
    this.rootView = rootView;
    this.container = container;
    this.btnTryAgain = btnTryAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryAgainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnTryAgain;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The cast follows the button lookup, so a missing button is reported before a wrong root
      // type could raise ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new TryAgainBinding((LinearLayout) rootView, container, btnTryAgain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
