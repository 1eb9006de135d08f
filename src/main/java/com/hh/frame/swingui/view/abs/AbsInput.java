/*
 * Base for input wrappers; each holds a string value that containers read by id through
 * getInputValue.
 */
package com.hh.frame.swingui.view.abs;

/**
 * 所有输入组件的基类，构造时的第一个字符串参数为id
 */
public abstract class AbsInput extends AbsHComp {

	public AbsInput() {
	}

	public AbsInput(String id) {
		setId(id);
	}

	public abstract String getValue();

	/**
	 * null表示清空
	 */
	public abstract void setValue(String value);
}
