/*
 * Builds a Swing demo window around one shared HTable, with toolbar buttons, a grid of controls
 * and dialogs that exercise it. main builds everything on the event dispatch thread in a fixed
 * order. It creates the table, adds toolbar buttons and columns to it, then loads 500 generated
 * rows, and finally shows the frame. The static fields tab, dataSelBox and status are shared by
 * every handler. Each row-changing action calls setStatus afterwards to refresh the row count in
 * the footer.
 */
package com.hh.frame.swingui.view.test.tab;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.common.util.RandomUtil;
import com.hh.frame.json.JsonObject;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HGridPanel;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.RadioGroupInput;
import com.hh.frame.swingui.view.input.SelectBox;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.input.WithLabelInput;
import com.hh.frame.swingui.view.layout.GridSplitEnum;
import com.hh.frame.swingui.view.layout.HGridLayout;
import com.hh.frame.swingui.view.tab.HTabRowBean;
import com.hh.frame.swingui.view.tab.HTable;
import com.hh.frame.swingui.view.tab.RowStatus;
import com.hh.frame.swingui.view.tab.SearchToolBar;
import com.hh.frame.swingui.view.tab.col.DataCol;
import com.hh.frame.swingui.view.tab.col.LabelCol;
import com.hh.frame.swingui.view.tab.col.ListCol;
import com.hh.frame.swingui.view.tab.col.bar.BarCol;
import com.hh.frame.swingui.view.tab.col.bigtext.BigTextCol;
import com.hh.frame.swingui.view.tab.col.bool.BoolCol;
import com.hh.frame.swingui.view.tab.col.icon.IconCol;
import com.hh.frame.swingui.view.tab.col.json.JsonCol;
import com.hh.frame.swingui.view.tab.menu.body.ExpTabBodyPopMenu;
import com.hh.frame.swingui.view.tab.menu.sort.AllTypeSortPopMenu;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.textEditor.HTextArea;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

public class TabTest {
	/**
	 * Created when the class is initialized and used as the parent of every dialog opened here.
	 */
	private static HFrame hFrame = new HFrame(1024);
	/**
	 * Stays null until main's runnable assigns it, so addCol and every handler depend on that
	 * assignment having run first.
	 */
	private static HTable tab = null;
	/**
	 * ALL_LINE and SEL_LINE are option values that differ from every RowStatus name, so
	 * showRowInfo can test for them before handing any other value to RowStatus.valueOf.
	 */
	private static final String ALL_LINE = "ALL_LINE";
	private static final String SEL_LINE = "SEL_LINE";
	private static SelectBox dataSelBox = null;
	/**
	 * Footer label whose text only setStatus writes.
	 */
	private static JLabel status = new JLabel();
	private static final String PROP_TAB = "PROP_TAB";       // 属性表格 key/value
	private static final String NO_DATA_TAB_MANY_COL = "NO_DATA_TAB_MANY_COL";       // 空数据多列表格 任意列名
	private static final String NO_DATA_TAB_FEW_COL = "NO_DATA_TAB_FEW_COL";    //  空数据少列表格 任意列名

	public static void main(String[] args) {
		// All component creation and wiring runs on the event dispatch thread.
		SwingUtilities.invokeLater(() -> {
			try {
				HHSwingUi.init();
			} catch (Exception e) {
				// A failed UI init is only printed, and the window is still built.
				e.printStackTrace();
			}

			dataSelBox = new SelectBox();
			tab = new HTable();
			// SearchToolBar takes the table, so it must come after the table is created, and
			// addCol's addCols calls need tab to be non-null.
			SearchToolBar sToolbar = new SearchToolBar(tab);
			addBtn(sToolbar);
			addCol();
			LastPanel last = new LastPanel(false);
			last.setHead(sToolbar.getComp());
			last.setWithScroll(tab.getComp());
			last.setFoot(status);

			RadioGroupInput rInput = new RadioGroupInput("rInput") {
				@Override
				protected void stateChange(ItemEvent e) {
					JRadioButton jb = (JRadioButton) e.getSource();
					// Swing fires this for both the deselected and the selected button, so only
					// the selected one sets the row style: true for option "1" and false for "2".
					// setStatus still runs on both events.
					if (jb.isSelected()) tab.setRowStyle(jb.getName().equals("1"));
					setStatus();
				}
			};
			rInput.add("1", "横向显示");
			rInput.add("2", "纵向显示");
			rInput.setSelected("1");

			tab.getComp().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					JTable t = (JTable) e.getComponent();
					boolean isDoubleClick = e.getClickCount() >= 2;
					if (isDoubleClick) {
						TableModel m = t.getModel();
						Point pt = e.getPoint();
						// rowAtPoint gives -1 below the last row, which the i >= 0 check filters
						// out.
						int i = t.rowAtPoint(pt);
						// Converting the column to model order keeps columns 0 and 3 as the
						// double-click triggers even after the user drags columns around.
						int col = t.convertColumnIndexToModel(t.columnAtPoint(pt));
						if (i >= 0) {
							if (col == 0 || col == 3) {
								// The view row is mapped to the model row so that sorting does not
								// matter. For example, if view row 0 shows model row 42, the
								// dialog reports columns 0 and 1 of row 42.
								int row = t.convertRowIndexToModel(i);
								String s = String.format("%s (%s)", m.getValueAt(row, 0), m.getValueAt(row, 1));
								JOptionPane.showMessageDialog(null, s, "title", JOptionPane.INFORMATION_MESSAGE);
							}
						}
					}
				}
			});

