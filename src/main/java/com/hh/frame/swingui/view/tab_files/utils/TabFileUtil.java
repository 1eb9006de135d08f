/*
 * Static helpers for a Swing file-table view. Copy, cut and delete choose a progress
 * implementation from the source and destination file kinds (local, SFTP, FTP), wrap it in a
 * background task registered with BgRunMgr, and refresh the affected tables once that task
 * finishes. Copy and cut go through private selectors that throw a localized exception for
 * unsupported kind pairs. The class also holds UI state set by callers (dialog icon, parent
 * window), loads its language resources when the class loads, and converts between byte counts and
 * readable size strings.
 */
package com.hh.frame.swingui.view.tab_files.utils;

import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.FileTypeEnum;
import com.hh.frame.file_client.IFile;
import com.hh.frame.file_client.SFtpFile;
import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.file_client.fileProgress.ProgressType;
import com.hh.frame.file_client.fileProgress.progress.ProgressUtil;
import com.hh.frame.lang.LangMgr;
import com.hh.frame.lang.LangUtil;
import com.hh.frame.swingui.view.container.HWindow;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab_files.background.BgRunMgr;
import com.hh.frame.swingui.view.tab_files.background.BgTask;
import com.hh.frame.swingui.view.tab_files.common.FileTablebHeader;
import com.hh.frame.swingui.view.tab_files.common.HFileTable;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.ImageIcon;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

public class TabFileUtil {

	/**
	 * The class name serves as the LangMgr domain, so getLang only finds keys merged by the static
	 * block below.
	 */
	private static final String DOMAIN_NAME=TabFileUtil.class.getName();
	private static final String IMGS_ROOT = "images";
	@SuppressWarnings("all")
	private static ImageIcon dialogIcon;
	private static HWindow window;
	private static final HWindow NO_PARENT = new HWindow() {
	};

	static {
		// Runs once at class load, before any getLang call can look up messages such as the
		// unsupported-transfer texts.
		LangMgr.merge(DOMAIN_NAME, LangUtil.loadLangRes(TabFileUtil.class));
	}
	
	public static ImageIcon getImage(String name) {
		// The path has no leading slash, so it resolves inside this class's package; a missing
		// image fails here with a NullPointerException rather than producing an empty icon.
		return new ImageIcon(Objects.requireNonNull(TabFileUtil.class.getResource(IMGS_ROOT + "/" + name)));
	}

	public static void setDialogIcon(ImageIcon dialogIcon){
		TabFileUtil.dialogIcon = dialogIcon;
	}

	public static ImageIcon getDialogIcon(){
		return dialogIcon;
	}

	/**
	 * Without a parent window set, a window-less stand-in is returned, so popups and dialogs open
	 * without an owner.
	 */
	public static HWindow getParentWindow() {
		return window != null ? window : NO_PARENT;
	}

	public static void setParentWindow(HWindow window) {
		TabFileUtil.window = window;
	}

	public static String getFileName(HTabRowBean b) {
		String fileName;
		// Prefers the current row's name and falls back to the old row when there is no current
		// row or it has no fileName entry.
		if (b.getCurrRow() != null && b.getCurrRow().get(FileTablebHeader.fileName.name()) != null) {
			fileName = b.getCurrRow().get(FileTablebHeader.fileName.name());
		} else {
			fileName = b.getOldRow().get(FileTablebHeader.fileName.name());
		}
		return fileName;
	}

	public static int getThreadCount(ProgressType type){
		// Local copy, local move and SFTP download get 5 threads; every other type, including
		// uploads and deletes, gets 1.
		switch (type) {
			case local_copy:
				return 5;
			case local_move:
				return 5;
			case sftp_download:
				return 5;
			default:
				return 1;
		}
	}

	public static void copy(List<BaseFile> bs, IFile f, HFileTable fileTable) throws Exception {
		// Null comes back for an empty list or an unmapped kind pair, and then nothing is
		// scheduled.
		IProgress progress = getCopyProgress(bs, f);
		if (progress != null) {
			BgTask task = new BgTask(progress) {
				@Override
				protected void done() {
					// The base completion runs first, and only then is the destination table
					// reloaded to show the new files.
					super.done();
					fileTable.refresh();
				}
			};
			// The task is registered with the background manager before it starts.
			BgRunMgr.addTask(task);
			task.excuteTask();
		}
	}

