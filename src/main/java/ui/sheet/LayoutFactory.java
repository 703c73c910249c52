package ui.sheet;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources.ids.ThemeUtils;

/**
 * Base for the sheet layouts. Subclasses receive a null Bundle on first creation and must check it
 * before calling applyState.
 */
public abstract class LayoutFactory {
  public abstract View createView(Context context, LayoutInflater inflater, Bundle savedState);

  /** Tracks theme for content-related views. */
  public static class LayoutConfig {
    private final Context context;
    private int themeResId;
    private final int themeAttr;
    /**
     * Defaults to true, so the header is shown unless setUseHeader(false) or a saved
     * KEY_USE_HEADER turns it off.
     */
    private Boolean useHeader = true;

    public LayoutConfig(Context context, ThemeUtils.ThemeSource themeSource, int themeAttr) {
      this(context, themeSource.getBaseThemeResId(), themeAttr);
    }

    public LayoutConfig(Context context, int themeResId, int themeAttr) {
      this.context = context;
      this.themeResId = themeResId;
      this.themeAttr = themeAttr;
    }

    /**
     * Does not return themeResId itself. It returns the resource id that themeAttr resolves to
     * inside that theme.
     */
    public int getThemeResId() {
      Context wrapped = new ContextThemeWrapper(context, themeResId);
      TypedValue typedValue = new TypedValue();
      // Resolves the configured theme attribute against the base theme.
      wrapped.getTheme().resolveAttribute(themeAttr, typedValue, true);
      return typedValue.resourceId;
    }

    /**
     * Shows or hides the Header
     * @param useHeader - Boolean value to show (or hide) the Header component
     */
    public void setUseHeader(boolean useHeader) {
      this.useHeader = useHeader;
    }

    /**
     * Whether we should show the Header
     * @return Boolean value to show (or hide) the Header component
     */
    public boolean useHeader() {
      return useHeader;
    }

    /**
     * savedInstanceState must be non-null. Keys that are absent leave the current values, so a
     * partial Bundle only overrides what it holds.
     */
    protected LayoutFactory.LayoutConfig applyState(Context context, Bundle savedInstanceState) {
      if (savedInstanceState.containsKey("KEY_THEME_RES_ID")) {
        this.themeResId = savedInstanceState.getInt("KEY_THEME_RES_ID");
      }

      if (savedInstanceState.containsKey("KEY_USE_HEADER")) {
        this.setUseHeader(savedInstanceState.getBoolean("KEY_USE_HEADER"));
      }

      return this;
    }
  }
}
