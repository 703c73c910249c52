/*
 * Binds the item_row layout, a LinearLayout row with title and subtitle text and icons at both
 * ends. inflate builds it, and bind resolves the children and fails with the name of the first
 * missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.services.driver.R;

public final class ItemRowBinding implements androidx.viewbinding.ViewBinding {
	private final LinearLayout rootLayout;
	public final TextView title;
	public final ImageView iconStart;
	public final ImageView iconEnd;
	/**
	 * Not a separate child: bind assigns the root itself, so actionsLayout and getRoot return the
	 * same LinearLayout.
	 */
	public final LinearLayout actionsLayout;
	public final TextView subtitle;

	private ItemRowBinding(LinearLayout rootLayout, TextView title, ImageView iconStart, ImageView iconEnd, LinearLayout actionsLayout, TextView subtitle) {
		super();
		this.rootLayout = rootLayout;
		this.title = title;
		this.iconStart = iconStart;
		this.iconEnd = iconEnd;
		this.actionsLayout = actionsLayout;
		this.subtitle = subtitle;
	}

	public LinearLayout getRoot() {
		return this.rootLayout;
	}

	/**
	 * Looks up itemTitle, itemIconStart, itemIconEnd and itemSubtitle. The root is cast between
	 * the third and fourth lookups, so a root that is not a LinearLayout throws ClassCastException
	 * before the subtitle is checked.
	 */
	public static ItemRowBinding bind(View view) {
		int id = R.id.itemTitle;
		TextView title = (TextView)view.findViewById(id);
		if (title != null) {
			id = R.id.itemIconStart;
			ImageView iconStart = (ImageView)view.findViewById(id);
			if (iconStart != null) {
				id = R.id.itemIconEnd;
				ImageView iconEnd = (ImageView)view.findViewById(id);
				if (iconEnd != null) {
					LinearLayout actionsLayout = (LinearLayout)view;
					id = R.id.itemSubtitle;
					TextView subtitle = (TextView)view.findViewById(id);
					if (subtitle != null) {
						return new ItemRowBinding((LinearLayout)view, title, iconStart, iconEnd, actionsLayout, subtitle);
					}
				}
			}
		}

		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: " + resourceName);
	}

	public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean ignored) {
		// Inflated with attachToRoot false so the row itself is returned; adding it to viewGroup
		// happens here only when the flag is true.
		View view = inflater.inflate(R.layout.item_row, viewGroup, false);
		if (ignored) {
			viewGroup.addView(view);
		}

		return bind(view);
	}
}
