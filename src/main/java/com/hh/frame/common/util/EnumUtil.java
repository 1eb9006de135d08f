/*
 * Turns an enum class into the list of its constant names.
 */
package com.hh.frame.common.util;

import java.util.ArrayList;
import java.util.List;

public class EnumUtil {

    /**
     * 按声明顺序返回枚举常量名
     */
    public static <E extends Enum<E>> List<String> toList(Class<E> c) {
        List<String> list = new ArrayList<>();
        // getEnumConstants yields declaration order, e.g. JobStatus gives WAIT, RUNNING, DONE.
        for (E e : c.getEnumConstants()) {
            list.add(e.name());
        }
        return list;
    }
}
