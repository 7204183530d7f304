/*
 * Stand-in for the permissions wrapper library, which no registry here serves: a small working
 * replacement with only the members that the app calls.
 */
package lolodev.permissionswrapper.callback;

public interface OnRequestPermissionsCallBack {
    void onGrant();

    void onDenied(String permission);
}
