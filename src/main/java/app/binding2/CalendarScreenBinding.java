/*
 * Wraps the calendar_screen layout, a larger variant of the panel binding with header, body,
 * footer and content rows plus an alert. inflate produces the view tree and bind resolves
 * seventeen child views by ID and the root by cast. The resulting object exposes them as public
 * final fields, with getRoot returning the root. Every lookup is required, so any missing ID makes
 * bind throw and no partial binding is ever returned.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;
import com.kizitonwose.calendarview.CalendarView;
import com.quavivik.commonandroid.alert.LPAlert;
import com.quavivik.commonandroid.button.LPButton;

import com.quavivik.services.driver.R;

public final class CalendarScreenBinding implements androidx.viewbinding.ViewBinding {
	/**
	 * Same reference as mainLayout; both come from the view passed to bind.
	 */
	private final CoordinatorLayout rootLayout;
	public final LPButton submitButton;
	public final CalendarView calendarView;
	public final ImageView previousButton;
	public final ImageView nextButton;
	public final LinearLayout headerLayout;
	public final LinearLayout bodyLayout;
	public final LinearLayout footerLayout;
	public final LinearLayout contentLayout;
	/**
	 * Custom alert view found under R.id.alert; it is required like every other child, so a layout
	 * without it cannot be bound.
	 */
	public final LPAlert alert;
	public final MaterialCardView firstCard;
	public final MaterialCardView secondCard;
	public final CoordinatorLayout mainLayout;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView monthText;
	public final TextView yearText;
	public final TextView infoText;
	public final View divider;

	private CalendarScreenBinding(
		CoordinatorLayout rootLayout,
		LPButton submitButton,
		CalendarView calendarView,
		ImageView previousButton,
		ImageView nextButton,
		LinearLayout headerLayout,
		LinearLayout bodyLayout,
		LinearLayout footerLayout,
		LinearLayout contentLayout,
		LPAlert alert,
		MaterialCardView firstCard,
		MaterialCardView secondCard,
		CoordinatorLayout mainLayout,
		TextView titleText,
		TextView subtitleText,
		TextView monthText,
		TextView yearText,
		TextView infoText,
		View divider
	) {
		super();
		this.rootLayout = rootLayout;
		this.submitButton = submitButton;
		this.calendarView = calendarView;
		this.previousButton = previousButton;
		this.nextButton = nextButton;
		this.headerLayout = headerLayout;
		this.bodyLayout = bodyLayout;
		this.footerLayout = footerLayout;
		this.contentLayout = contentLayout;
		this.alert = alert;
		this.firstCard = firstCard;
		this.secondCard = secondCard;
		this.mainLayout = mainLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.monthText = monthText;
		this.yearText = yearText;
		this.infoText = infoText;
		this.divider = divider;
	}

	public CoordinatorLayout getRoot() {
		return this.rootLayout;
	}

	/**
	 * Nested null checks run in the order of the constructor's arguments, and id is overwritten
	 * just before each lookup, so after the first null result it still names the missing view.
	 * Example: if calendarFooterLayout is absent, the header and body are found, the footer lookup
	 * returns null, every deeper branch is skipped and the message reports the footer's resource
	 * name.
	 */
	public static CalendarScreenBinding bind(View view) {
		int id = R.id.submitButton;
		LPButton submitButton = (LPButton)view.findViewById(id);
		if (submitButton != null) {
			id = R.id.calendarView;
			CalendarView calendarView = (CalendarView)view.findViewById(id);
			if (calendarView != null) {
				id = R.id.previousButton;
				ImageView previousButton = (ImageView)view.findViewById(id);
				if (previousButton != null) {
					id = R.id.nextButton;
					ImageView nextButton = (ImageView)view.findViewById(id);
					if (nextButton != null) {
						id = R.id.calendarHeaderLayout;
						LinearLayout headerLayout = (LinearLayout)view.findViewById(id);
						if (headerLayout != null) {
							id = R.id.calendarBodyLayout;
							LinearLayout bodyLayout = (LinearLayout)view.findViewById(id);
							if (bodyLayout != null) {
								id = R.id.calendarFooterLayout;
								LinearLayout footerLayout = (LinearLayout)view.findViewById(id);
								if (footerLayout != null) {
									id = R.id.calendarContentLayout;
									LinearLayout contentLayout = (LinearLayout)view.findViewById(id);
									if (contentLayout != null) {
										id = R.id.alert;
										LPAlert alert = (LPAlert)view.findViewById(id);
										if (alert != null) {
											id = R.id.firstCard;
											MaterialCardView firstCard = (MaterialCardView)view.findViewById(id);
											if (firstCard != null) {
												id = R.id.secondCard;
												MaterialCardView secondCard = (MaterialCardView)view.findViewById(id);
												if (secondCard != null) {
													// Root cast rather than a child lookup; a view that
													// is not a CoordinatorLayout fails here with
													// ClassCastException, after the eleven preceding
													// lookups have succeeded.
													CoordinatorLayout mainLayout = (CoordinatorLayout)view;
													id = R.id.calendarTitleText;
													TextView titleText = (TextView)view.findViewById(id);
													if (titleText != null) {
														// Here subtitleText is bound to
														// calendarSubtitleText, while the panel binding puts
														// that ID into titleText.
														id = R.id.calendarSubtitleText;
														TextView subtitleText = (TextView)view.findViewById(id);
														if (subtitleText != null) {
															id = R.id.monthText;
															TextView monthText = (TextView)view.findViewById(id);
															if (monthText != null) {
																id = R.id.yearText;
																TextView yearText = (TextView)view.findViewById(id);
																if (yearText != null) {
																	id = R.id.infoText;
																	TextView infoText = (TextView)view.findViewById(id);
																	if (infoText != null) {
																		id = R.id.calendarDivider;
																		View divider = view.findViewById(id);
																		if (divider != null) {
																			return new CalendarScreenBinding(
																				(CoordinatorLayout)view,
																				submitButton,
																				calendarView,
																				previousButton,
																				nextButton,
																				headerLayout,
																				bodyLayout,
																				footerLayout,
																				contentLayout,
																				alert,
																				firstCard,
																				secondCard,
																				mainLayout,
																				titleText,
																				subtitleText,
																				monthText,
																				yearText,
																				infoText,
																				divider
																			);
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Only reached through a failed lookup, because the single success path returns inside the
		// innermost branch.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: " + resourceName);
	}

	public static CalendarScreenBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean ignored) {
		// attachToRoot is passed as false so inflate returns the layout's own root, which bind
		// needs. Attaching happens afterwards only when the flag is true, and then viewGroup must
		// be non-null.
		View view = inflater.inflate(R.layout.calendar_screen, viewGroup, false);
		if (ignored) {
			viewGroup.addView(view);
		}

		return bind(view);
	}
}
