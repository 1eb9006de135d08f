/*
 * Builds a frame with a menu bar and a right-click popup to exercise menu items, toggles and a
 * removable top-level menu. Items in the file menu act on other menus through the local variables
 * they capture. They enable or disable the edit menu or one of its items, set or clear the file
 * menu's icon, and add or remove the about menu, which is found by its id. The edit menu and the
 * popup each get their own submenu from createMenu.
 */
package com.hh.frame.swingui.view.test;

import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.hmenu.CheckMenuItem;
import com.hh.frame.swingui.view.hmenu.HMenu;
import com.hh.frame.swingui.view.hmenu.HMenuBar;
import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.hmenu.HPopMenu;
import com.hh.frame.swingui.view.hmenu.PkgMenuItem;
import com.hh.frame.swingui.view.test.images.ImageUtil;
import com.hh.frame.swingui.view.ui.HHSwingUi;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

public class MenuTest {

	private static String ABOUT_ID = "about_menu";

	public static void main(String[] args) {
		try {
			HHSwingUi.init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		HFrame frame = new HFrame();
		frame.setCloseType(true);

		HMenuBar menuBar = new HMenuBar();
		
		HMenu fileMenu = new HMenu("文件(F)");
		fileMenu.setMnemonic('f');
		
		HMenu editMenu = new HMenu("编辑(E)");
		editMenu.setMnemonic('e');
		editMenu.addSubMenu(createMenu());

		HMenu aboutMenu = new HMenu("关于(E)");
		aboutMenu.setMnemonic('a');
		// addDelMenu looks up this id on the menu bar to tell whether this menu is currently
		// attached.
		aboutMenu.setId(ABOUT_ID);
		aboutMenu.setIcon(ImageUtil.getImageIcon("cpu.png"));
		
		HMenuItem openItem = new HMenuItem("打开") {
			@Override
			protected void onAction() {
				PopPaneUtil.info("打开了");
			}
		};
		
		HMenuItem editItem = new HMenuItem("编辑") {
			
			@Override
			protected void onAction() {
				PopPaneUtil.info("编辑了");
			}
		};
		
		editMenu.addItem(editItem);
		
		HMenuItem disableEditMenu = new HMenuItem("禁用编辑(主菜单)") {
			
			@Override
			protected void onAction() {
				// The current enabled state decides the direction, so the label and the state stay
				// paired however many times the item is clicked.
				if(editMenu.isEnabled()){
					setText("启用编辑(主菜单)");
					editMenu.setEnabled(false);
				}else{
					setText("禁用编辑(主菜单)");
					editMenu.setEnabled(true);
				}
			}
		};
		
		HMenuItem disableEditItem = new HMenuItem("禁用编辑(子菜单)") {
			
			@Override
			protected void onAction() {
				if(editItem.isEnabled()){
					setText("启用编辑(子菜单)");
					editItem.setEnabled(false);
				}else{
					setText("禁用编辑(子菜单)");
					editItem.setEnabled(true);
				}
			}
		};
		
		CheckMenuItem checkedItem = new CheckMenuItem("显示图标"){
			@Override
			protected void onAction(){
				// Reads the check state when the action runs and sets or clears the file menu icon
				// to match.
				if(isSelected()){
					fileMenu.setIcon(ImageUtil.getImageIcon("dbtype.png"));
				}else{
					fileMenu.setIcon(null);
				}
			}
		};
		
		HMenuItem addDelMenu = new HMenuItem("添加关于") {
			@Override
			protected void onAction() {
				// A null result means the about menu is not on the bar. It is created once above,
				// so the same instance is added and removed each time.
				HMenu menu = menuBar.get(ABOUT_ID);
				if (menu == null) {
					menuBar.add(aboutMenu);
					this.setText("移除关于");
				} else {
					menuBar.remove(menu);
					this.setText("添加关于");
				}
			}
		};
		
		openItem.setAccelerator('o',PkgMenuItem.KeyType.CRTL);
		fileMenu.addItem( openItem );
		fileMenu.addItem( disableEditMenu);
		fileMenu.addItem(disableEditItem);
		fileMenu.addItem(addDelMenu);
		fileMenu.addCheckedItem(checkedItem);
		fileMenu.addSeparator();
		fileMenu.addItem(new HMenuItem("退出") {
			
			@Override
			protected void onAction() {
				System.exit(0);
			}
		});

		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		frame.setMenubar(menuBar);

		HPopMenu popMenu = new HPopMenu();
		
		HMenuItem hello = new HMenuItem("你好") {
			
			@Override
			protected void onAction() {
				PopPaneUtil.info("你好");
			}
		};
		
		popMenu.addItem(hello);
		popMenu.addSeparator();
		popMenu.addSubMenu(createMenu());
		
		// The frame's root component is cast to JPanel so the popup listener can be attached.
		JPanel p = (JPanel)frame.getRootPanel().getComp();
		p.addMouseListener(new MouseListener(){
			
			@Override
			public void mouseReleased(MouseEvent e) {
				// In AWT, isMetaDown is true for the right mouse button, so the popup opens when
				// the right button is released.
				if(e.isMetaDown()){
					popMenu.showPopup(e);
				}
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
			}
		});
		
		frame.show();
	}

	/**
	 * A new submenu is built on each call because a Swing component can sit in only one parent,
	 * and both the edit menu and the popup use one.
	 */
	private static HMenu createMenu() {
		HMenu subEditMenu = new HMenu("多样编辑");
		subEditMenu.addItem(new HMenuItem("文本编辑"));
		subEditMenu.addSeparator();
		subEditMenu.addItem(new HMenuItem("二进制编辑"));
		return subEditMenu;
	}
}
