/*
 * Exposes the views of one leave-history row as typed fields. inflate() creates the row from the
 * item_leave_history layout and passes it to bind(), which looks up each required child under the
 * root and throws if any is absent. The root LinearLayout is held privately and also published as
 * container, so both fields point at the same object. Every field is set once in the private
 * constructor and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * A view binding for [item_leave_history.xml]
 */
public final class LeaveHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout historyList;

  @NonNull
  public final AppCompatImageView historyDetailAction;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout historyInfo;

  @NonNull
  public final TextView fullDate;

  @NonNull
  public final TextView statusHistory;

  @NonNull
  public final TextView timeHistory;

  @NonNull
  public final TextView timeHistoryLeave;

  private LeaveHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout historyList, @NonNull AppCompatImageView historyDetailAction,
      @NonNull LinearLayout container, @NonNull LinearLayout historyInfo,
      @NonNull TextView fullDate, @NonNull TextView statusHistory, @NonNull TextView timeHistory,
      @NonNull TextView timeHistoryLeave) {
    this.rootView = rootView;
    this.historyList = historyList;
    this.historyDetailAction = historyDetailAction;
    this.container = container;
    this.historyInfo = historyInfo;
    this.fullDate = fullDate;
    this.statusHistory = statusHistory;
    this.timeHistory = timeHistory;
    this.timeHistoryLeave = timeHistoryLeave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent only supplies layout parameters, then adds the view
   * itself when attachToParent is true; parent must then be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static LeaveHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_leave_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveHistoryItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and left unchanged on a break, so after the labelled
    // block it names the first missing view; because lookups run in a fixed order, a row missing
    // both clHistoryList and tvFullDate reports clHistoryList.
    int id;
    missingId: {
      id = R.id.clHistoryList;
      ConstraintLayout historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.ivHistoryDetailAction;
      AppCompatImageView historyDetailAction = ViewBindings.findChildViewById(rootView, id);
      if (historyDetailAction == null) {
        break missingId;
      }

      // container needs no lookup because it is the root; a root that is not a LinearLayout throws
      // ClassCastException here, after the first two lookups have passed.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.llHistoryInf;
      LinearLayout historyInfo = ViewBindings.findChildViewById(rootView, id);
      if (historyInfo == null) {
        break missingId;
      }

      id = R.id.tvFullDate;
      TextView fullDate = ViewBindings.findChildViewById(rootView, id);
      if (fullDate == null) {
        break missingId;
      }

      id = R.id.tvStatusHistory;
      TextView statusHistory = ViewBindings.findChildViewById(rootView, id);
      if (statusHistory == null) {
        break missingId;
      }

      id = R.id.tvTimeHistory;
      TextView timeHistory = ViewBindings.findChildViewById(rootView, id);
      if (timeHistory == null) {
        break missingId;
      }

      id = R.id.tvTimeHistoryLeave;
      TextView timeHistoryLeave = ViewBindings.findChildViewById(rootView, id);
      if (timeHistoryLeave == null) {
        break missingId;
      }

      return new LeaveHistoryItemBinding((LinearLayout) rootView, historyList,
          historyDetailAction, container, historyInfo, fullDate, statusHistory, timeHistory,
          timeHistoryLeave);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing view surfaces as a NullPointerException naming the resource rather than as a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
