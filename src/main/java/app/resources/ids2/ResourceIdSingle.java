/*
 * Holds a single fixed int constant, which the compiler inlines wherever it is referenced.
 */
package app.resources.ids2;

public final class ResourceIdSingle {
  public static final int onlyId = 0x7f0703fe;
}
