/*
 * Gives typed access to the seven child views of the contact dialog layout. inflate builds the
 * layout and hands its root to bind, which looks up each child by id, casts it to its widget type
 * and passes them all to the private constructor. bind either returns a binding with every field
 * set or throws, so callers never get a partly filled binding. The fields hold the live views, so
 * text or listeners set through them act on what is shown.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomContactDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final Button btnPhone;

  @NonNull
  public final Button btnWhatsApp;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each stored reference is non-null.
   */
  private CustomContactDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnMessage, @NonNull Button btnPhone, @NonNull Button btnWhatsApp,
      @NonNull FrameLayout flBackground, @NonNull ImageView imgClose,
      @NonNull RecyclerView rvContacts, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.btnPhone = btnPhone;
    this.btnWhatsApp = btnWhatsApp;
    this.flBackground = flBackground;
    this.imgClose = imgClose;
    this.rvContacts = rvContacts;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomContactDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params, and the returned View is the
    // layout root rather than the parent, which bind needs. Attaching is then done by hand, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.custom_contact_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomContactDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in this order and the first null breaks out of the block. For example, if
    // btnPhone and tvTitle are both absent, the break happens with id equal to R.id.btnPhone, so
    // only btnPhone is named.
    missingId: {
      id = R.id.btnMessage;
      Button btnMessage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnPhone;
      Button btnPhone = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btnWhatsApp;
      Button btnWhatsApp = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnWhatsApp == null) {
        break missingId;
      }

      id = R.id.flBackground;
      FrameLayout flBackground = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // even when all seven children are found.
      return new CustomContactDialogBinding((ConstraintLayout) rootView, btnMessage, btnPhone,
          btnWhatsApp, flBackground, imgClose, rvContacts, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name so the message says which view
    // is missing; no binding is returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
