/*
 * Builds a full-screen vertical layout for a modal sheet: an optional header above a frame that
 * stacks a message list and a footer. As in the other layouts, the config resolves a base modal
 * theme and each part is inflated in a child theme picked by its own attribute, with saved state
 * applied to the config first and passed to every part. An optional SheetHandler, set later
 * through setFragment, decides what dismiss and onBackPressed act on; without one they fall back
 * to the shared WaitingDialog.
 */
package ui.sheet;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources.ids.ThemeAttr;
import app.resources.ids.ThemeUtils;

import com.sendbird.uikit.widgets.WaitingDialog;

import handler.SheetHandler;

import ui.chat.FooterController;
import ui.chat.HeaderController;
import ui.chat.MessageListController;

public class ModalLayoutView extends LayoutFactory {

  private final ModalLayoutConfig config;
  private HeaderController header;
  private MessageListController messageList;
  private FooterController footer;
  /**
   * Null until setFragment is called; dismiss and onBackPressed branch on it.
   */
  private SheetHandler sheetHandler;

  public ModalLayoutView(Context context) {
    this(context, new ModalLayoutConfig(context));
  }

  public ModalLayoutView(Context context, ModalLayoutConfig config) {
    super();

    this.config = config;
    this.header = new HeaderController();
    // The modal header starts with its close button hidden.
    this.header.getConfig().setShowCloseButton(false);
    this.messageList = new MessageListController();
    this.footer = new FooterController();
  }

  @Override
  public View createView(Context context, LayoutInflater inflater, Bundle savedState) {
    // Runs before any theme lookup so a restored theme id or header flag takes effect in this
    // build.
    if (savedState != null) { config.applyState(context, savedState); }

    Context wrapped = new ContextThemeWrapper(context, config.getThemeResId());
    LinearLayout contentView = new LinearLayout(context);
    contentView.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    );
    contentView.setOrientation(LinearLayout.VERTICAL);

    TypedValue typedValue = new TypedValue();

    if(config.useHeader()){
      wrapped.getTheme().resolveAttribute(ThemeAttr.headerTheme, typedValue, true);
      Context headerContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
      LayoutInflater headerInflater = inflater.cloneInContext(headerContext);
      contentView.addView(header.createView(headerContext, headerInflater, contentView, savedState));
    }

    FrameLayout view = new FrameLayout(context);
    view.setLayoutParams(
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    );

    contentView.addView(view);

    wrapped.getTheme().resolveAttribute(ThemeAttr.listTheme, typedValue, true);
    Context listContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
    LayoutInflater listInflater = inflater.cloneInContext(listContext);
    // The message list fills the frame first; the footer is added after it and so drawn on top.
    view.addView(messageList.createView(listContext, listInflater, view, savedState));

    wrapped.getTheme().resolveAttribute(ThemeAttr.footerTheme, typedValue, true);
    Context footerContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
    LayoutInflater footerInflater = inflater.cloneInContext(footerContext);
    view.addView(footer.createView(footerContext, footerInflater, view, savedState));

    return contentView;
  }

  public MessageListController getConfig() {
    return messageList;
  }

  public HeaderController getController() {
    return header;
  }

  public SheetHandler getFragment() {
    return sheetHandler;
  }

  public FooterController getState() {
    return footer;
  }

  public void setFragment(SheetHandler sheetHandler) {
    this.sheetHandler = sheetHandler;
  }

  /**
   * With a handler set, only the sheet is dismissed; otherwise the WaitingDialog is dismissed
   * instead.
   */
  public void dismiss() {
    if (sheetHandler != null) {
      sheetHandler.dismiss();
    } else {
      WaitingDialog.dismiss();
    }
  }

  /**
   * Returns true on every path, so the back press is always reported handled; when no sheet is
   * showing it also shows the WaitingDialog for the given context.
   */
  public boolean onBackPressed(Context context) {
    if (sheetHandler != null && sheetHandler.isShowing()) {
      return true;
    }
    WaitingDialog.show(context);
    return true;
  }

  /**
   * This class maintains the theme applied to {@link ModalLayoutView}.
   */
  public static class ModalLayoutConfig extends LayoutFactory.LayoutConfig {

    public ModalLayoutConfig(Context context) {
      this(context, ThemeUtils.defaultSource());
    }

    public ModalLayoutConfig(Context context, ThemeUtils.ThemeSource themeSource) {
      super(context, themeSource, ThemeAttr.modalTheme);
    }
  }
}
