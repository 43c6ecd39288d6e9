package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Replacement of the TakePhoto library's permission hook (com.jph.takephoto): decides whether a
 * TakePhoto call may run now.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
