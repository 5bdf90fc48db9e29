/*
 * Holds one mutable static resource identifier for an icon.
 */
package app.res2;

/** Resource identifier. */
public abstract class IconResources {
  public static int iconResId = 2131231253;
}
