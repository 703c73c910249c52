/*
 * Inflates or binds activity_qris and exposes its root layout and the nested tool bar binding, so
 * QrisActivity reaches the tool bar without looking views up itself.
 */
package qc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import app.ui.binding.ToolBarLayoutBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quavivik.services.driver.R;

/** Binding of activity_qris: QrisActivity's tool bar, above the payment screens' nav host. */
public final class QrisActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolBarLayoutBinding toolbarLayout;

  private QrisActivityBinding(@NonNull View root) {
    // The layout's root must be a LinearLayout; any other root makes this cast throw.
    this.rootView = (LinearLayout) root;
    this.toolbarLayout = ToolBarLayoutBinding.bind(root.findViewById(R.id.toolbarLayout));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrisActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrisActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and attached here instead, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qris, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrisActivityBinding bind(@NonNull View rootView) {
    return new QrisActivityBinding(rootView);
  }
}
