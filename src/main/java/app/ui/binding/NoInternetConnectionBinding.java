/*
 * Gives typed access to the no_internet_connection layout's FrameLayout root and its three
 * required children. inflate builds the view tree and passes its root to bind. bind looks each
 * child up by ID in a fixed order and builds the binding only when all three are present; the
 * first missing one stops the lookup and raises a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quavivik.services.driver.R;

/** Binding of no_internet_connection: the state shown without a connection. */
public final class NoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintNoInternetConnection;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final Button btnRetry;

  private NoInternetConnectionBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout constraintNoInternetConnection, @NonNull LinearLayout containerLayout, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.constraintNoInternetConnection = constraintNoInternetConnection;
    this.containerLayout = containerLayout;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root, not parent; parent still
    // shapes the layout params.
    View root = inflater.inflate(R.layout.no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetConnectionBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.constraintNoInternetConnection;
      // findChildViewById searches below rootView, not rootView itself.
      ConstraintLayout constraintNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (constraintNoInternetConnection == null) {
        break missingId;
      }
      id = R.id.containerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }
      return new NoInternetConnectionBinding((FrameLayout) rootView, constraintNoInternetConnection, containerLayout, btnRetry);
    }
    // getResourceName turns the numeric ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
