/*
 * Builds the attributes dialog for one file: an editable name, read-only times, type, permission
 * and link details, a live size readout and the full path, with OK and cancel buttons. init() lays
 * out the panel and starts a background size count, and show() then hooks window closing and
 * displays the dialog. The nested SwingWorker runs on its own one-thread pool and picks a counter
 * by the file's storage type. It republishes the running byte total to the size label until the
 * counter reports DONE. Each path that closes the dialog also stops that count.
 */
package com.hh.frame.swingui.view.tab_files.menu;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.common.util.DateUtil;
import com.hh.frame.common.util.OtherUtil;
import com.hh.frame.common.util.SleepUtil;
import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.FileTypeEnum;
import com.hh.frame.file_client.fileProgress.progress.thread.count.CountFtpThread;
import com.hh.frame.file_client.fileProgress.progress.thread.count.CountLocalThread;
import com.hh.frame.file_client.fileProgress.progress.thread.count.CountSftpThread;
import com.hh.frame.file_client.fileProgress.progress.thread.count.CountThread;
import com.hh.frame.swingui.view.abs.AbsInput;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.TextAreaInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.input.WithLabelInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.tab_files.utils.TabFileUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;

class AttrComp {
	private final BaseFile file;
	/**
	 * Created in init(), so the close hook and both buttons depend on init() having run first.
	 */
	private DirSizeCount sizeCount;

	public AttrComp(BaseFile f) {
		this.file = f;
	}

	private HDialog dialog;
	private HPanel panel;