			//数据加载
			tab.load(getData(), 1);
			setStatus();

			// The layout takes six split entries, and the slots filled below are 1 through 7.
			HGridPanel gridPanel = new HGridPanel(new HGridLayout(GridSplitEnum.C2, GridSplitEnum.C2, GridSplitEnum.C2,
					GridSplitEnum.C2, GridSplitEnum.C2, GridSplitEnum.C1));
			gridPanel.setComp(1, rInput);

			dataSelBox.addOption("选择的行", SEL_LINE);
			// These option values are exact RowStatus names, which lets showRowInfo turn them back
			// into enum constants with valueOf.
			dataSelBox.addOption("修改的行", RowStatus.UPDATE.name());
			dataSelBox.addOption("删除的行", RowStatus.DEL.name());
			dataSelBox.addOption("新加的行", RowStatus.ADD.name());
			dataSelBox.addOption("未动的行", RowStatus.OLD.name());
			dataSelBox.addOption("全部的行", ALL_LINE);

			gridPanel.setComp(2, dataSelBox);

			HButton lineDataBtn = new HButton("查看数据") {
				@Override
				protected void onClick() {
					showRowInfo();
				}
			};

			gridPanel.setComp(3, lineDataBtn);

			SelectBox modelSelBox = new SelectBox();
			modelSelBox.addOption("属性表格", PROP_TAB);
			modelSelBox.addOption("空数据多列表格", NO_DATA_TAB_MANY_COL);
			modelSelBox.addOption("空数据少列表格", NO_DATA_TAB_FEW_COL);

			gridPanel.setComp(4, modelSelBox);

			HButton propTabBtn = new HButton("弹出表格") {

				// The dialog and panel are built once for this button and reused. Each click puts
				// a newly built table into the same panel, and if no option matches, the panel
				// keeps whatever it showed before.
				HDialog dig = new HDialog(hFrame, 800, true);
				LastPanel lastPanel = new LastPanel(false);

				@Override
				protected void onClick() {
					if (modelSelBox.getValue().equals(PROP_TAB)) {
						lastPanel.setWithScroll(getPropTab().getComp());
					}
					if (modelSelBox.getValue().equals(NO_DATA_TAB_MANY_COL)) {
						lastPanel.setWithScroll(getEmptyTab(100).getComp());
					}
					if (modelSelBox.getValue().equals(NO_DATA_TAB_FEW_COL)) {
						lastPanel.setWithScroll(getEmptyTab(2).getComp());
					}

					((HPanel)dig.getRootPanel()).setLastPanel(lastPanel);
					dig.show();
				}
			};

			// One listener instance is attached to both export buttons.
			ExpTabBodyPopMenu.ExpActionListener expActionListener = new ExpTabBodyPopMenu.ExpActionListener(tab);
			HButton exp2CsvBtn = new HButton("导出csv");
			exp2CsvBtn.addActionListener(expActionListener);
			HButton exp2XlsBtn = new HButton("导出Xls");
			exp2XlsBtn.addActionListener(expActionListener);

			gridPanel.setComp(5, propTabBtn);
			gridPanel.setComp(6, exp2CsvBtn);
			gridPanel.setComp(7, exp2XlsBtn);

			hFrame.setTitle("table");
			hFrame.setWindowTitle("表格测试");
			HPanel rootPanel0 = (HPanel) hFrame.getRootPanel();
			rootPanel0.add(gridPanel);
			rootPanel0.setLastPanel(last);

