/*
 * Holds a single fixed int constant in a final class.
 */
package app.resources;

public final class StringResourceIds {
  public static final int stringResId = 2131886293;
}
