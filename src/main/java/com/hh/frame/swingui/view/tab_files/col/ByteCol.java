/*
 * Shows a file-size column: cell text made only of digits is turned into a readable size by
 * TabFileUtil, and any other text is shown unchanged.
 */
package com.hh.frame.swingui.view.tab_files.col;

import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ByteCol extends DataCol
{
	public ByteCol(String name, String text)
	{
		super(name, text);
	}
	
	@Override
	public String getCellValue(int rowIndex, Map<String, String> rowDataMap)
	{
		String v = super.getCellValue(rowIndex, rowDataMap);
		
		// A minus sign or decimal point fails this check. A digit string too long for a long makes
		// parseLong throw.
		if (StringUtils.isNumeric(v))
			return TabFileUtil.readableFileSize(Long.parseLong(v));
		return v;
	}
}
