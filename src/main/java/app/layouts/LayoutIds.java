/*
 * Holds one integer layout resource id as a compile-time constant.
 */
package app.layouts;

public final class LayoutIds {
    // Resource id
    public static final int layoutId = 2130968628;
}
