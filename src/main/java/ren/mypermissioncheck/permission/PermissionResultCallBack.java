/*
 * The three outcomes EasyPermission reports to an Activity implementing these methods.
 */
package ren.mypermissioncheck.permission;

public interface PermissionResultCallBack {
    void onBasicPermissionSuccess();

    void onBasicPermissionFailed();

    void onBasicPermissionFailedNeedRational();
}
