/*
 * Builds an interactive Swing window for exercising ClipboardUtil: a radio group picks a content
 * type, the body shows that type's view, and toolbar buttons load, clear or save back the
 * clipboard. Static fields are the shared state. currentImg, currentFiles and rtfSFile hold what
 * saveToClips puts back, and both switchBtn and showContent reset them before filling the view.
 * main must create the panes, htmlArea and dialog before the helper panels and toolbar are built,
 * because those helpers read the fields directly. RTF and image content pass through files in
 * tempDir.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.FileOpenButton;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.input.RadioGroupInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.textEditor.HTextArea;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.ClipboardUtil;
import com.hh.frame.swingui.view.util.ImgUtil;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class ClipboardUtilTest {

	private static LastPanel lastPanel;
	private static HTextArea content;

	private static HTextArea htmlArea; // 用于编辑html
	private static JEditorPane editorPane;// 用于显示html
	private static JEditorPane rtfPane; // 用于显示rtf

	private static HPanel contentPanel;
	private static HBarPanel barPanel;

	private static RadioGroupInput radioGroupInput;

	/**
	 * These three stay null until content of their type is shown or loaded, and saveToClips
	 * refuses the matching type while they are null.
	 */
	private static ImageIcon currentImg; // 图片 类型
	private static File rtfSFile; // 当前 rtf
	private static List<File> currentFiles; // 当前文件列表

	private static HDialog dialog;

	private static HPanel htmlDPanel;
	private static HPanel rtfDPanel;

	/**
	 * Read from the system property clipboard.tempDir, falling back to the path shown; main
	 * empties this directory on start or creates it if absent.
	 */
	private static final File tempDir = new File(System.getProperty("clipboard.tempDir", "D:/test"));

	public static void main(String[] args) {
		try {

			// Wiping the directory first keeps temp files from earlier runs from piling up, since
			// files made here are deleted only at JVM exit.
			if (tempDir.exists())
				FileUtils.cleanDirectory(tempDir);
			else
				FileUtils.forceMkdir(tempDir);

			HHSwingUi.init();

			editorPane = new JEditorPane("text/html", "");
			rtfPane = new JEditorPane("text/rtf",
					"");
			rtfPane.setEditable(false);
			contentPanel = new HPanel();
			lastPanel = new LastPanel();
			contentPanel.setLastPanel(lastPanel);

			HPanel groupPanel = new HPanel(
					new HDivLayout(GridSplitEnum.C2, GridSplitEnum.C2, GridSplitEnum.C2, GridSplitEnum.C2, GridSplitEnum.C2));

			radioGroupInput = new RadioGroupInput("typeGroup", groupPanel);

			radioGroupInput.add(ClipboardUtil.ContentType.STRING.name(), "文本");
			radioGroupInput.add(ClipboardUtil.ContentType.RTF.name(), "RTF(富文本)");
			radioGroupInput.add(ClipboardUtil.ContentType.HTML.name(), "HTML");
			radioGroupInput.add(ClipboardUtil.ContentType.IMAGE.name(), "图片");
			radioGroupInput.add(ClipboardUtil.ContentType.FILE_LIST.name(),
					"文件");
			radioGroupInput.add(ClipboardUtil.ContentType.UNKNOWN.name(), "未知");
			// A null value occurs after ClearSelected and is ignored. A value matching no enum
			// name makes valueOf throw, which is reported in a popup.
			radioGroupInput.addItemListener((e1) -> {
				if (radioGroupInput.getValue() == null) return;
				try {
					switchBtn(ClipboardUtil.ContentType.valueOf(radioGroupInput.getValue()));
				} catch (Exception exception) {
					exception.printStackTrace();
					PopPaneUtil.error(exception);
				}
			});

			// content is created before the dialog and toolbar, whose handlers call setText and
			// getComp on it.
			content = new HTextArea(false, true);
			lastPanel.setHead(radioGroupInput.getComp());

			HFrame frame = new HFrame();

			// 获取htmlPanel
			dialog = new HDialog(new HFrame(), 800);
			htmlArea = new HTextArea(false, true);

			// Order matters here: getHtmlDialogPanel adds htmlArea, which must already exist, and
			// initToolbar assigns barPanel, which setToolBar reads on the next lines.
			htmlDPanel = getHtmlDialogPanel();
			rtfDPanel = getRtfFootPanel();
			initToolbar();
			frame.setToolBar(barPanel);
			frame.setRootPanel(contentPanel);
			frame.maximize();
			frame.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/** 初始化工具栏
	 */
	private static void initToolbar() {
		HBarLayout l = new HBarLayout();
		l.setAlign(AlignEnum.LEFT);
		l.setxGap(5);
		l.setBottomHeight(10);
		barPanel = new HBarPanel(l);

		HButton viewClips = new HButton("加载当前粘贴数据") {
			@Override
			protected void onClick() {
				try {
					// An empty clipboard stops with an error popup before refresh, so showContent
					// never runs on nothing.
					if (ClipboardUtil.isEmpty()) {
						PopPaneUtil.error("当前粘贴板无可粘贴数据");
						return;
					}
					refresh();
				} catch (Exception e) {
					e.printStackTrace();
					PopPaneUtil.error(e);
				}
			}
		};

		HButton clearClips = new HButton("清空粘贴板") {
			@Override
			protected void onClick() {
				ClipboardUtil.clear();
				// After the radio selection is cleared, the item listener sees a null value and
				// returns without switching views.
				radioGroupInput.ClearSelected();
				lastPanel.setWithScroll(new HPanel().getComp());
				lastPanel.setFoot(new JLabel());
				PopPaneUtil.info("清空粘贴板成功！");

			}
		};

		HButton putToClips = new HButton("当前内容保存到粘贴板") {
			@Override
			protected void onClick() {
				try {
					// Nothing is saved while no type is selected; a save failure shows its message
					// in an info popup rather than an error one.
					if (!StringUtils.isBlank(radioGroupInput.getValue())) {
						saveToClips(ClipboardUtil.ContentType.valueOf(radioGroupInput.getValue()));
						PopPaneUtil.info("保存成功！");
					}
				} catch (Exception e) {
					PopPaneUtil.info("保存失败！" + e.getMessage());
				}
			}
		};

		barPanel.add(viewClips);
		barPanel.add(clearClips);
		barPanel.add(putToClips);
	}


	/** 按粘贴板内容类型刷新显示
	 */
	private static void refresh() throws Exception {
		// The selection is set from the clipboard's own type, and showContent runs after it, so
		// the clipboard contents are what remain on screen.
		radioGroupInput.setSelected(ClipboardUtil.getContentType().toString());
		showContent();
	}

	/** 当前内容保存到粘贴板
	 */
	private static void saveToClips(ClipboardUtil.ContentType type) throws Exception {
		// HTML and STRING take whatever text their areas hold, even empty text. The other types
		// need the matching field loaded first, and UNKNOWN always fails.
		switch (type) {
			case HTML : // html字符串
				ClipboardUtil.putHtml(htmlArea.getArea().getTextArea().getText());
				break;
			case RTF : // rtf字符串
				if (rtfSFile == null) throw new Exception("当前无保存内容");
				ClipboardUtil.putRtf(FileUtils.readFileToByteArray(rtfSFile));
				break;
			case STRING : // 文本字符串

				ClipboardUtil.putText(content.getArea().getTextArea().getText());
				break;
			case IMAGE : // 图片

				if (currentImg == null) throw new Exception("当前无保存内容");
				ClipboardUtil.putImage(currentImg.getImage());

				break;
			case FILE_LIST : // 文件
				if (currentFiles == null) throw new Exception("当前无保存内容");
				ClipboardUtil.putFileList(currentFiles);
				break;
			case UNKNOWN : // 未知数据
				throw new Exception("当前无保存内容");
		}
		contentPanel.getComp().updateUI();
	}

	/** 切换
	 * @param type
	 */
	private static void switchBtn(ClipboardUtil.ContentType type) {
		// Resets the saved-content fields, so after switching type a save fails until something is
		// loaded again; for RTF that means choosing a file through the foot panel.
		currentImg = null;
		currentFiles = null;
		rtfSFile = null;
		content.setText("");
		// Each branch puts an empty view in the body and a foot control for loading content of
		// that type by hand. UNKNOWN and any unlisted value show the placeholder icon.
		switch (type) {
			case HTML : // html字符串
				lastPanel.setWithScroll(editorPane);
				lastPanel.setFoot(getLoadHtmlBtn().getComp());
				break;
			case RTF : // rtf字符串
				lastPanel.setWithScroll(rtfPane);
				lastPanel.setFoot(rtfDPanel.getComp());
				break;
			case STRING : // 文本字符串
				content.setEditable(true);
				lastPanel.set(content.getComp());
				lastPanel.setFoot(new JLabel());
				break;
			case IMAGE : // 图片
				lastPanel.set(new JLabel());
				lastPanel.setFoot(getLoadImgBtn().getComp());

				break;
			case FILE_LIST : // 文件
				lastPanel.set(new JLabel());
				lastPanel.setFoot(getLoadFileBtn().getComp());
				break;
			case UNKNOWN : // 未知数据
			default :
				lastPanel.set(getImgLabel(ImageUtil.getImageIcon("unknown_128.png")).getComp());
				lastPanel.setFoot(new JLabel());
		}
		contentPanel.getComp().updateUI();

	}

	/**
	 * Asks ClipboardUtil for the current type and clears every view and field before filling only
	 * the view for that type.
	 */
	private static void showContent() throws Exception {
		ClipboardUtil.ContentType type = ClipboardUtil.getContentType();
		currentImg = null;
		currentFiles = null;
		rtfSFile = null;
		editorPane.setText("");
		content.setText("");
		rtfPane.setText("");

		switch (type) {
			case HTML : // html字符串
				htmlArea.setText(ClipboardUtil.getHtml());
				editorPane.setText(ClipboardUtil.getHtml());
				lastPanel.setWithScroll(editorPane);
				lastPanel.setFoot(getLoadHtmlBtn().getComp());
				break;
			case RTF : // rtf字符串
				lastPanel.setWithScroll(rtfPane);
				// The clipboard RTF is read twice. readRtf copies it to a temp file, kept for
				// saving and opening, and a second reader fills rtfPane through the pane's editor
				// kit.
				rtfSFile = readRtf();
				try (Reader rtf = ClipboardUtil.getRtf()) {
					rtfPane.getEditorKit().read(rtf, rtfPane.getDocument(), 0);
				}
				lastPanel.setFoot(rtfDPanel.getComp());
				break;
			case STRING : // 文本字符串
				content.setEditable(true);
				content.setText(ClipboardUtil.getText());
				lastPanel.set(content.getComp());
				lastPanel.setFoot(new JLabel());
				break;
			case IMAGE : // 图片
				showImg();
				break;
			case FILE_LIST : // 文件
				List<File> fileList = ClipboardUtil.getFileList();
				showFileList(fileList);
				break;
			// UNKNOWN has no break and falls into default, which only breaks, so the placeholder
			// icon set here remains.
			case UNKNOWN : // 未知数据
				lastPanel.set(getImgLabel(ImageUtil.getImageIcon("unknown_128.png")).getComp());
				lastPanel.setFoot(new JLabel());
			default :
				break;
		}
		contentPanel.getComp().updateUI();
	}




	/** 展示文件
	 */
	private static void showFileList(List<File> fileList) {
		// A null list returns early and leaves the view and currentFiles as they were.
		if (fileList == null) return;

		StringBuilder buffer = new StringBuilder();

		// Writes one absolute path per line with the platform separator; two selected files give
		// two lines.
		for (File f : fileList) {
			buffer.append(f.getAbsolutePath());
			buffer.append(System.lineSeparator());
		}
		currentFiles = fileList;
		// The area is made read-only because edits to the listed paths would not change
		// currentFiles.
		content.setEditable(false);
		content.setText(buffer.toString());
		lastPanel.set(content.getComp());
		lastPanel.setFoot(getLoadFileBtn().getComp());
	}

	/** 展示图片
	 * @throws Exception
	 */
	private static void showImg() throws Exception {
		Image image = ClipboardUtil.getImage();
		if (image == null) throw new Exception("粘贴板无图片内容");
		// Works like CaptureTest's copy but writes into tempDir and throws an explicit exception
		// when the clipboard holds no image.
		File temp = File.createTempFile("tmp_", ".png", tempDir);
		BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null),
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bufferedImage.createGraphics();
		g.drawImage(image, null, null);
		ImageIO.write(bufferedImage, "png", temp);
		ImageIcon imageIcon = ImgUtil.readImgIcon(temp);
		currentImg = imageIcon;
		lastPanel.setWithScroll(getImgLabel(imageIcon).getComp());
		lastPanel.setFoot(getLoadImgBtn().getComp());
		temp.deleteOnExit();
	}

	private static HButton getLoadImgBtn() {
		FileOpenButton fileOpenButton = new FileOpenButton("载入图片") {
			public void onClick() {
				super.onClick();
				// A cancelled chooser yields no file, and the view and currentImg stay unchanged.
				File imgFile = getSelectedFile();
				if (imgFile != null) {
					ImageIcon icon = ImgUtil.readImgIcon(imgFile);
					lastPanel.setWithScroll(getImgLabel(icon).getComp());
					currentImg = icon;
				}
			}
		};
		fileOpenButton.addFilter("图片文件", "jpg", "jpeg", "png", "bmp",
				"gif");
		return fileOpenButton;
	}

	private static HButton getLoadRtfBtn() {
		return new HButton("点击保存到rtf文件并打开查看") {
			public void onClick() {
				try {
					if (rtfSFile == null) throw new Exception("当前粘贴板无rtf");
					// Hands the temp RTF file to rundll32 url.dll FileProtocolHandler through
					// Runtime.exec, a Windows command line; the program associated with the file
					// opens it.
					Runtime.getRuntime().exec("rundll32 url.dll FileProtocolHandler " + rtfSFile.getAbsolutePath());
				} catch (Exception e) {
					e.printStackTrace();
					PopPaneUtil.error(e);
				}
			}
		};
	}

	private static HButton getLoadHtmlBtn() {
		return new HButton("载入html") {
			public void onClick() {
				// Every click sets the same shared panel on the shared dialog again.
				dialog.setRootPanel(htmlDPanel);
				dialog.show();
			}
		};
	}

	private static HButton getLoadFileBtn() {
		return new HButton("载入路径") {
			public void onClick() {
				JFileChooser c = new JFileChooser();
				c.setMultiSelectionEnabled(true);
				c.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				c.setDialogTitle("选择");
				// Multiple files and directories can be picked; only an approved choice replaces
				// the list, through showFileList.
				int result = c.showOpenDialog(null);
				if (result == JFileChooser.APPROVE_OPTION) {
					File[] selectedFiles = c.getSelectedFiles();
					showFileList(Arrays.asList(selectedFiles));
				}
			}
		};

	}

	/** 获取显示图片的控件
	 * @param icon
	 * @return HImage
	 */
	private static HImage getImgLabel(ImageIcon icon) {

		HImage image = new HImage();

		image.setHAlign(AlignEnum.CENTER);
		image.setVAlign(AlignEnum.CENTER);

		image.setImg(icon);
		return image;
	}


	/** 获取html Dialog Panel
	 */
	private static HPanel getHtmlDialogPanel() {
		// Fills the editor with sample HTML so the dialog has text to save on first open.
		htmlArea.setText("\n" + "<!doctype html>\n" + "<html><head></head><body>\n"
				+ "<div class=\"header\" >测试网页<div>\n" + "<div class=\"coverimg\">\n"
				+ "<a href=\"//www.w3cschool.cn/doc_openjdk_8_web\" title=\"OpenJDK 8 Web\">\n"
				+ "<img class=\"pimgcover\" src=\"//atts.w3cschool.cn/attachments/cover/cover_doc_openjdk_8_web.png?t=1314520&amp;imageView2/1/w/150/h/84\" alt=\"OpenJDK 8 Web\">\n"
				+ "</a>\n" + "</div></body>\n" + "</html>");

		HPanel dPanel = new HPanel();
		dPanel.add(htmlArea);
		HButton saveBtn = new HButton("保存html到粘贴板") {
			@Override
			protected void onClick() {
				try {
					// On success the clipboard is reloaded into the view and the dialog hidden;
					// failures are only printed, and the dialog stays open.
					saveToClips(ClipboardUtil.ContentType.HTML);
					PopPaneUtil.info("粘贴成功");
					refresh();
					dialog.hide();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};

		dPanel.add(saveBtn);
		return dPanel;
	}

	/** 获取rtf footpanel
	 * @return HPanel
	 */
	private static HPanel getRtfFootPanel() {
		HPanel dPanel = new HPanel();
		HButton btn = getLoadRtfBtn();
		FileOpenButton fileOpenButton = new FileOpenButton("选择rtf文件,并保存到粘贴板") {
			public void onClick() {
				super.onClick();
				File rtfFile = getSelectedFile();
				if (rtfFile != null) {
					try {
						// refresh runs showContent, which resets rtfSFile and points it at a fresh
						// temp copy read from the clipboard, so it ends up on that copy and not on
						// the chosen file.
						rtfSFile = rtfFile;
						ClipboardUtil.putRtf(FileUtils.readFileToByteArray(rtfFile));
						refresh();
						PopPaneUtil.info("已保存到粘贴板");
					} catch (Exception e) {
						e.printStackTrace();
						PopPaneUtil.error(e);
					}
				}
			}
		};

		fileOpenButton.addFilter("rtf文件", "rtf");

		dPanel.add(btn);
		dPanel.add(fileOpenButton);
		return dPanel;
	}

	/** 读取粘贴板中的rtf并写入临时文件
	 * @return File
	 * @throws UnsupportedFlavorException 
	 */
	private static File readRtf() throws IOException, UnsupportedFlavorException {
		// Copies the clipboard RTF in chunks of up to 1024 chars into a temp file in tempDir,
		// using the platform default charset of OutputStreamWriter.
		File temp = File.createTempFile("tmp", ".rtf", tempDir);
		int wholeLength = 0;
		OutputStreamWriter osw = null;
		Reader reader = null;
		try {
			osw = new OutputStreamWriter(new FileOutputStream(temp));
			char[] c = new char[1024];
			reader = ClipboardUtil.getRtf();
			int leng;
			while ((leng = reader.read(c)) != -1) {
				// wholeLength stays 0, so each chunk is written from the start of the buffer with
				// its own length; 2500 chars arrive as 1024, 1024 and 452.
				osw.write(c, wholeLength, leng);
			}
			osw.flush();
			return temp;
		} finally {
			// Both streams are closed quietly in finally, so a close failure never hides the
			// result or the first exception.
			IOUtils.closeQuietly(osw);
			IOUtils.closeQuietly(reader);
		}
	}
}