	public void show(HDialog dialog) {
		try {
			init();
			// Assigning this after init() works because the buttons built there read the field
			// only when clicked.
			this.dialog = dialog;
			// Stops the count when the user closes the window frame; cancel and OK stop it
			// themselves.
			dialog.getWindow().addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					sizeCount.stopTask();
				}
			});
			this.dialog.setWindowTitle(TabFileUtil.getLang("attributes"));
			dialog.setRootPanel(panel);
			dialog.show();
		} catch (Exception e) {
			PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
		}
	}

	private void init() {
		panel = new HPanel(new HDivLayout(0, 15, GridSplitEnum.C12));
		HPanel nameInputPanel = new HPanel();
		final TextInput nameInput = new TextInput();
		nameInput.setValue(file.getName());
		nameInputPanel.add(nameInput);
		nameInputPanel.setTitle(TabFileUtil.getLang("file_name"));
		panel.add(nameInputPanel);

		HPanel infoPanel = new HPanel();
		// The create and access times are passed to java.util.Date as millisecond values before
		// DateUtil formats them.
		infoPanel.add(getLabelInput(TabFileUtil.getLang("create_time"), getTextInput(DateUtil.dateToStr(new Date(file.getCreateTime()), false))));
		infoPanel.add(getLabelInput(TabFileUtil.getLang("last_access_time"), getTextInput(DateUtil.dateToStr(new Date(file.getAccessTime()), false))));
		infoPanel.add(getLabelInput(TabFileUtil.getLang("is_dir"), getTextInput(String.valueOf(file.isDir()))));
		// Rows for permissions and the real path appear only when they apply: a blank permission
		// string or a non-link file adds no row.
		if (!StringUtils.isBlank(file.getPermissionsString())) {
			infoPanel.add(getLabelInput(TabFileUtil.getLang("file_perm"), getTextInput(file.getPermissionsString())));
		}
		if (file.getType().equals(BaseFile.fileType.link)) {
			infoPanel.add(getLabelInput(TabFileUtil.getLang("real_path"), getTextInput(file.getLinkPath())));
		}
		// The size row starts empty and DirSizeCount fills it in as counting proceeds, so the
		// dialog opens without waiting for a large directory.
		LabelInput input = getTextInput("");
		infoPanel.add(getLabelInput(TabFileUtil.getLang("file_size"), input));
		sizeCount = new DirSizeCount(file, input);
		sizeCount.excuteTask();
		infoPanel.setTitle(TabFileUtil.getLang("file_info"));
		panel.add(infoPanel);
		HPanel pathPanel = new HPanel();
		TextAreaInput areaInput = new TextAreaInput("xxxxx");
		areaInput.setRows(3);
		areaInput.setValue(file.getAbsolutePath());
		areaInput.setEnabled(false);
		pathPanel.add(areaInput);
		pathPanel.setTitle(TabFileUtil.getLang("path"));
		panel.add(pathPanel);
		HBarPanel butPanel = new HBarPanel();
		HButton button = new HButton(TabFileUtil.getLang("cancel")) {
			@Override
			protected void onClick() {
				// dispose raises no windowClosing, so the count is stopped here.
				sizeCount.stopTask();
				dialog.dispose();
			}
		};
		HButton qdBtn = new HButton(TabFileUtil.getLang("sure")) {
			@Override
			protected void onClick() {
				try {
					// A blank name is rejected before any rename; the error popup appears and the
					// dialog stays open.
					if (StringUtils.isBlank(nameInput.getValue())) {
						throw new Exception(TabFileUtil.getLang("name_null_tip"));
					} else {
						// The rename runs only when the name changed, through the IFile that owns
						// the file, with old and new names. If it throws, the catch shows the
						// error, and the dialog and the count keep running.
						if (!nameInput.getValue().equals(file.getName())) {
							file.getIfile().rename(file.getName(), nameInput.getValue());
						}
					}
					sizeCount.stopTask();
					dialog.dispose();
				} catch (Exception e) {
					PopPaneUtil.error(TabFileUtil.getParentWindow().getWindow(), e);
				}
			}
		};
		butPanel.add(qdBtn);
		butPanel.add(button);
		panel.add(butPanel);
	}

	private LabelInput getTextInput(String text) {
		LabelInput input = new LabelInput();
		input.setValue(text);
		return input;
	}

	private WithLabelInput getLabelInput(String label, AbsInput input) {
		HDivLayout layout = new HDivLayout(GridSplitEnum.C4);
		layout.setMaxWidth(400);
		HPanel hPanel = new HPanel(layout);

		return new WithLabelInput(hPanel, label, input);
	}

	/**
	 * 在后台线程中统计文件或目录大小，并实时刷新显示
	 */
	class DirSizeCount extends SwingWorker<Boolean, Long> {
		private BaseFile f;
		private LabelInput input;
		/**
		 * Single-thread pool that runs only this worker; done() and stopTask() shut it down.
		 */
		private ExecutorService es;
		private CountThread count = null;

		public DirSizeCount(BaseFile f, LabelInput input) {
			this.f = f;
			this.input = input;
			this.es = Executors.newFixedThreadPool(1);
		}

		@Override
		protected Boolean doInBackground() throws Exception {
			// Local files reach the counter as a java.io.File built from the absolute path, while
			// the sftp and ftp counters take the BaseFile itself. Any other type leaves count
			// unset.
			if (f.getIfile().getType() == FileTypeEnum.local) {
				List<File> fs = new ArrayList<>();
				fs.add(new File(f.getAbsolutePath()));
				count = new CountLocalThread(fs);
			} else if (f.getIfile().getType() == FileTypeEnum.sftp) {
				List<BaseFile> fs = new ArrayList<>();
				fs.add(f);
				count = new CountSftpThread(fs);
			} else if (f.getIfile().getType() == FileTypeEnum.ftp) {
				List<BaseFile> fs = new ArrayList<>();
				fs.add(f);
				count = new CountFtpThread(fs);
			}
			if (count != null) {
				count.start();
			}
			// Polls the counter's running total and publishes one reading per pass until its
			// status becomes DONE.
			while (count.getStatus() != JobStatus.DONE) {
				publish(count.getSize());
				SleepUtil.sleep100();
			}
			// A last publish after DONE makes the label end on the final total, even if counting
			// finished between two polls.
			publish(count.getSize());
			return true;
		}

		@Override
		protected void process(List<Long> chunks) {
			for (Long size : chunks) {
				// For a size of 2048, for example, the text is the formatted size followed by
				// (2048字节).
				String sizeStr = String.format("%s(%s字节)", OtherUtil.formatFileSize(size), size);
				input.setValue(sizeStr);
			}
		}

		@Override
		protected void done() {
			// The pool exists only for this worker, so it is shut down once the background work
			// ends, whether normally or by exception.
			es.shutdown();
		}

		public void excuteTask() {
			// SwingWorker is a Runnable, so this pool runs it instead of SwingWorker's shared
			// executor; a SwingWorker runs only once, so this is meant to be called once.
			es.execute(this);
		}

		public void stopTask() {
			// The counter is stopped only while it has not reached DONE; it is null until the
			// background thread has created it, and for an unsupported file type.
			if (count != null && count.getStatus() != JobStatus.DONE) {
				count.stopCount();
			}
			// shutdown() does not interrupt a worker that is already running; it only stops the
			// pool from taking new tasks.
			if (!es.isTerminated()) {
				es.shutdown();
			}
		}
	}
}
