/*
 * Holds the state of one editor tab: its text area, encoding, name, id, file, edit flag and the
 * file's last modified time. Only setTabName and setHasUpdate notify listeners, under the names
 * "__tabNameChange" and "__textChange". PropertyChangeSupport does not fire when the old and new
 * values are equal.
 */
package com.hh.frame.swingui.view.textEditor.base;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

/**
 * 编辑器中一个标签页的状态
 */
public class TabTextAreaBean {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private BaseTextArea area;
    /**
     * Charset name, e.g. one of TextAreaUtil.getFileCodings().
     */
    private String code; // 编码
    private String tabName;
    private String tabId;
    private File f; // 对应的文件,新建时为空
    /**
     * Listeners get "__textChange" only when this flag actually changes.
     */
    private boolean hasUpdate; // 是否编辑过
    /**
     * Milliseconds since the epoch, as File.lastModified returns, which gives 0 for a missing
     * file.
     */
    private long lastModifyTime; // 文件最后一次修改时间

    public BaseTextArea getArea() {
        return area;
    }

    public void setArea(BaseTextArea area) {
        this.area = area;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        String old = this.tabName;
        this.tabName = tabName;
        // A listener registered with addPropertyChangeListener gets the old and new name.
        support.firePropertyChange("__tabNameChange", old, tabName);
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public File getF() {
        return f;
    }

    /**
     * 设置文件, 同时记下它的最后修改时间
     */
    public void setF(File f) {
        this.f = f;
        // A null file leaves the recorded time unchanged.
        if (f != null) {
            lastModifyTime = f.lastModified();
        }
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        boolean old = this.hasUpdate;
        this.hasUpdate = hasUpdate;
        support.firePropertyChange("__textChange", old, hasUpdate);
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }
}
