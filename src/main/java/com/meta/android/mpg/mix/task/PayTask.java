/*
 * Takes the scene, category, scene type, pay type and extra data, and answers through
 * FillCallback.
 */
package com.meta.android.mpg.mix.task;

/**
 * The game's side of a payment: fills the order's params and hands them to the callback.
 */
public interface PayTask {
    void pay(String sceneId, String ext, int category, int sceneType, int payType, String extra, FillCallback callback);
}
