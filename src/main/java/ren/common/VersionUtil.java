/*
 * Returns the app's versionName through one eagerly created instance, reading the context's own
 * package info on each call.
 */
package ren.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    private static final VersionUtil instance = new VersionUtil();

    public static VersionUtil getInstanc() {
        return instance;
    }

    public String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty text when the package can't be found.
            return "";
        }
    }
}
