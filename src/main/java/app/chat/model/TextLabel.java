/*
 * Holds a text plus display options; only text, through the constructor, and singleLine, through
 * its setter, get values here, so ellipsize and label read null and maxLines reads 0.
 */
package app.chat.model;

import android.text.TextUtils;

public class TextLabel {

  private boolean singleLine;
  private TextUtils.TruncateAt ellipsize;
  private String text;
  private int maxLines;
  private String label;

  public TextLabel(String text) {
    this.text = text;
  }

  public boolean isSingleLine() {
    return singleLine;
  }

  public TextUtils.TruncateAt getEllipsize() {
    return ellipsize;
  }

  public String getText() {
    return text;
  }

  public int getMaxLines() {
    return maxLines;
  }

  public String getLabel() {
    return label;
  }

  public void setSingleLine(boolean singleLine) {
    this.singleLine = singleLine;
  }

}
