/*
 * Three job states; AbsProgress moves a task from WAIT to RUNNING to DONE.
 */
package com.hh.frame.common.base;

/**
 * 后台任务状态
 */
public enum JobStatus {
    WAIT, RUNNING, DONE
}
