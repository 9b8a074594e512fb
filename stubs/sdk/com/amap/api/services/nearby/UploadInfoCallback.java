package com.amap.api.services.nearby;

/**
 * Stand-in for AMap search's UploadInfoCallback: asked for the position at each automatic upload.
 */
public interface UploadInfoCallback {
    UploadInfo OnUploadInfoCallback();
}
