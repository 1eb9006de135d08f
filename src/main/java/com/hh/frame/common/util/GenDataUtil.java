/*
 * Builds random demo names and addresses by picking from fixed word tables through
 * RandomUtil.getInt, whose bounds are both inclusive.
 */
package com.hh.frame.common.util;

/**
 * 生成演示用的人名和地址
 */
public class GenDataUtil {
    private static final String[] FAMILY = { "张", "王", "李", "赵", "刘", "陈", "杨", "黄", "周", "吴", "徐", "孙" };
    private static final String[] GIVEN = { "伟", "芳", "娜", "敏", "静", "强", "磊", "军", "洋", "勇", "艳", "杰", "涛", "明", "超" };
    private static final String[] CITY = { "北京市", "上海市", "广州市", "深圳市", "杭州市", "南京市", "成都市", "武汉市" };
    private static final String[] ROAD = { "人民路", "解放路", "中山路", "建设路", "和平路", "长江路" };

    public static String getName() {
        String name = pick(FAMILY) + pick(GIVEN);
        // getInt(0, 1) is a coin flip, so about half the names get a second given-name character,
        // giving names of two or three characters.
        return RandomUtil.getInt(0, 1) == 0 ? name : name + pick(GIVEN);
    }

    public static String getAddress() {
        // The house number runs from 1 to 999 inclusive.
        return pick(CITY) + pick(ROAD) + RandomUtil.getInt(1, 999) + "号";
    }

    private static String pick(String[] arr) {
        // Using arr.length - 1 as the inclusive upper bound keeps the index in range.
        return arr[RandomUtil.getInt(0, arr.length - 1)];
    }
}
