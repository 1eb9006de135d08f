/*
 * Wraps a BaseTextArea, with line numbers and an editable flag, as an AbsHComp. setText runs on
 * the event thread and waits for it from any other thread. appendText, read and the setters call
 * the RSyntaxTextArea directly on the calling thread.
 */
package com.hh.frame.swingui.view.textEditor;

import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.textEditor.base.BaseTextArea;
import com.hh.frame.swingui.view.textEditor.base.ConstantsEnum;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * 文本域组件, 基于RSyntaxTextArea, 自带滚动条
 */
public class HTextArea extends AbsHComp {
    private final BaseTextArea area;

    /**
     * @param lineNumber 是否显示行号
     * @param editable 是否可编辑
     */
    public HTextArea(boolean lineNumber, boolean editable) {
        area = new BaseTextArea(lineNumber);
        area.getTextArea().setEditable(editable);
        comp = area;
    }

    public BaseTextArea getArea() {
        return area;
    }

    /**
     * 替换全部文本, 光标移到开头; 非事件线程调用时等待替换完成
     */
    public void setText(String text) {
        Runnable r = () -> {
            area.getTextArea().setText(text);
            // Moves the caret to the start so the view shows the beginning of the new text.
            area.getTextArea().setCaretPosition(0);
        };
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(r);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without waiting for the replace to
                // finish.
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException e) {
                // Any exception thrown by the runnable is rethrown unchecked, with the original as
                // cause.
                throw new IllegalStateException(e.getCause());
            }
        }
    }

    public void appendText(String text) {
        area.getTextArea().append(text);
    }

    /**
     * 用reader的内容替换全部文本
     */
    public void read(Reader r) {
        try {
            // I/O failures from the reader become UncheckedIOException.
            area.getTextArea().read(r, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void setConstants(ConstantsEnum c) {
        // Applies the syntax style string held by the enum constant.
        area.getTextArea().setSyntaxEditingStyle(c.contenType);
    }

    public void setEditable(boolean editable) {
        area.getTextArea().setEditable(editable);
    }
}
