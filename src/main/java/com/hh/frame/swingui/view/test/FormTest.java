/*
 * Builds a demo window that stacks, in one scroll pane, a menu bar, a toolbar, labelled inputs, a
 * grid row, radio and check groups, a text area and a file-copy panel. main calls HHSwingUi.init,
 * builds the frame from getPanel on the Swing event thread, then fills the shared icons array. The
 * bottom bar's buttons find the inputs again through the scroll pane by the ids given when they
 * were built, and fill, read or clear them. The about dialog steps through icons with the shared
 * imgIndex, and the copy panel writes progress into the shared progressBar from a worker thread.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.abs.AbsInput;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HGridPanel;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HScrollPane;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.ctrl.HImgButton;
import com.hh.frame.swingui.view.hmenu.HMenu;
import com.hh.frame.swingui.view.hmenu.HMenuBar;
import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.input.CheckGroupInput;
import com.hh.frame.swingui.view.input.DateTimePickerInput;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.PasswordInput;
import com.hh.frame.swingui.view.input.ProgressBarInput;
import com.hh.frame.swingui.view.input.RadioGroupInput;
import com.hh.frame.swingui.view.input.SelectBox;
import com.hh.frame.swingui.view.input.TextAreaInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.input.WithLabelInput;
import com.hh.frame.swingui.view.input.fc.DirChooserInput;
import com.hh.frame.swingui.view.input.fc.FileChooserInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.layout.HGridLayout;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;
import com.hh.frame.swingui.view.util.VerifyUtil;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 表单和多种输入框显示
 *
 */
public class FormTest {

