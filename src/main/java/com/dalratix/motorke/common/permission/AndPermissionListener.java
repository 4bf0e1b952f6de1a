/*
 * Reports a list of permission strings through separate success and failure callbacks.
 */
package com.dalratix.motorke.common.permission;

import java.util.List;

public interface AndPermissionListener {

    void PermissionSuccess(List<String> permissions);

    void PermissionFailure(List<String> permissions);

}
