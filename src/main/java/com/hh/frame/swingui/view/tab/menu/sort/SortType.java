/*
 * Comparators for a column's cell text. alpha compares trimmed strings directly. number parses
 * decimals; fileSize reads a number and an optional unit scaled by powers of 1024. In both numeric
 * types, values that fail to parse sort before numbers and are ordered as text among themselves.
 */
package com.hh.frame.swingui.view.tab.menu.sort;

import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * 排序方式,各自比较单元格显示的文字。空白和无法解析的值排在一端(null由RowSorter放在同一端)。
 */
public enum SortType {
	/** 字符 */
	alpha,
	/** 数字 */
	number,
	/** 文件大小,如"1.5 KB" */
	fileSize;

	public Comparator<Object> getComparator() {
		return (o1, o2) -> {
			// Values are compared by their trimmed toString, so surrounding spaces do not affect
			// order.
			String s1 = o1.toString().trim();
			String s2 = o2.toString().trim();
			if (this == alpha) return s1.compareTo(s2);
			BigDecimal d1 = toDecimal(s1);
			BigDecimal d2 = toDecimal(s2);
			if (d1 == null || d2 == null) {
				// 非数字排在数字前,之间按字符
				if (d1 != null) return 1;
				if (d2 != null) return -1;
				return s1.compareTo(s2);
			}
			return d1.compareTo(d2);
		};
	}

	private BigDecimal toDecimal(String s) {
		try {
			// For number, an unparsable or empty value gives null; for fileSize, it gives ZERO, so
			// it sorts with zero sizes.
			if (this == number) return new BigDecimal(s);
			// 文件大小:"数字 单位",只有数字时按字节,其它为0
			String[] split = s.split("\\s+");
			// The unit's position in TabFileUtil.SIZE_UNITS is the power of 1024; a missing or
			// unknown unit gives power 0, so the number counts as bytes.
			int index = split.length == 2 ? TabFileUtil.SIZE_UNITS.indexOf(split[1].toUpperCase()) : 0;
			return new BigDecimal(split[0]).multiply(BigDecimal.valueOf(1024).pow(Math.max(index, 0)));
		} catch (NumberFormatException e) {
			return this == number ? null : BigDecimal.ZERO;
		}
	}
}
