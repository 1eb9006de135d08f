/*
 * Shows info and error message boxes, yes/no confirmations and text prompts on top of Swing's
 * JOptionPane, with titles and fallback text looked up in a language domain named after this
 * class. Every info and error overload funnels into showDialog, which wraps a JOptionPane in a
 * JDialog whose only option is a submit button that disposes the dialog. Icons are png resources
 * loaded by name from the popicon folder next to the class. A main method opens a frame whose
 * button pops up a dialog for trying the owned and ownerless message variants.
 */
package com.hh.frame.swingui.view.util;

import com.hh.frame.lang.LangMgr;
import com.hh.frame.lang.LangUtil;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.ctrl.HButton;
import com.hh.frame.swingui.view.input.TextAreaInput;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.Component;
import java.awt.Window;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

/**
 * 弹出窗口工具类
 */
public class PopPaneUtil {
    static {
        // Uses PopPaneUtil.class.getName() directly rather than DOMAIN_NAME, which is not yet
        // assigned when this block runs; both name the same domain, so later getLang calls find
        // these strings.
        LangMgr.merge(PopPaneUtil.class.getName(), LangUtil.loadLangRes(PopPaneUtil.class));
    }

    private static final String LANG_KEY_ERROR = "ERROR";
    private static final String LANG_KEY_INFO = "INFO";
    private static final String LANG_KEY_CONFIRM = "CONFIRM";
    private static final String LANG_NULL_ERROR = "NULL_ERROR";
    private static final String DOMAIN_NAME = PopPaneUtil.class.getName();
    /**
     * Folder relative to this class's package; getIcon appends "/" + name + ".png", so "tip_32"
     * resolves to popicon/tip_32.png.
     */
    private static final String IMG_ROOT = "popicon";

    /**
     * 信息提示
     * @param msg 提示信息
     */
    public static void info(String msg) {
        // A null owner makes showDialog build a non-modal dialog, so this call returns without
        // waiting for the user.
        info(null, msg);
    }

    /**
     * 信息提示
     * @param obj 父窗口
     * @param msg 提示信息
     */
    public static void info(Window obj, String msg) {
        showDialog(obj, msg, getLang(LANG_KEY_INFO), JOptionPane.INFORMATION_MESSAGE, "tip_32");
    }

    /**
     * 错误提示
     * @param e 错误
     */
    public static void error(Exception e) {
        error(null, e);
    }

    /**
     * 错误提示
     * @param parentComponent 父窗口
     * @param e 错误
     */
    public static void error(Window parentComponent, Exception e) {
        // StringUtils.isBlank treats null, empty and whitespace-only messages alike, so an
        // exception created without a message still shows the localized NULL_ERROR text.
        String err = e.getMessage();
        if (StringUtils.isBlank(err)) {
            err = LangMgr.getValue(DOMAIN_NAME, LANG_NULL_ERROR );
        }
        showDialog(parentComponent, err, getLang(LANG_KEY_ERROR), JOptionPane.ERROR_MESSAGE, "error_32");
    }

    /**
     * 错误提示
     * @param msg 错误信息
     */
    public static void error(String msg) {
        error(null, msg);
    }

    /**
     * 错误提示
     * @param obj 父窗口
     * @param msg 错误信息
     */
    public static void error(Window obj, String msg) {
        showDialog(obj, msg, getLang(LANG_KEY_ERROR), JOptionPane.ERROR_MESSAGE, "error_32");
    }

    /**
     * 提示错误详细信息
     * @param e 错误
     */
    public static void errorFull(Exception e) {
        errorFull(null, e);
    }

