/*
 * Holds one mutable static int resource identifier that any code may read or reassign.
 */
package app.res;

public abstract class ResourceIds {

    // Resource identifier.
    public static int resourceId = 2131230882;
}
