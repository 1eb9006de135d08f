/*
 * Declares five alignment constants; their order is the enum's ordinal order.
 */
package com.hh.frame.common.base;

/**
 * 对齐方式
 */
public enum AlignEnum {
    LEFT, RIGHT, CENTER, TOP, BOTTOM
}