    /**
     * 提示错误详细信息
     * @param parentComponent 父窗口
     * @param e 错误
     */
    public static void errorFull(Window parentComponent, Exception e) {
        // Only the stack frames are shown, one per line in StackTraceElement.toString form; the
        // exception message itself is not added to the text.
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stack : e.getStackTrace()) {
            sb.append(stack.toString()).append("\n");
        }
        showDialog(parentComponent, sb.toString(), getLang(LANG_KEY_ERROR), JOptionPane.ERROR_MESSAGE, "error_32");
    }

    /**
     * 显示一个确认框
     * @param info 信息
     * @return 是否确认
     */
    public static boolean confirm(String info) {
        // Closing the window yields CLOSED_OPTION and declining yields NO_OPTION, and both map to
        // false.
        int res = JOptionPane.showConfirmDialog(null, info, LangMgr.getValue(DOMAIN_NAME,
                LANG_KEY_CONFIRM), JOptionPane.YES_NO_OPTION);
        return res == JOptionPane.YES_OPTION;
    }

    /**
     * 显示一个确认框
     * @param parentComponent 父窗口
     * @param info 信息
     * @return 是否确认
     */
    public static boolean confirm(Component parentComponent, String info) {
        int res = JOptionPane.showConfirmDialog(parentComponent, info, LangMgr.getValue(DOMAIN_NAME,
                LANG_KEY_CONFIRM), JOptionPane.YES_NO_OPTION);
        return res == JOptionPane.YES_OPTION;
    }

    /**
     * 显示一个输入框
     * @param msg 输入框描述
     */
    public static String input(String msg) {
        // Returns the typed text, or null when the user cancels or closes the prompt.
        return JOptionPane.showInputDialog(null, msg);
    }

    /**
     * 显示一个输入框
     * @param parentComponent 父窗口
     * @param msg 输入框描述
     */
    public static String input(Component parentComponent, String msg) {
        return JOptionPane.showInputDialog(parentComponent, msg);
    }

    /**
     * 打开窗口
     */
    private static void showDialog(Window obj, String msg, String title, int msgType, String icon) {
        JDialog dialog;
        if (obj == null) {
            dialog = new JDialog((JFrame) null,false);
        } else {
            // Modal with an owner, so setVisible returns only once the user has closed the
            // message; a caller that then disposes the owner does not take the message with it.
            if (obj instanceof JDialog) {
                dialog = new JDialog((JDialog) obj,true);
            } else {
                // Any owner that is not a JDialog must be a JFrame, otherwise this cast throws
                // ClassCastException.
                dialog = new JDialog((JFrame) obj,true);
            }
        }
        // DEFAULT_OPTION is replaced by setOptions below, so the pane shows just the custom
        // button.
        JOptionPane pane = new JOptionPane(msg, msgType, JOptionPane.DEFAULT_OPTION, getIcon(icon));

        // The click disposes the dialog itself because the pane's own option handling is not wired
        // to close it; disposing is also what lets a modal setVisible call return.
        HButton button = new HButton(getLang("submit")) {
            @Override
            protected void onClick() {
                dialog.dispose();
            }
        };
        button.setIcon(getIcon("submit_16"));
        // getComp hands JOptionPane the underlying Swing button so it can lay it out as the pane's
        // only option.
        JButton[] buttons = {button.getComp()};
        pane.setOptions(buttons);
        dialog.add(pane);
        // pack sizes the dialog to the pane's preferred size before it is positioned, titled and
        // shown.
        dialog.pack();
        dialog.setLocationRelativeTo(dialog);
        dialog.setTitle(title);
        dialog.setIconImage(getIcon("logo_16").getImage());
        // Without an owner it is not modal, so showDialog returns before the user clicks the button.
        dialog.setVisible(true);
    }

    /**
     * 获取多语言信息
     */
    private static String getLang(String key) {
        return LangMgr.getValue(DOMAIN_NAME, key);
    }

    /**
     * 获取图标信息
     */
    private static ImageIcon getIcon(String name) {
        // A missing png makes requireNonNull throw NullPointerException at once instead of
        // yielding an empty icon.
        return new ImageIcon(Objects.requireNonNull(PopPaneUtil.class.getResource(IMG_ROOT + "/" + name + ".png")));
    }

    /**
     * 测试Dialog
     */
    public static void main(String[] args) throws Exception {
        // 初始化框架
        HHSwingUi.init();

        // frame创建
        HFrame frame = new HFrame();

        // 按钮条创建
        HBarPanel barPanel = new HBarPanel();
        barPanel.add(new HButton("弹出") {
            @Override
            protected void onClick() {
                HDialog dialog = new HDialog();

                HBarPanel barPanel = new HBarPanel();
                barPanel.add(new HButton("提示1") {
                    @Override
                    protected void onClick() {
                        // Without an owner the message is non-modal, so the dialog is disposed
                        // while the message is still on screen.
                        PopPaneUtil.info("TextArea不可编辑！");
                        dialog.dispose();
                    }
                }, new HButton("提示2") {
                    @Override
                    protected void onClick() {
                        // With the dialog's window as owner the message is modal, so dispose runs
                        // only after the user closes it.
                        PopPaneUtil.info(dialog.getWindow(),"TextArea可编辑TextArea可编辑TextArea可编辑TextArea可编辑TextArea可编辑TextArea可编辑TextArea可编辑！");
                        dialog.dispose();
                    }
                }, new HButton("错误1") {
                    @Override
                    protected void onClick() {
                        PopPaneUtil.error("TextArea不可编辑！");
                        dialog.dispose();
                    }
                }, new HButton("错误2") {
                    @Override
                    protected void onClick() {
                        // Same owned, modal path as the second button, but with the error icon and
                        // title.
                        PopPaneUtil.error(dialog.getWindow(),"TextArea可编辑！");
                        dialog.dispose();
                    }
                });

                HPanel panel = new HPanel();
                panel.add(barPanel);

                dialog.setRootPanel(panel);
                dialog.show();
            }
        });


        // 面板创建
        HPanel panel = new HPanel();
        panel.add(barPanel);
        // The text area sits below the button bar in the frame's root panel.
        panel.add(new TextAreaInput());

        // 面板添加到窗口
        frame.setRootPanel(panel);

        // 窗口显示
        frame.show();
    }
}
