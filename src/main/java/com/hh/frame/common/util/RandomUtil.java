/*
 * Generates random integers, strings, dates, times and decimals for demo data. Every value is
 * drawn from ThreadLocalRandom, so threads calling these methods concurrently do not share one
 * generator.
 */
package com.hh.frame.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机数据
 */
public class RandomUtil {
    private static final char[] ENG_NUM = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();

    /**
     * [min, max]之间的整数
     */
    public static int getInt(int min, int max) {
        // nextInt excludes its upper bound, hence max + 1. A max of Integer.MAX_VALUE overflows,
        // and min greater than max makes nextInt throw.
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }

    public static String getStr(char[] dict, int minLen, int maxLen) {
        return getStr(dict, getInt(minLen, maxLen));
    }

    public static String getStr(char[] dict, int len) {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            // Each character is drawn independently from dict; an empty dict makes nextInt(0)
            // throw.
            sb.append(dict[ThreadLocalRandom.current().nextInt(dict.length)]);
        }
        return sb.toString();
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDate(int fromYear, int toYear) {
        // Days are capped at 28, so every month gives a valid date.
        return String.format("%04d-%02d-%02d", getInt(fromYear, toYear), getInt(1, 12), getInt(1, 28));
    }

    /**
     * HH:mm:ss
     */
    public static String getTime() {
        return String.format("%02d:%02d:%02d", getInt(0, 23), getInt(0, 59), getInt(0, 59));
    }

    public static String getEngNumStr(int len) {
        return getStr(ENG_NUM, len);
    }

    /**
     * 不带指数的小数,整数部分最多n位
     */
    public static String getDecimal(int n) {
        // A [0,1) value is scaled by 10 to a random power from 1 to n. For example, power 2 gives
        // a value below 100.
        double d = ThreadLocalRandom.current().nextDouble() * Math.pow(10, getInt(1, n));
        // new BigDecimal(double) keeps the exact binary value; setScale rounds half-up to two
        // places, and toPlainString avoids exponent notation.
        return new BigDecimal(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
