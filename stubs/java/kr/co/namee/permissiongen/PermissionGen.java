// Stand-in for PermissionGen: a small builder that asks the system for runtime permissions on behalf of a fragment.
package kr.co.namee.permissiongen;

import android.support.v4.app.Fragment;

public class PermissionGen {
    private final Fragment fragment;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionGen with(Fragment fragment) {
        return new PermissionGen(fragment);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** The answer arrives in the fragment's onRequestPermissionsResult with the request code. */
    public void request() {
        fragment.requestPermissions(permissions, requestCode);
    }
}
