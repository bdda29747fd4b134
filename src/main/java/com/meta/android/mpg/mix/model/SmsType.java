/*
 * The purpose an SMS code is sent and checked for.
 */
package com.meta.android.mpg.mix.model;

public enum SmsType {
    LOGIN, BIND_PHONE
}