	/**
	 * Ids under which the inputs are registered. The bottom bar's handlers look each input up
	 * again by the same string, so an id here must match the one given to setId or to the input's
	 * constructor.
	 */
	private static final String USER_NAME_INPUT = "userNameInput";
	private static final String PASSWORD_INPUT = "passwordInput";
	private static final String SEARCH_INPUT = "searchInput";
	private static final String NUM_INPUT_NAME = "numInput";
	private static final String DB_TYPE_NAME = "dbType";
	private static final String RADIO_GROUP = "radioGroup";
	private static final String CHECK_GROUP = "CheckGroup";
	private static final String TEXT_TEXTAREA = "textTextArea";
	private static final String DATE_TIME_INPUT = "dateTimeInput";
	private static final String File_CHOOSER = "FileChooser";
	private static HFrame hFrame;
	/**
	 * Filled in main, and read by getAbout and showAbout through icons[imgIndex]. The wrap logic
	 * in the about buttons keeps imgIndex within 0 to 3, matching the four slots.
	 */
	private static final ImageIcon[] icons = new ImageIcon[4];
	private static int imgIndex = 0;
	/**
	 * Assigned by getCopyFilePanel and written by the copy thread in copyFile, so getPanel must
	 * run before any copy starts.
	 */
	private static ProgressBarInput progressBar;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			try {
				// A failure here is printed and the window is still built.
				HHSwingUi.init();
			} catch (Exception e) {
				e.printStackTrace();
			}
			hFrame = new HFrame(800);
			hFrame.setRootPanel(getPanel());
			hFrame.setTitle("测试总窗口");
			hFrame.setWindowTitle("测试");
			hFrame.show();
			// The icons are loaded after show. The about dialog opens only on a click, which is
			// handled after this task ends, so the icons are in place by then.
			icons[0] = ImageUtil.getImageIcon("about1.jpg");
			icons[1] = ImageUtil.getImageIcon("about2.jpg");
			icons[2] = ImageUtil.getImageIcon("about3.jpg");
			icons[3] = ImageUtil.getImageIcon("about4.jpg");
		});
	}

	/**
	 * 关于窗口
	 */
	private static HImage getAbout() {
		// Shows the current icon. The two image buttons below are laid over it to step through the
		// images.
		HImage img = new HImage(icons[imgIndex]);

		HImgButton imgBtn1 = new HImgButton() {
			@Override
			public void onClick() {
				// This wraps forward: at index 3 it first sets -1, so the increment gives 0 (3 →
				// -1 → 0).
				if (imgIndex == 3) {
					imgIndex = -1;
				}
				++imgIndex;
				img.setImg(icons[imgIndex]);
			}
		};
		imgBtn1.setMouseExitedIconIcon(ImageUtil.getImageIcon("next.png"));
		imgBtn1.setMouseEnteredIcon(ImageUtil.getImageIcon("next2.png"));
		imgBtn1.setToolTipText("下一张");
		imgBtn1.setSize(16, 16);

		HImgButton imgBtn2 = new HImgButton() {
			@Override
			public void onClick() {
				// This wraps backward: at index 0 it first sets 4, so the decrement gives 3 (0 → 4
				// → 3).
				if (imgIndex == 0) {
					imgIndex = 4;
				}
				--imgIndex;
				img.setImg(icons[imgIndex]);
			}
		};
		imgBtn2.setMouseExitedIconIcon(ImageUtil.getImageIcon("last.png"));
		imgBtn2.setMouseEnteredIcon(ImageUtil.getImageIcon("last2.png"));
		imgBtn2.setToolTipText("上一张");
		// Both arrows sit at half the image height. The next arrow's 32-pixel box ends 5 pixels
		// short of the right edge. Both positions come from the icon shown when the dialog opens
		// and are not recomputed after switching images.
		int heightPos = icons[imgIndex].getIconHeight() / 2;
		img.add(0, heightPos, 32, 32, imgBtn2);
		img.add(icons[imgIndex].getIconWidth() - 32 - 5, heightPos, 32, 32, imgBtn1);

		LabelInput product = new LabelInput("产品:HHDB SQL Admin");
		product.setFont(new Font(null, Font.BOLD, 17));
		product.setColor(Color.CYAN);
		LabelInput version = new LabelInput("Version:5.0");
		version.setFont(new Font(null, Font.BOLD, 17));
		version.setColor(Color.PINK);
		// The product and version labels are placed at fixed pixel offsets on top of the image.
		img.add(10, 30, 200, 32, product);
		img.add(10, 60, 100, 32, version);
		return img;
	}

	/**
	 * Each p.add call appends a row, so the order of the calls is the order on screen. scroll is
	 * created first so the button handlers can look up inputs through it. setPanel runs only after
	 * every row is added.
	 */
	private static HScrollPane getPanel() {
		HDivLayout hDivLayout = new HDivLayout(15, 20, GridSplitEnum.C12);
		hDivLayout.setLeftWidth(50);
		hDivLayout.setMaxWidth(800);

		HPanel p = new HPanel(hDivLayout);
		HScrollPane scroll = new HScrollPane();

		/* 顶部一长条菜单 */
		p.add(getMenuBar());

		/* 图标工具栏 */
		p.add(getToolBar(25));

		TextInput nameInput = new TextInput(USER_NAME_INPUT);
		// The id goes on the labelled wrapper, which is what scroll.getHComp(File_CHOOSER) returns
		// to the handlers.
		p.add(getWithLabelInput(File_CHOOSER, "选择文件夹：", new DirChooserInput("aaa")));
		p.add(getWithLabelInput(USER_NAME_INPUT, "用户名：", nameInput));
		p.add(getWithLabelInput(PASSWORD_INPUT, "密码：", new PasswordInput(PASSWORD_INPUT)));
		// Prints the input's current value each time the framework calls doChange.
		TextInput searchChangeInput = new TextInput(SEARCH_INPUT) {
			@Override
			public void doChange() {
				System.out.println(getValue());
			}
		};
		TextInput numInput = new TextInput(NUM_INPUT_NAME);
		// Uses VerifyUtil.getTextIntVerifier with the range 1 to 10, matching the label.
		numInput.setInputVerifier(VerifyUtil.getTextIntVerifier("数字", 1, 10));
		p.add(getWithLabelInput(NUM_INPUT_NAME, "数字(1-10)：", numInput));
		p.add(getWithLabelInput(SEARCH_INPUT, "搜索：", searchChangeInput));

		// pubData later selects an option by the string "MYSQL".
		SelectBox selectBox = new SelectBox(DB_TYPE_NAME);
		selectBox.addOption("ORACLE", "oracle");
		selectBox.addOption("HHDB", "hhdb");
		selectBox.addOption("MYSQL", "mysql");
		selectBox.addOption("POSTGRESQL", "postgresql");
		selectBox.addOption("SQLSERVER", "sqlserver");
		DateTimePickerInput dateTimePickerInput = new DateTimePickerInput(DATE_TIME_INPUT);
		p.add(getWithLabelInput(DATE_TIME_INPUT, "选择时间：", dateTimePickerInput));
		p.add(getWithLabelInput(DB_TYPE_NAME, "数据库类型:", selectBox));

		HGridLayout gridLayout = new HGridLayout(GridSplitEnum.C3, GridSplitEnum.C3);
		HGridPanel gridPanel = new HGridPanel(gridLayout);
		gridPanel.setComp(1, new LabelInput("中间对齐，自动拉伸"));
		gridPanel.setComp(2, new TextInput());
		gridPanel.setComp(3, new HButton("OK"));
		gridPanel.setBorderColor(Color.green);
		p.add(gridPanel);

		HPanel radioPanel = new HPanel(new HDivLayout(GridSplitEnum.C6));
		// The group's id is set explicitly so that scroll.getHComp(RADIO_GROUP) finds it. "admin"
		// is the option selected at start.
		RadioGroupInput rInput = new RadioGroupInput(RADIO_GROUP, radioPanel);
		rInput.setId(RADIO_GROUP);
		rInput.add("admin", "管理员");
		rInput.add("mask", "脱敏管理员");
		rInput.add("user", "普通用户");
		rInput.setSelected("admin");
		rInput.setTitle("用户类型");
		p.add(rInput);

		HPanel checkPanel = new HPanel(new HDivLayout(GridSplitEnum.C3, GridSplitEnum.C3));
		CheckGroupInput cInput = new CheckGroupInput(CHECK_GROUP, checkPanel);
		cInput.setId(CHECK_GROUP);
		// Adds six boxes with ids cb0 to cb5. pubData's value "cb1,cb3" names two of these ids,
		// separated by a comma.
		for (int i = 0; i < 6; i++) {
			cInput.add("cb" + i, "选项" + i);
		}
		cInput.setTitle("选择");
		p.add(cInput);

		p.add(getTextTextAreaPanel());

		p.add(getCopyFilePanel());

		HBarPanel tbar = new HBarPanel();
		// Fills each input through its id. The panel and the text area both carry TEXT_TEXTAREA,
		// so the first lookup returns the panel and a second lookup inside that panel returns the
		// area.
		HButton pubData = new HButton("填入数据") {
			@Override
			protected void onClick() {
				((AbsInput) scroll.getHComp(File_CHOOSER)).setValue("C:/test");
				((AbsInput) scroll.getHComp(RADIO_GROUP)).setValue("mask");
				((AbsInput) scroll.getHComp(USER_NAME_INPUT)).setValue("hhdb");
				((AbsInput) scroll.getHComp(PASSWORD_INPUT)).setValue("123456");
				((AbsInput) scroll.getHComp(CHECK_GROUP)).setValue("cb1,cb3");
				((AbsInput) scroll.getHComp(NUM_INPUT_NAME)).setValue("1");
				((AbsInput) scroll.getHComp(DB_TYPE_NAME)).setValue("MYSQL");
				((AbsInput) ((HPanel) scroll.getHComp(TEXT_TEXTAREA)).getHComp(TEXT_TEXTAREA))
						.setValue("这是数据初始化写入的数据");
				((AbsInput) scroll.getHComp(SEARCH_INPUT)).setValue("这是数据初始化写入的搜索数据");
				((AbsInput) scroll.getHComp(DATE_TIME_INPUT)).setValue("2008-08-08 20:08:08");
			}
		};

		// Reads every input by id into one text, using the same two-step lookup for the text area,
		// and shows it in an information dialog.
		HButton okBtn = new HButton("确定") {
			@Override
			public void onClick() {
				StringBuffer sbf = new StringBuffer();
				sbf.append(File_CHOOSER + " ： " + scroll.getInputValue(File_CHOOSER) + "\n");
				sbf.append(RADIO_GROUP + " ： " + scroll.getInputValue(RADIO_GROUP) + "\n");
				sbf.append(USER_NAME_INPUT + " ： " + scroll.getInputValue(USER_NAME_INPUT) + "\n");
				sbf.append(PASSWORD_INPUT + " ： " + scroll.getInputValue(PASSWORD_INPUT) + "\n");
				sbf.append(CHECK_GROUP + " ： " + scroll.getInputValue(CHECK_GROUP) + "\n");
				sbf.append(NUM_INPUT_NAME + " ： " + scroll.getInputValue(NUM_INPUT_NAME) + "\n");
				sbf.append(DB_TYPE_NAME + " ： " + scroll.getInputValue(DB_TYPE_NAME) + "\n");
				sbf.append(TEXT_TEXTAREA + " ： "
						+ ((HPanel) scroll.getHComp(TEXT_TEXTAREA)).getInputValue(TEXT_TEXTAREA) + "\n");
				sbf.append(SEARCH_INPUT + " ： " + scroll.getInputValue(SEARCH_INPUT) + "\n");
				sbf.append(DATE_TIME_INPUT + " ： " + scroll.getInputValue(DATE_TIME_INPUT) + "\n");
				JOptionPane.showMessageDialog(null, sbf.toString(), "消息标题", JOptionPane.INFORMATION_MESSAGE);
			}
		};

		// Clears the form by passing null to each input's setValue, in the same lookup order as
		// pubData.
		HButton cancleBtn = new HButton("取消") {
			@Override
			public void onClick() {
				System.out.println("取消");

				((AbsInput) scroll.getHComp(File_CHOOSER)).setValue(null);
				((AbsInput) scroll.getHComp(RADIO_GROUP)).setValue(null);
				((AbsInput) scroll.getHComp(USER_NAME_INPUT)).setValue(null);
				((AbsInput) scroll.getHComp(PASSWORD_INPUT)).setValue(null);
				((AbsInput) scroll.getHComp(CHECK_GROUP)).setValue(null);
				((AbsInput) scroll.getHComp(NUM_INPUT_NAME)).setValue(null);
				((AbsInput) scroll.getHComp(DB_TYPE_NAME)).setValue(null);
				((AbsInput) ((HPanel) scroll.getHComp(TEXT_TEXTAREA)).getHComp(TEXT_TEXTAREA)).setValue(null);
				((AbsInput) scroll.getHComp(SEARCH_INPUT)).setValue(null);
				((AbsInput) scroll.getHComp(DATE_TIME_INPUT)).setValue(null);
			}
		};

		HButton openDigBtn = new HButton("关于") {
			@Override
			public void onClick() {
				showAbout();
			}
		};

		tbar.add(pubData);
		tbar.add(okBtn);
		tbar.add(cancleBtn);
		tbar.add(openDigBtn);
		p.add(tbar);
		scroll.setPanel(p);
		return scroll;
	}

	/**
	 * Each input gets its own HDivLayout panel inside the label wrapper. The handlers cast
	 * whatever is found under this id to AbsInput.
	 */
	private static WithLabelInput getWithLabelInput(String id, String label, AbsInput intput) {
		HPanel hPanel = new HPanel(new HDivLayout(5, 25, GridSplitEnum.C3));
		WithLabelInput wli = new WithLabelInput(hPanel, label, intput);
		wli.setId(id);
		return wli;
	}

	/**
	 * The panel and the area deliberately share TEXT_TEXTAREA, which is why the handlers first
	 * look up the panel and then the area inside it.
	 */
	private static HPanel getTextTextAreaPanel() {
		HPanel textTextAreaPanel = new HPanel();
		textTextAreaPanel.setId(TEXT_TEXTAREA);
		TextAreaInput userCommentTextArea = new TextAreaInput(TEXT_TEXTAREA);
		userCommentTextArea.setId(TEXT_TEXTAREA);
		textTextAreaPanel.setTitle("用户评论");
		textTextAreaPanel.add(userCommentTextArea);

		return textTextAreaPanel;
	}

	private static HBarPanel getToolBar(final int n) {
		HBarPanel toolBar = new HBarPanel();

		// Builds n buttons labelled 按钮1 to 按钮n. Each handler captures its own label in name, calls
		// super.onClick and then prints that label.
		for (int i = 0; i < n; i++) {
			final String name = "按钮" + (1 + i);
			HButton hButton = new HButton("按钮" + (1 + i)) {
				@Override
				protected void onClick() {
					super.onClick();
					System.out.println("点击了" + name);
				}
			};

			toolBar.add(hButton);
		}

		return toolBar;
	}

	/**
	 * The 新建 menu nests the 图片 submenu, so the menus go 文件 → 新建 → 图片. 退出 ends the JVM with status
	 * 0, and 关于 opens the same dialog as the 关于 button.
	 */
	private static HMenuBar getMenuBar() {
		HMenuBar hm = new HMenuBar();
		HMenu file = new HMenu("文件");
		HMenu image = new HMenu("图片");
		HMenuItem jpgItem = new HMenuItem("JPG");
		jpgItem.setIcon(ImageUtil.getImageIcon("add_server.png"));
		image.addItem(jpgItem);
		image.addItem(new HMenuItem("GIF"));
		HMenu add = new HMenu("新建");
		HMenuItem txtItem = new HMenuItem("文本");
		txtItem.setIcon(ImageUtil.getImageIcon("columns.png"));
		add.addItem(txtItem);
		add.addSubMenu(image);
		add.addItem(new HMenuItem("视频"));
		file.addSubMenu(add);
		file.addSeparator();
		HMenuItem exitItem = new HMenuItem("退出") {
			@Override
			protected void onAction() {
				System.exit(0);
			}
		};
		exitItem.setIcon(ImageUtil.getImageIcon("close.png"));
		file.addItem(exitItem);

		HMenu upda = new HMenu("编辑");
		// Adds two items in one call, placed before the separator.
		upda.addItem(new HMenuItem("复制"), new HMenuItem("粘贴"));
		upda.addSeparator();
		upda.addItem(new HMenuItem("删除"));

		HMenu look = new HMenu("查看");

		look.addItem(new HMenuItem("查看"));

		HMenuItem aboutItem = new HMenuItem("关于") {
			@Override
			protected void onAction() {
				showAbout();
			}
		};

		HMenu about = new HMenu("关于");
		about.addItem(aboutItem);

		hm.add(file, upda, look, about);
		return hm;
	}

	private static void showAbout() {
		// The dialog width comes from the icon shown at opening, so the dialog fits that image.
		// Each call builds a fresh image panel through getAbout.
		HDialog dig = new HDialog(hFrame, icons[imgIndex].getIconWidth());
		((HPanel) dig.getRootPanel()).add(getAbout());
		dig.setWindowTitle("关于");
		dig.show();
	}

	private static HPanel getCopyFilePanel() {
		HPanel panel = new HPanel();
		panel.setTitle("复制文件");
		FileChooserInput sourceInput = new FileChooserInput();
		sourceInput.setBtnText("选择文件");
		DirChooserInput targetInput = new DirChooserInput();
		targetInput.setBtnText("选择地址");
		progressBar = new ProgressBarInput();
		HBarPanel barPanel = new HBarPanel();
		HButton btn = new HButton("开始复制") {
			@Override
			protected void onClick() {
				String source = sourceInput.getValue();
				String target = targetInput.getValue();
				// The button disables itself so that a second copy cannot start while one is
				// running. copyFile re-enables it.
				this.setEnabled(false);
				copyFile(source, target, this);
			}

		};
		barPanel.add(btn);
		panel.add(sourceInput);
		panel.add(targetInput);
		panel.add(progressBar);
		panel.add(barPanel);
		return panel;
	}

	/**
	 * Copies on a new thread so the UI stays responsive. The button is disabled by the caller and
	 * re-enabled here only after both streams close, also when the copy fails, which is shown as an
	 * error. For an empty source the first read returns -1, so the percentage division never runs.
	 */
	private static void copyFile(String source, String target, HButton btn) {
		new Thread(() -> {
			File file = new File(source);
			// The copy keeps the source's file name inside the chosen folder. For example, source
			// /src/x.txt and target /dst give /dst/x.txt where File.separator is "/".
			File newFile = new File(target + File.separator + file.getName());
			// Both streams close in try-with-resources before the button is re-enabled, including
			// when an exception is caught.
			try (InputStream in = new FileInputStream(file); FileOutputStream fop = new FileOutputStream(newFile)) {
				byte[] bytes = new byte[1024];
				int c;
				while ((c = in.read(bytes)) != -1) {
					fop.write(bytes, 0, c);
					// percentage of the source already written
					long n = newFile.length() * 100 / file.length();
					// The size is read from disk after each write. For a 3000-byte source, the
					// first 1024-byte chunk gives 1024*100/3000 = 34. Multiplying before dividing
					// keeps integer precision, and the value is passed on as a string.
					progressBar.setValue((n + ""));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// The error dialog is posted to the event thread instead of being shown from the
				// copy thread.
				SwingUtilities.invokeLater(() -> PopPaneUtil.error(ex));
			}
			btn.setEnabled(true);
		}).start();
	}

}
