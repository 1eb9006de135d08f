package com.hh.frame.swingui.view.tab;

/**
 * 行状态
 */
public enum RowStatus {
	/** add新加的行 */
	ADD,
	/** deleteSelectRow删除的行 */
	DEL,
	/** 加载后修改过的行 */
	UPDATE,
	/** 加载后未动的行 */
	OLD
}
