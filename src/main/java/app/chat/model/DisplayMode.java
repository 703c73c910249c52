/*
 * Enum of two constants, no fields; ordinals follow declaration order.
 */
package app.chat.model;

public enum DisplayMode {
  Plane, Dialog
}
