package com.hh.frame.swingui.view.binaryPanel;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.textEditor.HTextArea;
import com.hh.frame.swingui.view.textEditor.base.ConstantsEnum;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.SwingUtilities;

/**
 * 以十六进制方式显示二进制文件
 *
 */
public class HBinaryPanel extends HPanel{
	/**
	 * Each row shows 16 bytes, so this caps a load at 1,600,000 bytes before an exception is
	 * thrown.
	 */
	private static final int MAX_LINE = 100000;
	private HTextArea text = new HTextArea(false, false);
	private volatile JobStatus status;
	private volatile Exception exception;
	private volatile long timeUsed;
	private volatile long startTime;
	/**
	 * The thread of the latest load. An older load stops reading and leaves the state alone, and
	 * the new one waits for it before clearing the text, so their rows never mix.
	 */
	private volatile Thread loadThread;

	public HBinaryPanel() {
		text.setConstants(ConstantsEnum.SYNTAX_STYLE_NONE);
		add(text);
	}
	/**
	 * 返回异常
	 * @return
	 */
	public Exception getException() {
		return exception;
	}
	/**
	 * 取消任务
	 */
	public void cancelJob() {
		// Cancelling only flips the status. The read loop checks it before each byte and stops,
		// keeping any rows already appended.
		status = JobStatus.DONE;
	}
	/**
	 * 获取任务执行状态
	 * @return
	 */
	public JobStatus getStatus() {
		return status;
	}
	/**
	 * 返回执行时间
	 * @return
	 */
	public long getUsedTime() {
		// timeUsed stays 0 until the load thread finishes, so while it runs the elapsed time is
		// computed live.
		if(timeUsed == 0) {
			return System.currentTimeMillis() - startTime;
		}
		return timeUsed;
	}
	/**
	 * 加载文件
	 * @param filePath
	 */
	public void loadFile(String filePath) {
		// State is reset before the thread starts, so the getters describe the new job straight
		// away.
		status = JobStatus.RUNNING;
		exception = null;
		timeUsed = 0;
		startTime = System.currentTimeMillis();
		Thread last = loadThread;
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					if (last != null) {
						last.join();
					}
					loadBinaryFile(filePath);
				}catch (Exception e) {
					if (loadThread == this) {
						exception = e;
					}
				}finally {
					if (loadThread == this) {
						status = JobStatus.DONE;
						timeUsed = System.currentTimeMillis() - startTime;
					}
				}
			}
		};
		loadThread = thread;
		thread.start();
	}

	private void loadBinaryFile(String filePath) throws Exception {
		try (InputStream is = new BufferedInputStream(new FileInputStream(new File(filePath)))) {
			int bytesCounter = 0;
			int value = 0;
			StringBuilder sbHex = new StringBuilder();
			StringBuilder sbTxt = new StringBuilder();
			StringBuilder sbAll = new StringBuilder();
			text.setText("");
			int hexOffset = 0;
			while (status != JobStatus.DONE && loadThread == Thread.currentThread() && (value = is.read()) != -1) {
				// hexOffset grows only when a full row is written. After 100000 rows it is
				// 1,600,000, and the next byte throws.
				if(hexOffset / 16 >= MAX_LINE) {
					throw new Exception("文件超过100000行");
				}
				//convert to hex value with "X" formatter
				sbHex.append(String.format("%02X ", value));

				//If the char is printable ASCII, show it, otherwise show "."
				if (value > 0x1F && value < 0x7F) {
					sbTxt.append((char) value);
				} 
				else {
					sbTxt.append(".");
				}
				//if 16 bytes are read, reset the counter, 
				//clear the StringBuffers and go to next line
				if (bytesCounter == 0xF) {
					// The offset is 8 hex digits, e.g. the second row starts with "00000010".
					sbAll.append(String.format("%08X", hexOffset));
					sbAll.append("  ");
					sbAll.append(sbHex.toString());
					sbAll.append("\t");
					sbHex.setLength(0);
					sbAll.append(sbTxt.toString());
					sbAll.append("\n");
					// Each full row is appended on the event thread as soon as it is built, so
					// text appears while loading.
					String row = sbAll.toString();
					SwingUtilities.invokeAndWait(() -> text.getArea().getTextArea().append(row));
					sbAll.setLength(0);
					sbTxt.setLength(0);
					bytesCounter = 0;
					hexOffset += 16;
				} else {
					bytesCounter++;
				}
			}
			//Some chars remaining
			//填充三个空格，并显示最后的结果文本
			if (bytesCounter != 0) {
				// Three spaces stand in for each missing byte so the text column lines up. With 5
				// bytes left, 11 pads add 33 spaces.
				for ( ; bytesCounter < 16; bytesCounter++) {
					//Fill with three spaces, just like the hex values
					sbHex.append("   ");
				}
				sbAll.append(String.format("%08X", hexOffset));
				sbAll.append("  ");
				sbAll.append(sbHex.toString());
				sbAll.append("\t"); 
				sbAll.append(sbTxt.toString());
				// The last partial row gets no trailing newline.
				String row = sbAll.toString();
				SwingUtilities.invokeAndWait(() -> text.getArea().getTextArea().append(row));
				sbAll.setLength(0);
				hexOffset += 16;
			}
		}
	}
}
