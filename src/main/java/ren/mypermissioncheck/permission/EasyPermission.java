/*
 * Asks the user for any listed runtime permissions not yet granted, set up as
 * with(activity).code(n).permissions(array).request(). When all of them are already held, request
 * reports success at once, but only if the Activity implements PermissionResultCallBack. Otherwise
 * the system dialog opens, and the answer reaches the Activity's onRequestPermissionsResult, from
 * where handleResult turns it into one callback.
 */
package ren.mypermissioncheck.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions not granted yet, and turns the result into PermissionResultCallBack calls.
 */
public class EasyPermission {
    private final Activity activity;
    private int code;
    /**
     * Starts empty, so calling request without permissions(...) finds nothing missing and reports
     * success.
     */
    private String[] permissions = new String[0];

    private EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    public EasyPermission code(int code) {
        this.code = code;
        return this;
    }

    public EasyPermission permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        if (missing.isEmpty()) {
            if (activity instanceof PermissionResultCallBack)
                ((PermissionResultCallBack) activity).onBasicPermissionSuccess();
        } else {
            // Only the missing permissions are requested, and code comes back as the request code
            // of the answer.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
        }
    }

    public static <A extends Activity & PermissionResultCallBack> void handleResult(A activity, int requestCode,
                                                                                   String[] permissions, int[] grantResults) {
        boolean rational = false, denied = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // A denial with no rationale to show marks a permission that the system will no
                // longer ask the user about.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) rational = true;
            }
        }
        // Any such denial takes priority. For example, one grant plus one of these denials calls
        // onBasicPermissionFailedNeedRational, while denials that can still be asked again call
        // onBasicPermissionFailed.
        if (!denied) activity.onBasicPermissionSuccess();
        else if (rational) activity.onBasicPermissionFailedNeedRational();
        else activity.onBasicPermissionFailed();
    }
}