	public static void cut(List<BaseFile> bs, IFile f, HFileTable fileTable, HFileTable lastCutSourceTable)
			throws Exception {
		IProgress progress = getMoveProgress(bs, f);
		if (progress != null) {
			BgTask task = new BgTask(progress) {
				@Override
				protected void done() {
					super.done();
					// A move changes both sides, so the source table is refreshed as well when the
					// caller supplied one.
					fileTable.refresh();
					if (lastCutSourceTable != null) {
						lastCutSourceTable.refresh();
					}
				}
			};
			BgRunMgr.addTask(task);
			task.excuteTask();
		}
	}

	public static void delete(List<BaseFile> bs, HFileTable fileTable) throws Exception {
		// Only the first entry's kind is read, so the whole list is treated as that kind; an empty
		// list makes bs.get(0) throw IndexOutOfBoundsException, unlike copy and cut.
		FileTypeEnum srcType = bs.get(0).getIfile().getType();
		IProgress progress = null;
		switch (srcType) {
			case local:
				progress = ProgressUtil.getDeleteProgress(bs, ProgressType.local_delete);
				break;
			case sftp:
				progress = ProgressUtil.getDeleteProgress(bs, ProgressType.sftp_delete);
				break;
			case ftp:
				progress = ProgressUtil.getDeleteProgress(bs, ProgressType.ftp_delete);
				break;
			default:
				break;
		}
		if (progress != null) {
			BgTask task = new BgTask(progress) {
				@Override
				protected void done() {
					super.done();
					fileTable.refresh();
				}
			};
			BgRunMgr.addTask(task);
			task.excuteTask();
		}
	}

	public static BaseFile toBaseFile(File f) throws IOException {
		// The BaseFile gets a null IFile; the times come from NIO attributes, and readAttributes
		// throws IOException if the path no longer exists.
		BaseFile bsf = new BaseFile(null);
		bsf.setName(f.getName());
		bsf.setDir(f.isDirectory());
		bsf.setSize(f.length());
		bsf.setAbsolutePath(f.getAbsolutePath());
		Path path = Paths.get(f.getAbsolutePath());
		BasicFileAttributes ra = Files.readAttributes(path, BasicFileAttributes.class);
		bsf.setAccessTime(ra.lastAccessTime().toMillis());
		bsf.setCreateTime(ra.creationTime().toMillis());
		return bsf;
	}

	/**
	 * Returns only a free name, not a path. Example: if "a.txt" exists, "a_副本(1).txt" is tried,
	 * then "(2)" and so on. A directory or an extension-less "docs" becomes "docs_副本(1)". A name
	 * that is already free comes back unchanged.
	 */
	public static String genFileName(String fileName, boolean isDir, File baseDir) {
		File desFile = new File(baseDir, fileName);
		int count = 1;
		// Directories keep their full name as the base, so a dotted directory name is not split at
		// its dot.
		if (isDir || FilenameUtils.indexOfExtension(fileName) == -1) {
			while (desFile.exists()) {
				desFile = new File(baseDir, fileName + "_副本(" + count + ")");
				count++;
			}
		} else {
			while (desFile.exists()) {
				desFile = new File(baseDir, FilenameUtils.getBaseName(fileName) + "_副本(" + count + ")" + '.'
						+ FilenameUtils.getExtension(fileName));
				count++;
			}
		}
		return desFile.getName();
	}

	public static String getLang(String key){
		return LangMgr.getValue(DOMAIN_NAME, key);
	};

