// Stand-in for the host framework's permission result action.
package com.tendcloud.wd.grant;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
