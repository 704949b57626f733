/*
 * Stand-in for AndPermission 2.0.0-rc (com.yanzhenjie.permission.Action): the callback given the
 * permissions that were granted (onGranted) or refused (onDenied).
 */
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {

    void onAction(List<String> permissions);
}
