/*
 * Holds the WX_APP_ID string as a static constant shared across the package.
 */
package ren.common;

public class Constant {
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
}
