package com.meta.android.mpg.shared.service;

import android.support.v4.content.FileProvider;

/**
 * Adds nothing to FileProvider; the separate class gives this provider its own name.
 */
public class MpgDownloadFileProvider extends FileProvider {
}
