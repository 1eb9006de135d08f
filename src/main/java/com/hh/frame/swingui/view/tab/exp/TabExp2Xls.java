/*
 * Writes getLines() to a single-sheet .xls workbook, with the header at row 0 and every value
 * stored as a text cell. The try-with-resources closes both the workbook and the file stream, even
 * on failure.
 */
package com.hh.frame.swingui.view.tab.exp;

import com.hh.frame.swingui.view.tab.HTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 导出Excel(.xls)
 */
public class TabExp2Xls extends AbsTabExp2File {

	public TabExp2Xls(HTable tab, File file) {
		super(tab, file);
	}

	@Override
	public void exp() throws Exception {
		try (HSSFWorkbook book = new HSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
			HSSFSheet sheet = book.createSheet();
			List<List<String>> lines = getLines();
			// Sheet row r is line r, so data rows start at 1; the .xls format holds at most 65536
			// rows per sheet.
			for (int r = 0; r < lines.size(); r++) {
				HSSFRow row = sheet.createRow(r);
				for (int c = 0; c < lines.get(r).size(); c++) {
					row.createCell(c).setCellValue(lines.get(r).get(c));
				}
			}
			book.write(out);
		}
	}
}
