/*
 * Callback through which a task reports a progress value with a text message.
 */
package com.hh.frame.common.util;

/**
 * 进度观察者
 */
public interface ProgressObserver {
    void update(int progress, String info);
}
