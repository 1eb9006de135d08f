/*
 * Builds a demo desktop window out of the hh Swing wrapper components. main sets up the look and
 * feel and shows a splash with three printing tasks; it then builds the frame on the event thread,
 * adding a menu bar, a toolbar and a split-panel root. The root puts a scrollable tree on the
 * left, whose right-click popup adds or removes nodes through closeAction, and two tabs of
 * generated tables on the right. The toolbar opens a connection form whose OK button reads each
 * input back by id. The about item shows an image carousel. The static mainFrame and split panels,
 * plus the instance fields formDialog and imgIndex, are the state the handlers share.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.common.util.RandomUtil;
import com.hh.frame.json.JsonObject;
import com.hh.frame.swingui.view.HeightComp;
import com.hh.frame.swingui.view.abs.AbsInput;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HScrollPane;
import com.hh.frame.swingui.view.container.HSplitPanel;
import com.hh.frame.swingui.view.container.HTabPane;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.ctrl.HImage;
import com.hh.frame.swingui.view.ctrl.HImgButton;
import com.hh.frame.swingui.view.hmenu.HMenu;
import com.hh.frame.swingui.view.hmenu.HMenuBar;
import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.hmenu.HPopMenu;
import com.hh.frame.swingui.view.input.CheckGroupInput;
import com.hh.frame.swingui.view.input.DateTimePickerInput;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.input.RadioGroupInput;
import com.hh.frame.swingui.view.input.SelectBox;
import com.hh.frame.swingui.view.input.TextAreaInput;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.input.WithLabelInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HDivLayout;
import com.hh.frame.swingui.view.splash.HSplash;
import com.hh.frame.swingui.view.splash.SplashTask;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.SearchToolBar;
import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.tab.col.ListCol;
import com.hh.frame.swingui.view.tab.col.json.JsonCol;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.tree.HTree;
import com.hh.frame.swingui.view.tree.HTreeNode;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class AllTest {
	/**
	 * Splash background, loaded once when the class is initialized.
	 */
	private static final Image IMAGE = ImageUtil.getImage("splash.png");
	/**
	 * Assigned on the event thread in loadSplash; the about and form dialogs use it as their
	 * owner, so their handlers rely on the frame having been built first.
	 */
	private static HFrame mainFrame;
	/**
	 * Carousel images; imgIndex must stay within 0..3 to index this four-element array, and the
	 * buttons in getAbout keep it there by wrapping.
	 */
	private final static ImageIcon[] ICONS = new ImageIcon[] { ImageUtil.getImageIcon("about1.jpg"), ImageUtil.getImageIcon("about2.jpg"), ImageUtil.getImageIcon("about3.jpg"), ImageUtil.getImageIcon("about4.jpg") };
	// 主副面板
	private static final HSplitPanel horizontalSp = new HSplitPanel(); // 垂直分割
	/**
	 * The false argument gives the other orientation; this split holds the tab pane and an empty
	 * panel, and it sits inside the right side of horizontalSp.
	 */
	private static final HSplitPanel verticalSp = new HSplitPanel(false); // 水平分割
	/**
	 * Replaced by a new dialog on each toolbar click; the form's cancel button disposes whichever
	 * dialog was created last.
	 */
	private HDialog formDialog;
	/**
	 * Shared by the about item, which sizes its dialog from the current image, and by the carousel
	 * buttons that move it.
	 */
	private int imgIndex;

	public static void main(String[] args) throws InterruptedException {
		try {
			// A failed look-and-feel setup is only printed, so the demo still goes on with the
			// default look.
			HHSwingUi.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		loadSplash();
	}

	/**
	 * The three tasks only print their messages and are handed to HSplash in list order.
	 */
	private static void loadSplash() throws InterruptedException {
		SplashTask t1 = new SplashTask("加载系统图片、图标···") {
			@Override
			public void todo() {
				System.out.println("加载系统图片、图标···");
			}
		};
		SplashTask t2 = new SplashTask("加载系统配置文件···") {
			@Override
			public void todo() {
				System.out.println("加载系统配置文件···");
			}
		};
		SplashTask t3 = new SplashTask("加载完成，正在打开登陆页面···") {
			@Override
			public void todo() {
				System.out.println("加载完成，正在打开登陆页面···");
			}
		};

		List<SplashTask> ts = new ArrayList<>();
		ts.add(t1);
		ts.add(t2);
		ts.add(t3);

		HSplash hsp = new HSplash(ts, IMAGE);
		hsp.show();
		// Keeps the splash up for at least one second after show returns, then disposes it before
		// the main window is built.
		Thread.sleep(1000);
		hsp.dispose();
		// All window construction runs on the Swing event thread, and the single AllTest instance
		// created here owns the fields that the menu and toolbar handlers share.
		EventQueue.invokeLater(() -> {
				AllTest test = new AllTest();
				mainFrame = new HFrame();
				// 设置菜单
				mainFrame.setMenubar(test.loadMenuBar());
				// 设置工具栏
				mainFrame.setToolBar(test.loadHToolBar());
				// 设置主面板
				mainFrame.setRootPanel(test.loadMainPanel());
				// 展示窗口
				mainFrame.show();
				// Maximizing comes after show, so the frame is already displayed when it is
				// resized.
				mainFrame.maximize();
		});
	}

	/**
	 * Returns the shared static horizontalSp rather than a new panel: tree on the left, verticalSp
	 * on the right.
	 */
	private HSplitPanel loadMainPanel() {
		HScrollPane scrollPane = new HScrollPane();
		// The override keeps the default right-click handling and then opens a popup built for the
		// clicked node, so every menu action targets that node.
		HTree htree = new HTree(genTreeNode()) {
			@Override
			protected void rightClickTreeNode(HTreeNode treeNode, MouseEvent e) {
				super.rightClickTreeNode(treeNode, e);
				AllTest.genPopupMenu(this, treeNode).showPopup(e);
			}
		};
		HPanel p = new HPanel();
		p.add(htree);
		scrollPane.setPanel(p);
	
		AllTest.verticalSp.setLastComp4One(loadTabPane());
		AllTest.verticalSp.setPanelTwo(new HPanel());
		// Gives the first side (the tabs) 0.7 of the split, leaving the rest to the empty panel.
		AllTest.verticalSp.setSplitWeight(0.7);
		
		// 设置水平左边面板
		AllTest.horizontalSp.setPanelOne(scrollPane);
		// 设置初始分割线
		AllTest.horizontalSp.setDividerLocation(300);
		// 设置水平右边面板
		AllTest.horizontalSp.setPanelTwo(AllTest.verticalSp);
		AllTest.horizontalSp.setHeight(600);
		return AllTest.horizontalSp;
	}

	/**
	 * Each tab gets its own table from a separate loadTable call, so the two hold different random
	 * data.
	 */
	private static LastPanel loadTabPane() {
		HTabPane tabPane = new HTabPane();
		tabPane.addPanel("table1", "表1", loadTable());
		tabPane.addPanel("table2", "表2", loadTable());

		LastPanel panel = new LastPanel();
		panel.set(tabPane.getComp());
		return panel;
	}

	/**
	 * Builds a six-column table, fills it from getData, and wraps it with a search bar above the
	 * scrolling table body.
	 */
	private static HPanel loadTable() {
		HTable tab = new HTable();
		DataCol id = new DataCol("id", "id");
		DataCol nameCol = new DataCol("name", "地址");
		DataCol nameCol1 = new DataCol("name1", "地址1");
		// Hidden column; getData still fills its "name1" key in every row.
		nameCol1.setShow(false);
		// Clicks on a JSON cell print the row and column, then fall back to the default handling
		// and its returned object.
		JsonCol jsonCol = new JsonCol("json", "文件") {
			@Override
			public JsonObject onClick(JsonObject json, int row, int column) {
				System.out.printf("根据业务需求单元格[%d,%d]%n", row, column);
				return super.onClick(json, row, column);
			}
		};
		DataCol ageCol = new DataCol("age", "年纪");
		List<String> values = new ArrayList<>();
		values.add("张三");
		values.add("李四");
		values.add("王五");
		// Dropdown column offering three fixed names; every row starts with the placeholder text
		// set for "clients" in getData.
		ListCol listCol = new ListCol("clients", "客户", values);
		listCol.setWidth(100);

		tab.addCols(id, nameCol, nameCol1, jsonCol, ageCol, listCol);
		// The search bar is bound to this table and is placed as the head of the LastPanel below.
		SearchToolBar searchToolBar = new SearchToolBar(tab);
		Set<String> ids = new HashSet<>();
		ids.add("id1");
		ids.add("id3");

		tab.load(getData(), 1);
		HPanel panel = new HPanel();
		LastPanel lp = new LastPanel(false);
		lp.setHead(searchToolBar.getComp());
		lp.setWithScroll(tab.getComp());
		panel.setLastPanel(lp);

		return panel;
	}

	/**
	 * Builds four top-level menus. "文件" holds a nested "新建" menu, which in turn contains the "图片"
	 * submenu, so the menu is three levels deep, followed by a separator and an exit item.
	 */
	private HMenuBar loadMenuBar() {
		HMenuBar hm = new HMenuBar();

		HMenu file = new HMenu("文件");

		HMenu image = new HMenu("图片");

		HMenuItem jpgItem = new HMenuItem("JPG");
		jpgItem.setIcon(ImageUtil.getImageIcon("add_server.png"));
		image.addItem(jpgItem);
		image.addItem(new HMenuItem("GIF"));

		// 二级菜单
		HMenu add = new HMenu("新建");
		HMenuItem txtItem = new HMenuItem("文本");
		txtItem.setIcon(ImageUtil.getImageIcon("columns.png"));
		add.addItem(txtItem);
		add.addSubMenu(image);
		add.addItem(new HMenuItem("视频"));

		// 一级菜单
		file.addSubMenu(add);

		// 添加下拉菜单分割线
		file.addSeparator();

		// 一级 自定义菜单 退出
		HMenuItem exitItem = new HMenuItem("退出") {
			@Override
			protected void onAction() {
				// Ends the JVM at once, with no cleanup of open windows.
				System.exit(0);
			}
		};

		exitItem.setIcon(ImageUtil.getImageIcon("close.png"));
		file.addItem(exitItem);

		// 编辑菜单
		HMenu upda = new HMenu("编辑");
		upda.addItem(new HMenuItem("复制"), new HMenuItem("粘贴"));
		upda.addSeparator();
		upda.addItem(new HMenuItem("删除"));

		// 查看菜单
		HMenu look = new HMenu("查看");
		look.addItem(new HMenuItem("查看"));

		// Dialog width comes from the image currently selected, so reopening after browsing sizes
		// the dialog to the last image shown.
		HMenuItem aboutItem = new HMenuItem("关于") {
			@Override
			protected void onAction() {
				HDialog dig = new HDialog(mainFrame, ICONS[imgIndex].getIconWidth());
				HPanel hp = new HPanel();
				hp.add(getAbout());
				dig.setRootPanel(hp);
				dig.setWindowTitle("关于");
				dig.show();
			}
		};

		HMenu about = new HMenu("关于");
		about.addItem(aboutItem);

		hm.add(file, upda, look, about);
		return hm;
	}

	private HBarPanel loadHToolBar() {
		HBarPanel hToolBar = new HBarPanel();
		HButton switchBtn = new HButton("切换连接") {
			@Override
			protected void onClick() {
				// A new dialog and form are built on every click, so the form inputs never carry
				// values over from an earlier opening.
				formDialog = new HDialog(mainFrame, 800);
				formDialog.setRootPanel(loadFormPanel());
				formDialog.show();
			}
		};

		hToolBar.add(switchBtn);

		return hToolBar;
	}

	/**
	 * The key strings serve both as ids given to the form rows in geneFormItem and as the lookup
	 * keys the OK handler passes to getInputValue.
	 */
	private HPanel loadFormPanel() {
		final String host = "host";
		final String port = "port";
		final String dbType = "dbType";
		final String userType = "userType";
		final String logintime = "logintime";
		final String userRole = "userRole";
		final String userDes = "userDes";
		HPanel formPanel = new HPanel(new HDivLayout(15, 20, (GridSplitEnum.C12)));

		HPanel itemPanel = new HPanel(new HDivLayout(15, 10, (GridSplitEnum.C12)));

		TextInput hostInput = new TextInput(host);

		TextInput portInput = new TextInput(port);

		SelectBox dbTypeCbx = new SelectBox(dbType);
		String[] options = new String[] { "Oracle", "Postgres", "Mysql", "HHdb" };
		for (String ci : options)
			dbTypeCbx.addOption(ci, ci);
		// Preselects the last of the four options, each added with the same text as key and label.
		dbTypeCbx.setValue("HHdb");

		HPanel radioPanel = new HPanel(new HDivLayout((GridSplitEnum.C6)));
		// The radio buttons are laid out in radioPanel; "admin" is checked on open.
		RadioGroupInput rInput = new RadioGroupInput(userType, radioPanel);
		rInput.add("admin", "管理员");
		rInput.add("mask", "脱敏管理员");
		rInput.add("user", "普通用户");
		rInput.setSelected("admin");
		rInput.setTitle("用户类型");

		DateTimePickerInput loginTime = new DateTimePickerInput("loginTime");

		HPanel checkPanel = new HPanel(new HDivLayout((GridSplitEnum.C3), (GridSplitEnum.C3)));
		// Adds six checkboxes keyed cb0 to cb5.
		CheckGroupInput cInput = new CheckGroupInput("用户角色", checkPanel);
		for (int i = 0; i < 6; i++)
			cInput.add("cb" + i, "角色" + i);

		// Button row: an empty LabelInput fills the first cell so the two buttons follow it.
		HPanel panel = new HPanel(new HDivLayout((GridSplitEnum.C6), (GridSplitEnum.C2), (GridSplitEnum.C2)));

		// Builds one "key ： value" line per form row by looking each value up on itemPanel by id,
		// then shows them in an ownerless message box.
		HButton okBtn = new HButton("确定") {
			@Override
			protected void onClick() {
				// 业务逻辑实现
				StringBuffer sbf = new StringBuffer();
				sbf.append(host + " ： " + itemPanel.getInputValue(host) + "\n");
				sbf.append(port + " ： " + itemPanel.getInputValue(port) + "\n");
				sbf.append(dbType + " ： " + itemPanel.getInputValue(dbType) + "\n");
				sbf.append(userType + " ： " + itemPanel.getInputValue(userType) + "\n");
				sbf.append(logintime + " ： " + itemPanel.getInputValue(logintime) + "\n");
				sbf.append(userRole + " ： " + itemPanel.getInputValue(userRole) + "\n");
				sbf.append(userDes + " ： " + itemPanel.getInputValue(userDes) + "\n");
				JOptionPane.showMessageDialog(null, sbf.toString(), "消息标题", JOptionPane.INFORMATION_MESSAGE);
			}
		};
		HButton cancelBtn = new HButton("取消") {
			@Override
			protected void onClick() {
				// 业务逻辑实现
				formDialog.dispose();
			}
		};

		panel.add(new LabelInput());
		panel.add(okBtn);
		panel.add(cancelBtn);

		TextAreaInput summaryInput = new TextAreaInput("summary");

		// A 30-pixel spacer at the top of the item column.
		HeightComp heightComp = new HeightComp(30);
		itemPanel.add(heightComp);

		itemPanel.add(geneFormItem(host, "Host：", hostInput));
		itemPanel.add(geneFormItem(port, "端口：", portInput));
		itemPanel.add(geneFormItem(dbType, "数据库类型：", dbTypeCbx));
		itemPanel.add(geneFormItem(userType, "用户类型：", rInput));
		itemPanel.add(geneFormItem(logintime, "登录时间：", loginTime));
		itemPanel.add(geneFormItem(userRole, "用户角色：", cInput));
		itemPanel.add(geneFormItem(userDes, "用户介绍：", summaryInput));

		formPanel.add(itemPanel);
		formPanel.add(panel);

		return formPanel;
	}

	/**
	 * Overlays previous and next buttons and two labels on the current image; clicks swap the
	 * image in place and keep imgIndex in step.
	 */
	private HImage getAbout() {

		HImage img = new HImage(ICONS[imgIndex]);

		HImgButton imgBtn1 = new HImgButton() {
			@Override
			public void onClick() {
				// Wraps forward: at 3 the index becomes -1 so the pre-increment lands on 0; from 1
				// it goes to 2.
				if (3 == imgIndex)
					imgIndex = -1;
				img.setImg(ICONS[++imgIndex]);
			}
		};
		imgBtn1.setMouseExitedIconIcon(ImageUtil.getImageIcon("next.png"));
		imgBtn1.setMouseEnteredIcon(ImageUtil.getImageIcon("next2.png"));
		imgBtn1.setToolTipText("下一张");
		imgBtn1.setSize(16, 16);
		HImgButton imgBtn2 = new HImgButton() {
			@Override
			public void onClick() {
				// Wraps backward: at 0 the index becomes 4 so the pre-decrement lands on 3.
				if (0 == imgIndex)
					imgIndex = 4;
				img.setImg(ICONS[--imgIndex]);
			}
		};
		imgBtn2.setMouseExitedIconIcon(ImageUtil.getImageIcon("last.png"));
		imgBtn2.setMouseEnteredIcon(ImageUtil.getImageIcon("last2.png"));
		imgBtn2.setToolTipText("上一张");

		// Button positions are computed once from the image shown when the dialog opens:
		// vertically at half its height, with the next button 37 pixels in from the right edge (x
		// = 363 for a 400-wide image).
		int heightPos = ICONS[imgIndex].getIconHeight() / 2;
		img.add(0, heightPos, 32, 32, imgBtn2);
		img.add(ICONS[imgIndex].getIconWidth() - 32 - 5, heightPos, 32, 32, imgBtn1);

		LabelInput product = new LabelInput("产品:HHDB SQL Admin");
		product.setFont(new Font(null, Font.BOLD, 17));
		product.setColor(Color.CYAN);

		LabelInput version = new LabelInput("Version:5.0");
		version.setFont(new Font(null, Font.BOLD, 17));
		version.setColor(Color.PINK);

		// The labels use fixed absolute coordinates near the top-left of the image.
		img.add(10, 30, 200, 32, product);
		img.add(10, 60, 100, 32, version);

		return img;
	}

	/**
	 * Wraps an input with its label in a 3+7 column row; the id set here is what the OK handler
	 * looks up.
	 */
	private static WithLabelInput geneFormItem(String id, String label, AbsInput intput) {
		HPanel hPanel = new HPanel(new HDivLayout((GridSplitEnum.C3), (GridSplitEnum.C7)));
		WithLabelInput wli = new WithLabelInput(hPanel, label, intput);
		wli.setId(id);
		return wli;
	}

	/**
	 * Builds a root with 5 children of 6 leaves each, 36 nodes in all; icon paths are resolved
	 * against the working directory.
	 */
	private static HTreeNode genTreeNode() {
		HTreeNode rootNode = new HTreeNode();
		rootNode.setName("根节点");
		for (int i = 0; 5 > i; i++) {
			HTreeNode inode = new HTreeNode();
			inode.setName("inode" + i);
			inode.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com//hh/frame/swingui/swingcontrol/img/column.png"));
			for (int j = 0; 6 > j; j++) {
				HTreeNode jnode = new HTreeNode();
				jnode.setName("ijnodes" + i + "-" + j);
				jnode.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com//hh/frame/swingui/swingcontrol/img/close.png"));
				inode.add(jnode);
			}
			rootNode.add(inode);
		}
		return rootNode;
	}

	/**
	 * Each item sets its own id and hands it to closeAction, so the id alone chooses the action on
	 * the clicked node.
	 */
	private static HPopMenu genPopupMenu(final HTree tree, final HTreeNode treeNode) {
		HMenuItem item1 = new HMenuItem("重新添加") {
			@Override
			protected void onAction() {
				closeAction(this.getId(), tree, treeNode);
			}
		};
		item1.setId("readd");

		HMenuItem item2 = new HMenuItem("添加") {
			@Override
			protected void onAction() {
				closeAction(this.getId(), tree, treeNode);
			}
		};
		item2.setId("add");

		HMenuItem item3 = new HMenuItem("删除") {
			@Override
			protected void onAction() {
				closeAction(this.getId(), tree, treeNode);
			}
		};
		item3.setId("delete");

		HPopMenu hp = new HPopMenu();
		hp.addItem(item1, item2, item3);
		return hp;
	}

	/**
	 * "readd" adds two fixed nodes at once through the list overload, "add" adds one child named
	 * after the clicked node, "delete" removes the clicked node, and any other id does nothing.
	 */
	private static void closeAction(String action, HTree tree, HTreeNode treeNode) {
		if ("readd".equals(action)) {
			HTreeNode jnode1 = new HTreeNode();
			jnode1.setName("new1");
			jnode1.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com/hh/frame/swingui/swingcontrol/img/close.png"));

			HTreeNode jnode2 = new HTreeNode();
			jnode2.setName("new2");
			jnode2.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com/hh/frame/swingui/swingcontrol/img/close.png"));

			List<HTreeNode> treeNodes = new ArrayList<>();
			treeNodes.add(jnode1);
			treeNodes.add(jnode2);

			tree.addHTreeNode(treeNode, treeNodes, true);
		} else if ("add".equals(action)) {
			HTreeNode jnode1 = new HTreeNode();
			jnode1.setName(treeNode.getName() + "下增加new1");
			jnode1.setOpenIcon(new ImageIcon(System.getProperty("user.dir") + "/src/com/hh/frame/swingui/swingcontrol/img/close.png"));
			tree.addHTreeNode(treeNode, jnode1);
		} else if ("delete".equals(action)) {
			tree.removeHTreeNode(treeNode);
		}
	}

	/**
	 * Makes 100 rows keyed by the column ids, with ids id0 to id99 and random text built from
	 * getDict for both address columns.
	 */
	private static List<Map<String, String>> getData() {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 100; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", "id" + i);
			map.put("name", RandomUtil.getStr(getDict(), 10, 20));
			map.put("name1", RandomUtil.getStr(getDict(), 50, 60));
			map.put("json", getJsonStr(i));
			map.put("age", "年龄" + i);
			map.put("clients", "选择");
			data.add(map);
		}
		return data;
	}

	/**
	 * Returns a new array on each call from a fixed set of lowercase letters and digits.
	 */
	private static char[] getDict() {
		return "qwertyuiopasdfghjklzxcvbnm1234567890".toCharArray();
	}

	/**
	 * Even counts give a null JSON cell; odd counts give a pretty-printed object, e.g. count 3
	 * yields name "name3" and value "值3".
	 */
	private static String getJsonStr(int count) {
		if (0 == count % 2) {
			return null;
		}
		JsonObject jobj = new JsonObject();
		jobj.add("name", "name" + count);
		jobj.add("value", "值" + count);
		return jobj.toPrettyString();
	}
}
