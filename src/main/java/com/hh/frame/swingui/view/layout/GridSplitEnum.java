/*
 * Column spans for a 12-column grid. getNum gives the column count; for example, C4 spans 4 of 12
 * columns, a third of the width.
 */
package com.hh.frame.swingui.view.layout;

/**
 * 12列栅格，Cn占可用宽度的n/12
 */
public enum GridSplitEnum {
	C1(1), C2(2), C3(3), C4(4), C5(5), C6(6), C7(7), C8(8), C9(9), C10(10), C11(11), C12(12);

	private final int num;

	GridSplitEnum(int num) {
		this.num = num;
	}

	public int getNum() {
		return num;
	}
}
