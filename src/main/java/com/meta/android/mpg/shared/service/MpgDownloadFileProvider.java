package com.meta.android.mpg.shared.service;

import lib.support.content.provider.BaseFileProvider;

/**
 * Adds nothing to BaseFileProvider; the separate class gives this provider its own name.
 */
public class MpgDownloadFileProvider extends BaseFileProvider {
}