			hFrame.show();
		});
	}

	/**
	 * 查看数据
	 */
	private static void showRowInfo() {
		HDialog dig = new HDialog(hFrame, 800, true);
		HTextArea digText = new HTextArea(false, false);
		StringBuilder sb = new StringBuilder();
		// The selected option picks the rows to print: selected rows, all rows (getRowBeans is
		// passed null), or rows of one RowStatus. Each row goes on its own line through its
		// toString.
		if (dataSelBox.getValue().equals(SEL_LINE)) {
			for (HTabRowBean row : tab.getSelectedRowBeans()) {
				sb.append(row).append("\n");
			}
		} else if (dataSelBox.getValue().equals(ALL_LINE)) {
			for (HTabRowBean row : tab.getRowBeans(null)) {
				sb.append(row).append("\n");
			}
		} else {
			// valueOf only receives the status-name options here because SEL_LINE and ALL_LINE are
			// handled above. Any other value would throw IllegalArgumentException.
			setData(sb, RowStatus.valueOf(dataSelBox.getValue()));
		}

		LastPanel lastPanel = new LastPanel(false);
		lastPanel.set(digText.getComp());
		digText.setText(sb.toString());

		HPanel p = (HPanel) dig.getRootPanel();
		p.setLastPanel(lastPanel);
		dig.show();
	}

	private static void addCol() {
		DataCol nameCol1 = new DataCol("name1", "地址1");
		// name1 holds the 100–200 character random text from getData, and this column is hidden.
		nameCol1.setShow(false);

		JsonCol jsonCol = new JsonCol("json", "文件") {
			@Override
			public JsonObject onClick(JsonObject json, int row, int column) {
				System.out.println(String.format("根据业务需求单元格[%d,%d]", row, column));
				return super.onClick(json, row, column);
			}
		};
		// The json and toolbar columns get a null sort menu, while idCol gets AllTypeSortPopMenu.
		jsonCol.setSortPopMenu(null);

		HButton lineDataBtn = new HButton("行数据") {
			@Override
			protected void onClick() {
				showRowInfo();
			}
		};

		String toolbarName = "toolbar";
		// The first cell button calls the same showRowInfo as the grid's view button, so its
		// output also follows dataSelBox's current choice.
		BarCol toolBarCol = new BarCol(toolbarName, "按钮", lineDataBtn, new HButton("按钮2") {
			@Override
			protected void onClick() {
				PopPaneUtil.info("点击测试");
			}
		});
		toolBarCol.setSortPopMenu(null);
		toolBarCol.setWidth(160);

		List<String> values = new ArrayList<>();
		values.add("张三");
		values.add("李四");
		values.add("王五");
		ListCol listCol = new ListCol("clients", "客户", values);
		listCol.setSelectable(false);
		listCol.setWidth(80);

		DataCol idCol = new DataCol("id", "id");
		idCol.setHAlign(AlignEnum.RIGHT);
		idCol.setSortPopMenu(new AllTypeSortPopMenu());

		// id and empty are added in their own addCols call before the remaining columns.
		tab.addCols(idCol,  new DataCol("empty", "空值"));

		IconCol iconCol = new IconCol("image", "图片");
		// The key cpu matches the image value that getData puts only on even rows.
		iconCol.putIcon("cpu", ImageUtil.getImageIcon("cpu.png"));

		BigTextCol addCol = new BigTextCol("name", "地址");
		addCol.setHAlign(AlignEnum.CENTER);

		tab.addCols(iconCol, addCol, nameCol1, jsonCol,
				toolBarCol, new DataCol("age", "年纪"),
				new DataCol("sex", "性别"), new BoolCol("pk", "PKPKPK"), listCol);
	}

	private static void addBtn(SearchToolBar sToolbar) {
		HButton delLineBtn = new HButton("删除行") {
			@Override
			protected void onClick() {
				tab.deleteSelectRow();
				setStatus();
			}
		};
		HButton addBtn = new HButton("添加行") {
			@Override
			protected void onClick() {
				showAdd();
			}
		};

		HButton switchBtn = new HButton("切换") {
			// Each button instance keeps its own click counter. Click 1 sees count 0 and switches
			// to single selection, click 2 sees 1 and switches to multiple selection, and the
			// pattern repeats.
			private int count = 0;

			@Override
			protected void onClick() {
				if (count % 2 == 0) {
					tab.setSingleSelection(true);
					PopPaneUtil.info("切换到单行选择模式");
				} else {
					tab.setSingleSelection(false);
					PopPaneUtil.info("切换到多行选择模式");
				}
				count++;
			}
		};

		sToolbar.add(delLineBtn, addBtn, switchBtn);
	}

	private static void setData(StringBuilder sb, RowStatus status) {
		// This check always passes when called from showRowInfo, because the status came from this
		// same box value.
		if (dataSelBox.getValue().equals(status.name())) {
			for (HTabRowBean row : tab.getRowBeans(status)) {
				sb.append(row).append("\n");
			}
		}
	}


	/**
	 * Each of the 500 maps fills the column keys. For example, i=0 is even, so it gets pk and sex
	 * set to true, image set to cpu, and no json. i=3 is odd and divisible by 3, so pk and sex are
	 * false. i=1 leaves sex null and has no pk or image key.
	 */
	static List<Map<String, String>> getData() {
		List<Map<String, String>> data = new ArrayList<>();
		for (int i = 0; i < 500; i++) {
			Map<String, String> map = new HashMap<>();
			map.put("id", "id" + i);
			map.put("name", RandomUtil.getStr(getDict(), 10, 20));
			map.put("name1", RandomUtil.getStr(getDict(), 100, 200));
			map.put("json", getJsonStr(i));
			// Rows 0, 5, 10 and so on get the literal string ____null, and every other row gets a
			// real null.
			map.put("empty", i % 5 == 0 ? "____null" : null);
			map.put("age", "年龄" + i);
			map.put("clients", "选择");

			if (i % 2 == 0) {
				map.put("pk", "true");
				map.put("sex", "true");
				map.put("image", "cpu");
			} else if (i % 3 == 0) {
				map.put("pk", "false");
				map.put("sex", "false");
			} else {
				map.put("sex", null);
			}

			data.add(map);
		}
		return data;
	}

	private static char[] getDict() {
		// Character pool passed to RandomUtil.getStr for the random text columns.
		return "qwertyuiopasdfghjklzxcvbnm1234567890方法开始就调用编程十万个怎么办".toCharArray();
	}

	private static String getJsonStr(int count) {
		// Even counts produce no JSON, so only odd rows have json cells.
		if (count % 2 == 0) return null;
		JsonObject jobj = new JsonObject();
		jobj.add("name", "name" + count);
		jobj.add("value", "值" + count);
		jobj.add("__TEXT", "BLOB");
		return jobj.toPrettyString();
	}

	static void setStatus() {
		// Reads the count from the shared table, so it reflects adds and deletes.
		status.setText("当前总行数据:" + tab.getRowCount());
	}

	/**
	 * Builds a separate two-column table of 10 random rows. The first column is a gray label
	 * column and the second is its value.
	 */
	private static HTable getPropTab() {
		HTable popTab = new HTable();

		LabelCol labelCol = new LabelCol("C1", "属性");
		labelCol.setWidth(100);
		labelCol.setBackground(Color.LIGHT_GRAY);
		labelCol.setForeground(Color.BLACK);

		popTab.addCols(labelCol, new DataCol("C2", "值"));
		popTab.setRowHeight(37);

		List<Map<String, String>> data = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			Map<String, String> row = new HashMap<>();
			row.put("C1", RandomUtil.getStr(getDict(), 10, 30));
			row.put("C2", RandomUtil.getStr(getDict(), 10, 20));
			data.add(row);
		}

		popTab.load(data, 1);
		return popTab;
	}

	/**
	 * Adds num columns with keys C0 to C(num-1) and loads null, so the table has headers and no
	 * rows. The popup button calls it with 100 and with 2.
	 */
	private static HTable getEmptyTab(int num) {
		HTable popTab = new HTable();
		for (int i = 0; i < num; i++) {
			DataCol col = new DataCol("C" + i, "列-----------------" + i);
			popTab.addCols(col);
		}

		popTab.load(null, 1);
		return popTab;
	}

	private static void showAdd() {
		HDialog hDig = new HDialog(hFrame, 640);
		// Each input gets an id here, and the confirm handler uses that id to look the input up
		// again through getHComp.
		WithLabelInput row = new WithLabelInput("row", new TextInput("row"));
		row.setId("text_row");
		WithLabelInput id = new WithLabelInput("id", new TextInput("id"));
		id.setId("text_id");
		WithLabelInput name = new WithLabelInput("name", new TextInput("name"));
		name.setId("text_name");

		HButton addButton = new HButton("确定") {
			@Override
			public void onClick() {
				Map<String, String> line = new HashMap<>();
				HPanel rootP = (HPanel) hDig.getRootPanel();
				line.put("id", ((WithLabelInput) rootP.getHComp("text_id")).getValue());
				line.put("name", ((WithLabelInput) rootP.getHComp("text_name")).getValue());

				// A row field that is empty or not a number makes parseInt throw before tab.add,
				// so no row is added and the dialog stays open.
				int row = Integer.parseInt(((WithLabelInput) rootP.getHComp("text_row")).getValue());
				tab.add(row, line);
				setStatus();
				// The dialog is disposed only after the row is added and the status is refreshed.
				hDig.dispose();
			}
		};

		HPanel p = (HPanel) hDig.getRootPanel();
		p.add(row);
		p.add(id);
		p.add(name);
		p.add(addButton);

		hDig.show();
	}
}
