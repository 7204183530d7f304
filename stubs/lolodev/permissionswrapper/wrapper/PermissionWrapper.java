/*
 * Stand-in for the permissions wrapper library, which no registry here serves: a small working
 * replacement with only the members that the app calls. The rationale and the go-to-settings
 * option are taken and not shown.
 */
package lolodev.permissionswrapper.wrapper;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;

/**
 * Calls onGrant() when every permission is granted; otherwise asks the system for the missing
 * ones through a fragment without a view, and reports onGrant() or onDenied(permission) from the
 * answer.
 */
public class PermissionWrapper {
    private static final int REQUEST_CODE = 1;
    private final FragmentActivity activity;
    private final String[] permissions;
    private final OnRequestPermissionsCallBack callBack;

    private PermissionWrapper(Builder builder) {
        activity = builder.activity;
        permissions = builder.permissions;
        callBack = builder.callBack;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onGrant();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requested = missing.toArray(new String[0]);
        fragment.callBack = callBack;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        fragment.requestPermissions(fragment.requested, REQUEST_CODE);
    }

    public static class RequestFragment extends Fragment {
        String[] requested;
        OnRequestPermissionsCallBack callBack;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            for (int i = 0; i < requested.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    callBack.onDenied(requested[i]);
                    return;
                }
            }
            callBack.onGrant();
        }
    }

    public static class Builder {
        private final FragmentActivity activity;
        private String[] permissions = new String[0];
        private OnRequestPermissionsCallBack callBack;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder addPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder addPermissionRationale(String rationale) {
            return this;
        }

        public Builder addPermissionsGoSettings(boolean goSettings) {
            return this;
        }

        public Builder addRequestPermissionsCallBack(OnRequestPermissionsCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public PermissionWrapper build() {
            return new PermissionWrapper(this);
        }
    }
}
