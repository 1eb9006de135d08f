/*
 * Base for menu items: subclasses put their Swing item into the item field in their constructor,
 * and the shared setters, including the accelerator built from a character plus a modifier choice,
 * all act on that field.
 */
package com.hh.frame.swingui.view.hmenu;

import com.hh.frame.swingui.view.abs.AbsHComp;

import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class PkgMenuItem extends AbsHComp {
    public enum KeyType {
        CRTL, ATL, SHIFT
    };

    /**
     * Stays null until a subclass constructor assigns it, so every method here needs that
     * assignment to have happened first.
     */
    protected JMenuItem item = null;

    public void setText(String text) {
        item.setText(text);
    }

    public void setIcon(Icon icon) {
        item.setIcon(icon);
    }

    public void setEnabled(boolean b) {
        item.setEnabled(b);
    }

    public boolean isEnabled() {
        return item.isEnabled();
    }

    protected void onAction() {
    };

    /**
     *
     * <pre>
     * [0-9] = 48..57
     * [a-z] = 97..122
     * [A-Z] = 65..90
     * </pre>
     * @param c
     * @param kt
     */
    public void setAccelerator(char c, KeyType kt) {
        // Lower-case letters are shifted onto the upper-case codes used as key codes, so 'a' (97)
        // becomes 65, the code for A; digits and upper-case letters already match their key codes
        // and pass through unchanged.
        int vk = c;
        if (vk >= 97 && vk <= 122) {
            vk -= 32;
        }
        KeyStroke ks = null;
        // Any other key type, including null, falls through to Ctrl.
        if (kt == KeyType.ATL) {
            ks = KeyStroke.getKeyStroke(vk, KeyEvent.ALT_MASK);
        } else if (kt == KeyType.SHIFT) {
            ks = KeyStroke.getKeyStroke(vk, KeyEvent.SHIFT_MASK);
        }

        else {
            ks = KeyStroke.getKeyStroke(vk, KeyEvent.CTRL_MASK);
        }
        item.setAccelerator(ks);
    }
}
