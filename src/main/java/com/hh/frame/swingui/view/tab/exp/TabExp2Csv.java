/*
 * Writes getLines() as CSV in UTF-8, starting with a byte-order mark and ending every record with
 * CRLF; the whole file is built in memory before one write.
 */
package com.hh.frame.swingui.view.tab.exp;

import com.hh.frame.swingui.view.tab.HTable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * 导出CSV,UTF-8带BOM(Excel能显示中文)
 */
public class TabExp2Csv extends AbsTabExp2File {

	public TabExp2Csv(HTable tab, File file) {
		super(tab, file);
	}

	@Override
	public void exp() throws Exception {
		StringBuilder sb = new StringBuilder("\uFEFF");
		for (List<String> line : getLines()) {
			for (int i = 0; i < line.size(); i++) {
				String v = line.get(i);
				if (i > 0) sb.append(',');
				// Quotes a value holding a comma, quote, CR or LF and doubles inner quotes, e.g.
				// a"b becomes "a""b"; (?s) lets the pattern match across line breaks.
				if (v.matches("(?s).*[,\"\\r\\n].*")) v = '"' + v.replace("\"", "\"\"") + '"';
				sb.append(v);
			}
			sb.append("\r\n");
		}
		Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
	}
}
