/*
 * Builds a full-screen vertical layout split into an optional channel header, a weighted frame
 * that stacks the tertiary view and a footer, and a secondary view below the frame. Every part is
 * inflated in its own child theme resolved from the base split theme, with saved state first
 * applied to the config and then passed to each part. An optional SheetHandler, set through
 * setFragment, is dismissed by dismiss and by onBackPressed when it is showing.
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

import handler.SheetHandler;

import ui.chat.ChannelHeaderFragment;
import ui.chat.FooterController;
import ui.chat.SecondaryController;
import ui.chat.TertiaryController;

public class SplitLayoutView extends LayoutFactory {

  private final SplitLayoutConfig config;
  private ChannelHeaderFragment header;
  private TertiaryController tertiary;
  private SecondaryController secondary;
  private FooterController footer;
  /**
   * Null until setFragment is called; with it null, dismiss does nothing and onBackPressed returns
   * false.
   */
  private SheetHandler sheetHandler;

  public SplitLayoutView(Context context) {
    this(context, new SplitLayoutConfig(context));
  }

  public SplitLayoutView(Context context, SplitLayoutConfig config) {
    super();
    this.config = config;
    // The header here is a ChannelHeaderFragment, built through the same createView call shape as
    // the other parts.
    header = new ChannelHeaderFragment();
    tertiary = new TertiaryController();
    secondary = new SecondaryController();
    footer = new FooterController();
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

    // Without the header, contentView holds the frame and the secondary view only.
    if(config.useHeader()){
      wrapped.getTheme().resolveAttribute(ThemeAttr.headerTheme, typedValue, true);
      Context headerContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
      LayoutInflater headerInflater = inflater.cloneInContext(headerContext);
      contentView.addView(header.createView(headerContext, headerInflater, contentView, savedState));
    }

    FrameLayout view = new FrameLayout(context);
    // Unlike the other layouts, these params carry a weight of 1, because one more child, the
    // secondary view, is appended to contentView after this frame.
    view.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        )
    );

    contentView.addView(view);

    wrapped.getTheme().resolveAttribute(ThemeAttr.listTheme, typedValue, true);
    Context listContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
    LayoutInflater listInflater = inflater.cloneInContext(listContext);
    view.addView(tertiary.createView(listContext, listInflater, view, savedState));

    wrapped.getTheme().resolveAttribute(ThemeAttr.footerTheme, typedValue, true);
    Context footerContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
    LayoutInflater footerInflater = inflater.cloneInContext(footerContext);
    // Footer is added after the tertiary view in the same frame, so it is drawn above it.
    view.addView(footer.createView(footerContext, footerInflater, view, savedState));

    // The bottom theme attribute styles the secondary view, which goes into contentView rather
    // than into the frame.
    wrapped.getTheme().resolveAttribute(ThemeAttr.bottomTheme, typedValue, true);
    Context bottomContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
    LayoutInflater bottomInflater = inflater.cloneInContext(bottomContext);
    contentView.addView(secondary.createView(bottomContext, bottomInflater, contentView, savedState));

    return contentView;
  }

  public ChannelHeaderFragment getPrimaryController() {
    return header;
  }

  public SecondaryController getSecondaryController() {
    return secondary;
  }

  public TertiaryController getTertiaryController() {
    return tertiary;
  }

  public SplitLayoutConfig getConfig() {
    return config;
  }

  public FooterController getState() {
    return footer;
  }

  public void setFragment(SheetHandler sheetHandler) {
    this.sheetHandler = sheetHandler;
  }

  /**
   * Does nothing when no handler is set.
   */
  public void dismiss() {
    if (sheetHandler != null) {
      sheetHandler.dismiss();
    }
  }

  /**
   * Returns true only after closing a showing sheet; otherwise false, leaving the back press to
   * the caller.
   */
  public boolean onBackPressed() {
    if (sheetHandler != null && sheetHandler.isShowing()) {
      sheetHandler.dismiss();
      return true;
    }
    return false;
  }

  /**
   * This class maintains the theme applied to {@link SplitLayoutView}.
   */
  public static class SplitLayoutConfig extends LayoutFactory.LayoutConfig {

    public SplitLayoutConfig(Context context) {
      this(context, ThemeUtils.defaultSource());
    }

    public SplitLayoutConfig(Context context, ThemeUtils.ThemeSource themeSource) {
      super(context, themeSource, ThemeAttr.splitTheme);
    }
  }
}
