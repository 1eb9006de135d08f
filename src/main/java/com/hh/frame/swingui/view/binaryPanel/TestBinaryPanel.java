/*
 * Demo frame for HBinaryPanel: one toolbar button picks a file, calls loadFile on it and starts a
 * watcher thread that prints the elapsed time each second until the panel reports DONE, then
 * prints the stored exception, giving up after 100 rounds. The other button calls cancelJob, which
 * sets the status to DONE so the loader stops reading and the watcher ends at its next check.
 */
package com.hh.frame.swingui.view.binaryPanel;

import com.hh.frame.common.base.JobStatus;
import com.hh.frame.lang.LangEnum;
import com.hh.frame.lang.LangMgr;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.io.File;

import javax.swing.JFileChooser;

public class TestBinaryPanel {

	public static void main(String[] args) {
		HFrame hFrame = init();
		hFrame.show();
	}
	
	public static HFrame init() {
		// A failure to set up the UI look is only printed, and the demo goes on with the default
		// look.
		try {
			HHSwingUi.init();
		}catch (Exception e) {
			e.printStackTrace();
		}
		LangMgr.setDefaultLang(LangEnum.ZH);
		HFrame hFrame = new HFrame(800);
		HBinaryPanel binaryPanel = new HBinaryPanel();
		HBarPanel rigthCompBar = new HBarPanel();
		rigthCompBar.add(new HButton("选择二进制文件") {
			@Override
			public void onClick() {
				JFileChooser fileChooser = new JFileChooser();
		        int result = fileChooser.showOpenDialog(getComp());
		        if (result == JFileChooser.APPROVE_OPTION) {
		            File selectedFile = fileChooser.getSelectedFile();
		            System.out.println("Selected file: " + selectedFile.getAbsolutePath());
		            binaryPanel.loadFile(selectedFile.getAbsolutePath());
		            // loadFile has already set the status to RUNNING before this thread starts, so
		            // its first check cannot see a DONE left over from an earlier load.
		            Thread thread = new Thread() {
		            	@Override
		            	public void run() {
		            		for(int i=0;i<100;i++) {
			            		System.out.println("time used:"+binaryPanel.getUsedTime());
			            		try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
			            		if(binaryPanel.getStatus() == JobStatus.DONE) {
			            			System.out.println("Job is done!");
			            			System.out.println(binaryPanel.getException());
			            			return;
			            		}
		            		}
		            	}
		            };
		            thread.start();
		        }
			}
		});
		rigthCompBar.add(new HButton("取消") {
			@Override
			public void onClick() {
				binaryPanel.cancelJob();
			}
		});
		hFrame.setRootPanel(binaryPanel);
		hFrame.setToolBar(rigthCompBar);
		return hFrame;
	}
}
