/*
 * Shared base for HMenu and HPopMenu, whose comp is either a JMenu or a JPopupMenu. Every add and
 * remove is applied twice: once to the Swing component, chosen by instanceof, and once to the
 * items list, which is what get and getMenu search by id. Each change then refreshes the
 * component's UI.
 */
package com.hh.frame.swingui.view.hmenu;

import com.hh.frame.swingui.view.abs.AbsHComp;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

class PkgMenu extends AbsHComp {
    /**
     * Mirrors the Swing children added through this class, in the same order, but does not hold
     * separators.
     */
    private List<AbsHComp> items = new ArrayList<AbsHComp>(); // 菜单下包含的项

    public void addItem(HMenuItem... mItems) {
        for (HMenuItem mItem : mItems) {
            // Both checks are needed because comp may be either type; if comp is neither, only the
            // items list is updated.
            if (comp instanceof JMenu) {
                ((JMenu) comp).add(mItem.getComp());
            }
            if (comp instanceof JPopupMenu) {
                ((JPopupMenu) comp).add(mItem.getComp());
            }
            this.items.add(mItem);
        }
        this.updateUI();
    }

    public void addCheckedItem(CheckMenuItem mItem) {
        if (comp instanceof JMenu) {
            ((JMenu) comp).add(mItem.getComp());
        }
        if (comp instanceof JPopupMenu) {
            ((JPopupMenu) comp).add(mItem.getComp());
        }
        this.items.add(mItem);
        this.updateUI();
    }

    public void addRadioItem(RadioMenuItem... mItems) {
        for (RadioMenuItem mItem : mItems) {
            if (comp instanceof JMenu) {
                ((JMenu) comp).add(mItem.getComp());
            }
            if (comp instanceof JPopupMenu) {
                ((JPopupMenu) comp).add(mItem.getComp());
            }
            this.items.add(mItem);
        }
        this.updateUI();
    }

    public void addSubMenu(HMenu... hMenus) {
        // Only this add method accepts a null array, which it treats as adding nothing and
        // skipping the refresh.
        if (hMenus != null) {
            for (HMenu hMenu : hMenus) {
                if (comp instanceof JMenu) {
                    ((JMenu) comp).add(hMenu.getComp());
                }
                if (comp instanceof JPopupMenu) {
                    ((JPopupMenu) comp).add(hMenu.getComp());
                }
                this.items.add(hMenu);
            }
            this.updateUI();
        }
    }

    /**
     * Separators go only into the Swing component, so they never appear in items and are not found
     * by get, getMenu or remove.
     */
    public void addSeparator() {
        if (comp instanceof JMenu) {
            ((JMenu) comp).addSeparator();
        }
        if (comp instanceof JPopupMenu) {
            ((JPopupMenu) comp).addSeparator();
        }
    }
    /**
     * 取某子项
     *
     * @param itemId
     * @return
     */

    public HMenuItem get(String itemId) {
        // Only HMenuItem entries are searched, so CheckMenuItem and RadioMenuItem entries are
        // never returned; the first id match wins, and null is returned if none matches.
        for (AbsHComp item : this.items) {
            if (item != null && item instanceof HMenuItem) {
                String myId = item.getId();
                if (myId != null && myId.equals(itemId)) {
                    return (HMenuItem) item;
                }
            }
        }
        return null;
    }

    /**
     * Same search as get, but over HMenu submenus.
     */
    public HMenu getMenu(String itemId) {
        for (AbsHComp item : this.items) {
            if (item != null && item instanceof HMenu) {
                String myId = item.getId();
                if (myId != null && myId.equals(itemId)) {
                    return (HMenu) item;
                }
            }
        }
        return null;
    }

    /**
     * The wrapper is removed from the Swing component and from the items list; the list removal
     * matches by equals.
     */
    public void remove(AbsHComp hcomp) {
        if (comp instanceof JMenu) {
            ((JMenu) comp).remove(hcomp.getComp());
        }
        if (comp instanceof JPopupMenu) {
            ((JPopupMenu) comp).remove(hcomp.getComp());
        }
        this.items.remove(hcomp);
        this.updateUI();
    }

    /**
     * Empties the same component in place, so a menu already in a menu bar or parent menu keeps
     * its label and shows the items added later.
     */
    public void clear() {
        if (comp instanceof JMenu) {
            ((JMenu) comp).removeAll();
        }
        if (comp instanceof JPopupMenu) {
            ((JPopupMenu) comp).removeAll();
        }
        this.items.clear();
        this.updateUI();
    }

    /**
     * Refreshes the Swing component's UI delegate after a change to its children.
     */
    private void updateUI() {
        if (comp instanceof JMenu) {
            ((JMenu) comp).updateUI();
        }
        if (comp instanceof JPopupMenu) {
            ((JPopupMenu) comp).updateUI();
        }
    }
}
