/*
 * Holds a JMenuBar together with a list of the HMenu wrappers added to it, so that a menu can
 * later be found by id or removed; each change refreshes the bar's UI.
 */
package com.hh.frame.swingui.view.hmenu;

import com.hh.frame.swingui.view.abs.AbsHComp;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuBar;

public class HMenuBar extends AbsHComp {
	private JMenuBar menuBar = new JMenuBar();
	private List<HMenu> menuList = new ArrayList<HMenu>();

	public HMenuBar() {

	}

	public void add(HMenu... menuSet) {
		HMenu menu;
		for(int i=0;i<menuSet.length;i++){
			menu=menuSet[i];
			this.menuList.add(menu);
			this.menuBar.add(menu.getComp());
			this.menuBar.updateUI();
		}
	}

	/**
	 * Returns the first menu whose id equals the given one; menus with a null id never match, and
	 * null is returned when nothing does.
	 */
	public HMenu get(String id){
		for(HMenu m:menuList){
			String myId=m.getId();
			if(myId!=null && myId.equals(id)){
				return m;
			}
		}
		return null;
	}

	public void remove(HMenu m){
		menuList.remove(m);
		menuBar.remove(m.getComp());
		menuBar.updateUI();
	}

	@Override
	public JMenuBar getComp() {
		return menuBar;
	}
}
