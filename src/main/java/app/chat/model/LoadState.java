/*
 * Two-state enum with no fields; LOAD_STARTED has ordinal 0.
 */
package app.chat.model;

public enum LoadState {
  LOAD_STARTED,
  LOAD_ENDED
}
