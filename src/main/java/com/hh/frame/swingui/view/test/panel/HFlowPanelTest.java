/*
 * Builds a demo window with three flow-layout panels and a toolbar that adds, removes, hides and
 * re-shows components of the first panel by id. The first panel starts with ten id-tagged buttons,
 * and each toolbar handler asks for an id and resolves it with getHComp, which scans that panel.
 * Hidden components are kept in the shared static hideList so one Show click can restore them all
 * and then start a fresh list. The second panel tests nesting a bar panel with a horizontal gap of
 * 30, and the third tests outer spacing.
 */
package com.hh.frame.swingui.view.test.panel;

import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HFlowPanel;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.TextInput;
import com.hh.frame.swingui.view.layout.HFlowLayout;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局测试
 *
 */
public class HFlowPanelTest {
	/**
	 * Assigned in main before any handler can run.
	 */
	private static HFrame hFrame = null;
	/**
	 * Static so the anonymous button handlers and getHComp all work on the same panel.
	 */
	private static HFlowPanel flow1Panel = new HFlowPanel();
	/**
	 * Holds components hidden through the Hide button, in hide order, until Show restores them.
	 */
	private static List<AbsHComp> hideList = new ArrayList<AbsHComp>();

	// 测试用Main
	public static void main(String[] args) {
		// A failed UI init is only printed, and the window is still built.
		try {
			HHSwingUi.init();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 创建界面
		hFrame = new HFrame(800);
		HPanel basePanel = new HPanel();

		flow1Panel.setTitle("自动排版布局添加删除测试");
		for (int i = 0; i < 10; i++) {
			// Final so the anonymous onClick can capture it; for i = 3 the id is "b3" and the
			// label is "获取id3".
			final String id = "b" + i;
			HButton btn = new HButton("获取id" + i) {
				@Override
				public void onClick() {
					PopPaneUtil.info("我的ID：" + id);
				}

			};
			btn.setId(id);
			// Ids stay unique here because getHComp returns only the first match.
			flow1Panel.add(btn);
		}

		HFlowLayout layout2 = new HFlowLayout();
		layout2.setxGap(30);
		HFlowPanel flow2Panel = new HFlowPanel(layout2);
		flow2Panel.setTitle("自动排版布局嵌套测试");
		// 嵌套的bar面板
		HBarPanel testBar = new HBarPanel();
		HButton hBtn = new HButton("搜索");
		TextInput input = new TextInput();
		testBar.add(hBtn);
		testBar.add(input, 100);

		for (int i = 0; i < 10; i++) {
			HButton btn = new HButton("按钮" + i);
			flow2Panel.add(btn);
		}
		// 增加一个嵌套的面板
		flow2Panel.add(testBar);

		HFlowLayout layout3 = new HFlowLayout();
		layout3.setTopHeight(30);
		layout3.setBottomHeight(30);
		layout3.setxBorderWidth(30);
		HFlowPanel flow3Panel = new HFlowPanel(layout3);
		flow3Panel.setTitle("自动排版布局间隔测试");
		for (int i = 0; i < 10; i++) {
			HButton btn = new HButton("按钮" + i);
			flow3Panel.add(btn);
		}

		// -----下面是面板添加测试-----
		// 创建底部的工具bar
		HBarPanel toolbar = new HBarPanel();
		HButton btnDel = new HButton("删除") {

			@Override
			public void onClick() {
				String idValue = PopPaneUtil.input("请输入按钮id");
				// A null answer from the prompt skips the action entirely.
				if (idValue != null) {
					AbsHComp hcomp = getHComp(idValue);
					if (hcomp == null) {
						PopPaneUtil.error("找不到对应的ID：" + idValue);
					} else {
						// Removal only affects flow1Panel, the only panel getHComp searches.
						flow1Panel.remove(hcomp);
					}
				}

			}

		};

		HButton btnAdd = new HButton("添加") {

			@Override
			public void onClick() {
				String idValue = PopPaneUtil.input("请输入按钮id");
				if (idValue != null) {
					// Rejecting an existing id keeps lookups by id unambiguous for Delete and
					// Hide.
					if (getHComp(idValue) != null) {
						PopPaneUtil.error("ID重复：" + idValue);
						return;
					}
					// 创建输入框，显示id
					TextInput txtInput = new TextInput(idValue, "我的ID是" + idValue);
					flow1Panel.add(txtInput);
				}

			}

		};

		HButton btnHide = new HButton("隐藏") {

			@Override
			public void onClick() {
				String idValue = PopPaneUtil.input("请输入按钮id");
				if (idValue != null) {
					AbsHComp hcomp = getHComp(idValue);
					if (hcomp != null) {
						flow1Panel.hide(hcomp);
						// Hiding the same id twice records it twice, so Show calls show on it
						// twice.
						hideList.add(hcomp);
					} else {
						PopPaneUtil.error("找不到对应的ID：" + idValue);
					}
				}

			}

		};

		HButton btnShow = new HButton("显示") {

			@Override
			public void onClick() {
				// With nothing hidden the loop does nothing and only the list is replaced.
				for (AbsHComp hcomp : hideList) {

					flow1Panel.show(hcomp);
				}
				// 设置为空，以便重新添加
				hideList = new ArrayList<AbsHComp>();

			}

		};
		toolbar.add(btnDel, btnAdd);
		toolbar.add(btnDel, btnAdd, btnHide, btnShow);

		// The three panels are stacked in this order in the base panel.
		basePanel.add(flow1Panel, flow2Panel, flow3Panel);

		hFrame.setRootPanel(basePanel);
		hFrame.setToolBar(toolbar);

		// 显示界面
		hFrame.show();
	}

	// 返回ID对应的组件
	private static AbsHComp getHComp(String id) {
		for (AbsHComp hcomp : flow1Panel.getAllHComp()) {
			// Linear scan with exact, case-sensitive String equality; the first match wins and
			// null means not found.
			if (hcomp.getId().equals(id)) {
				return hcomp;
			}
		}
		return null;
	}

}
