/*
 * Holds one table row: its loaded values, current values and status. HTable creates it, its models
 * read cells through getRowMap, and cell edits write into currRow.
 */
package com.hh.frame.swingui.view.tab;

import java.util.HashMap;
import java.util.Map;

/**
 * 表格的一行:加载时的值、当前值和行状态。只由HTable创建。
 */
public class HTabRowBean {
	private RowStatus status;
	/**
	 * Null for rows added after loading.
	 */
	private Map<String, String> oldRow;
	private Map<String, String> currRow;

	HTabRowBean(RowStatus status, Map<String, String> oldRow, Map<String, String> currRow) {
		this.status = status;
		this.oldRow = oldRow;
		this.currRow = currRow;
	}

	public Map<String, String> getOldRow() {
		return oldRow;
	}

	public Map<String, String> getCurrRow() {
		return currRow;
	}

	public void setCurrRow(Map<String, String> currRow) {
		this.currRow = currRow;
	}

	public RowStatus getStatus() {
		return status;
	}

	public void setStatus(RowStatus status) {
		this.status = status;
	}

	/**
	 * 列取值用的行数据,当前行只有部分列时(如改名后)用加载时的值补齐
	 */
	Map<String, String> getRowMap() {
		// Returns currRow itself when it holds every loaded key, otherwise a merged copy. For
		// example, old {a=1,b=2} and current {a=3} give {a=3,b=2}; writes to that copy are not
		// kept.
		if (oldRow == null || currRow.keySet().containsAll(oldRow.keySet())) return currRow;
		Map<String, String> m = new HashMap<>(oldRow);
		m.putAll(currRow);
		return m;
	}

	@Override
	public String toString() {
		return status + " currRow=" + currRow + " oldRow=" + oldRow;
	}
}
