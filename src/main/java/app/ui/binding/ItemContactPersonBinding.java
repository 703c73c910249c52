/*
 * Gives typed access to the views of item_contact_person: a card, an image, a layout holding the
 * contact info, and two text views for the person in charge and the phone number. Inflate creates
 * the row and passes it to bind. Bind resolves all five children in order and refuses to build a
 * binding with any of them absent, so every public field is non-null once constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemContactPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView contactCard;

  /**
   * Holds the view with id imageView2. The field name drops the digit, but the id is unchanged.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Holds the view with id linearLayout3.
   */
  @NonNull
  public final LinearLayout contactInfoLayout;

  @NonNull
  public final TextView personInChargeText;

  @NonNull
  public final TextView phoneNumberText;

  private ItemContactPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView contactCard, @NonNull ImageView imageView,
      @NonNull LinearLayout contactInfoLayout, @NonNull TextView personInChargeText,
      @NonNull TextView phoneNumberText) {
    this.rootView = rootView;
    this.contactCard = contactCard;
    this.imageView = imageView;
    this.contactInfoLayout = contactInfoLayout;
    this.personInChargeText = personInChargeText;
    this.phoneNumberText = phoneNumberText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent supplies LayoutParams for the row. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_contact_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactPersonBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // Each lookup walks the root's children in order and returns the first view with a matching
      // id. If an id appears twice in the row, only the first occurrence is bound.
      id = R.id.cvContact;
      CardView contactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactCard == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout contactInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoLayout == null) {
        break missingId;
      }

      // tvPIC fills the personInChargeText field. A rename in the layout must be made here as
      // well, or bind throws at runtime.
      id = R.id.tvPIC;
      TextView personInChargeText = ViewBindings.findChildViewById(rootView, id);
      if (personInChargeText == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout. Any other root type throws
      // ClassCastException before construction.
      return new ItemContactPersonBinding((ConstraintLayout) rootView, contactCard, imageView,
          contactInfoLayout, personInChargeText, phoneNumberText);
    }
    // id names the failing lookup. For example, with cvContact, imageView2 and linearLayout3
    // present but tvPIC absent, the message ends with "id/tvPIC".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
