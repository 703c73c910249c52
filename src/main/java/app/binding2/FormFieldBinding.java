/*
 * Binds the form_field layout, whose ConstraintLayout root holds an auto-complete field, a custom
 * spinner and a text input layout. inflate builds it, and bind resolves the three children and
 * throws if any is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.quavivik.commonandroid.dropdown.utils.LPCustomSpinner;
import com.quavivik.commonandroid.form.LPAutoCompleteTextView;

import com.quavivik.services.driver.R;

public final class FormFieldBinding implements androidx.viewbinding.ViewBinding {
	private final ConstraintLayout rootLayout;
	public final LPAutoCompleteTextView autoCompleteField;
	public final LPCustomSpinner spinnerField;
	public final TextInputLayout inputLayout;

	private FormFieldBinding(
		ConstraintLayout root,
		LPAutoCompleteTextView inputEditText,
		LPCustomSpinner spinner,
		TextInputLayout inputLayout
	) {
		super();
		this.rootLayout = root;
		this.autoCompleteField = inputEditText;
		this.spinnerField = spinner;
		this.inputLayout = inputLayout;
	}

	/**
	 * Looks up autoCompleteField, then spinnerField, then inputLayout. id tracks the lookup in
	 * progress, so the exception names the first missing one. The root is cast to ConstraintLayout
	 * only after all three are found.
	 */
	public static FormFieldBinding bind(View view) {
		int id = R.id.autoCompleteField;
		LPAutoCompleteTextView inputEditText = (LPAutoCompleteTextView)view.findViewById(id);
		if (inputEditText != null) {
			id = R.id.spinnerField;
			LPCustomSpinner spinner = (LPCustomSpinner)view.findViewById(id);
			if (spinner != null) {
				id = R.id.inputLayout;
				TextInputLayout inputLayout = (TextInputLayout)view.findViewById(id);
				if (inputLayout != null) {
					return new FormFieldBinding((ConstraintLayout)view, inputEditText, spinner, inputLayout);
				}
			}
		}

		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: " + resourceName);
	}

	public static FormFieldBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean ignored) {
		// Inflated detached so that bind receives the layout root; the flag only controls whether
		// it is then added to viewGroup.
		View view = inflater.inflate(R.layout.form_field, viewGroup, false);
		if (ignored) {
			viewGroup.addView(view);
		}

		return bind(view);
	}

	public ConstraintLayout getRoot() {
		return this.rootLayout;
	}
}