	/**
	 * Unlike copy, the transfer cases here pass true to ProgressUtil, and SFTP-to-SFTP is refused
	 * even on the same host. A destination kind outside the three handled leaves the result null.
	 */
	private static IProgress getMoveProgress(List<BaseFile> bs, IFile f) throws Exception {
		if (bs.isEmpty()) {
			return null;
		}
		FileTypeEnum srcType = bs.get(0).getIfile().getType();
		FileTypeEnum destType = f.getType();
		IProgress progress = null;
		switch (srcType) {
			case local:
				if (FileTypeEnum.local == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.local_move);
				} else if (FileTypeEnum.sftp == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.sftp_upload, true);
				} else if (FileTypeEnum.ftp == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.ftp_upload, true);
				}
				break;
			case sftp:
				if (FileTypeEnum.local == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.sftp_download, true);
				} else if (FileTypeEnum.sftp == destType) {
					throw new Exception(String.format(getLang("notSupportFtpCopy"),"SFTP"));
				} else if (FileTypeEnum.ftp == destType) {
					throw new Exception(getLang("notSupportSftpToFtp"));
				}
				break;
			case ftp:
				if (FileTypeEnum.local == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.ftp_download, true);
				} else if (FileTypeEnum.ftp == destType) {
					throw new Exception(String.format(getLang("notSupportFtpCopy"),"FTP"));
				} else if (FileTypeEnum.sftp == destType) {
					throw new Exception(getLang("notSupportFtpToSftp"));
				}
				break;
			default:
				break;
		}
		return progress;
	}

	private static IProgress getCopyProgress(List<BaseFile> bs, IFile f) throws Exception {
		if (bs.isEmpty()) {
			return null;
		}
		FileTypeEnum srcType = bs.get(0).getIfile().getType();
		FileTypeEnum destType = f.getType();
		IProgress progress = null;
		switch (srcType) {
			case local:
				if (FileTypeEnum.local == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.local_copy);
				} else if (FileTypeEnum.sftp == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.sftp_upload);
				} else if (FileTypeEnum.ftp == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.ftp_upload);
				}
				break;
			case sftp:
				if (FileTypeEnum.local == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.sftp_download);
				} else if (FileTypeEnum.sftp == destType) {
					// Both sides are cast to SFtpFile; a server-side sftp_copy is only possible
					// when source and destination share a host, otherwise a localized error is
					// thrown.
					if (((SFtpFile) f).isSameHost((SFtpFile) bs.get(0).getIfile())) {
						progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.sftp_copy);
					} else {
						throw new Exception(String.format(getLang("notSupportDiffServer"),"SFTP"));
					}
				} else if (FileTypeEnum.ftp == destType) {
					throw new Exception(getLang("notSupportSftpToFtp"));
				}
				break;
			case ftp:
				if (FileTypeEnum.local == destType) {
					progress = ProgressUtil.toCopyOrMoveProgress(bs, f, ProgressType.ftp_download);
				} else if (FileTypeEnum.ftp == destType) {
					throw new Exception(String.format(getLang("notSupportFtpCopy"),"FTP"));
				} else if (FileTypeEnum.sftp == destType) {
					throw new Exception(getLang("notSupportFtpToSftp"));
				}
				break;
			default:
				break;
		}
		return progress;
	}

	/**
	 * The list position is the power of 1024, so "KB" at 1 means 1024 bytes; readableFileSize and
	 * strToByteSize both rely on this order.
	 */
	public static final List<String> SIZE_UNITS = Arrays.asList("B", "KB", "MB", "GB", "TB", "PB", "EB");

	public static String readableFileSize(long size) {
		if (size <= 0) {
			return "0";
		}
		// This is floor(log base 1024 of size). Example: 1536 gives about 1.058, so 1, and
		// 1536/1024 formats as "1.5 KB". The largest long reaches 6, which is still "EB".
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#.##").format(size / Math.pow(1024, digitGroups)) + " "
				+ SIZE_UNITS.get(digitGroups);
	}

	public static BigDecimal strToByteSize(String fileSize) {
		// Expects the "number unit" form produced by readableFileSize, split on one space; blank
		// input or "0" yields 0.
		if (StringUtils.isNoneBlank(fileSize) && !"0".equals(fileSize.trim())) {
			String[] split = fileSize.split(" ");
			int index = SIZE_UNITS.indexOf(split[1].trim());
			BigDecimal decimalSize = new BigDecimal(split[0].trim());
			// Example: "1.5 KB" gives index 1, and 1.5 times 1024.0 gives 1536.00, because valueOf
			// of a double carries a scale of one.
			BigDecimal decimal = BigDecimal.valueOf(Math.pow(1024, index));
			return decimalSize.multiply(decimal);
		}
		return BigDecimal.valueOf(0);
	}
	
	/**
	 * Prints the byte count parsed from a sample size string.
	 */
	public static void main(String[] args) {
		System.out.println(strToByteSize("3.24 PB"));
	}
}
