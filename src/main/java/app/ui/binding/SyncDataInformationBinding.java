package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * The type Sync data information binding.
 */
public final class SyncDataInformationBinding implements ViewBinding {
  /**
   * This class only binds an existing view and never inflates one; the view passed to bind must
   * have a LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Divider.
   */
  @NonNull
  public final View divider;

  /**
   * The Img sync data information.
   */
  @NonNull
  public final ImageView imgSyncDataInformation;

  /**
   * The Linear layout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  private SyncDataInformationBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView imgSyncDataInformation, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgSyncDataInformation = imgSyncDataInformation;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Bind sync data information binding.
   *
   * @param rootView the root view
   * @return the sync data information binding
   */
  @NonNull
  public static SyncDataInformationBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgSyncDataInformation;
      ImageView imgSyncDataInformation = ViewBindings.findChildViewById(rootView, id);
      if (imgSyncDataInformation == null) {
        break missingId;
      }

      // R.id.linearLayout is searched among descendants, so it is a different view from the
      // LinearLayout root.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a wrong root type fails with ClassCastException.
      return new SyncDataInformationBinding((LinearLayout) rootView, divider,
          imgSyncDataInformation, linearLayout);
    }
    // id names the first of divider, imgSyncDataInformation and linearLayout that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
