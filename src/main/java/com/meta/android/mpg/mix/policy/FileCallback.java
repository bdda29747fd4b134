/*
 * Marker interface that declares no methods.
 */
package com.meta.android.mpg.mix.policy;

public interface FileCallback {
}
