/*
 * Binds an error panel: a LinearLayout root with a retry button and a reason text. It has only
 * bind and no inflate, so callers must already hold the panel's root view. The root itself fills
 * the container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTryAgainError;

  /**
   * This is the same object as the root that getRoot returns. It is not a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvReasonError;

  private ErrorViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnTryAgainError,
      @NonNull LinearLayout container, @NonNull TextView tvReasonError) {
    this.rootView = rootView;
    this.btnTryAgainError = btnTryAgainError;
    this.container = container;
    this.tvReasonError = tvReasonError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnTryAgainError;
      Button btnTryAgainError = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgainError == null) {
        break missingId;
      }

      // The root is reused here with no lookup and no null check. Only the button and the reason
      // text can trigger the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvReasonError;
      TextView tvReasonError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReasonError == null) {
        break missingId;
      }

      return new ErrorViewBinding((LinearLayout) rootView, btnTryAgainError, container,
          tvReasonError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
