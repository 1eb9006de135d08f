/*
 * Column keys of a file table; each constant's name() is both the column name and the row-map key.
 */
package com.hh.frame.swingui.view.tab_files.common;

public enum FileTablebHeader
{
	fileName,
	fileSize,
	fileType,
	createTime,
	modifyTime,
	
	filePath, fileIsDir
}
