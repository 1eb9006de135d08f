/*
 * Builds a tabbed text editor window on RSyntaxTextArea. Each tab pairs a TabTextAreaBean (text
 * area, file, encoding, edited flag) with a StatusBar, and both are stored under the same tab id
 * in two insertion-ordered maps. The File menu creates, opens and saves tabs. The Language, Code
 * and Theme radio groups are shared by all tabs and are re-synced to the current tab. View toggles
 * apply to every open tab and are read again for each new tab. The current tab is found by its
 * position in the maps, so their order must match the tab pane's order, and each caret move checks
 * the tab's file on disk for deletion or change.
 */
package com.hh.frame.swingui.view.textEditor;

import com.hh.frame.common.base.AlignEnum;
import com.hh.frame.lang.LangMgr;
import com.hh.frame.lang.LangUtil;
import com.hh.frame.swingui.view.abs.AbsHComp;
import com.hh.frame.swingui.view.container.HBarPanel;
import com.hh.frame.swingui.view.container.HDialog;
import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.HTabPane;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.hmenu.CheckMenuItem;
import com.hh.frame.swingui.view.hmenu.HMenu;
import com.hh.frame.swingui.view.hmenu.HMenuBar;
import com.hh.frame.swingui.view.hmenu.HMenuItem;
import com.hh.frame.swingui.view.hmenu.RadioMenuItem;
import com.hh.frame.swingui.view.input.LabelInput;
import com.hh.frame.swingui.view.layout.bar.HBarLayout;
import com.hh.frame.swingui.view.textEditor.base.BaseTextArea;
import com.hh.frame.swingui.view.textEditor.base.ConstantsEnum;
import com.hh.frame.swingui.view.textEditor.base.FindAndReplaceComp;
import com.hh.frame.swingui.view.textEditor.base.LineSeparatorEnum;
import com.hh.frame.swingui.view.textEditor.base.TabTextAreaBean;
import com.hh.frame.swingui.view.textEditor.base.TextAreaUtil;
import com.hh.frame.swingui.view.textEditor.base.ThemesEnum;
import com.hh.frame.swingui.view.util.PopPaneUtil;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.StringUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;

/**
 * @description: 编辑器组件,基于RSyntaxTextArea 封装
 */
public class HTextEditor extends HFrame {
  /**
   * Prefix for untitled tab names; getCount parses the number after it, giving names such as
   * "new_3".
   */
  private static final String DEFAULT_NAME = "new_";
  /**
   * Encoding given to new tabs and used when detection yields null; getCodeMenu upper-cases it to
   * match the "UTF-8" style menu labels.
   */
  private static final String DEFAULT_CODING = "utf-8";
  /**
   * Returned by getSyntax when no language item is selected; the New action selects it so a new
   * tab opens with no syntax style.
   */
  private static final ConstantsEnum DEFAULT_SYNTAX = ConstantsEnum.SYNTAX_STYLE_NONE;
  /**
   * Key under which this class's language resources are merged and later looked up by getLang.
   */
  private static String DOMAIN_NAME = HTextEditor.class.getName(); // 用于区分多语言显示

  static {
    // Runs once when the class loads, before any constructor calls getLang, so every menu label
    // built in the constructor can be resolved.
    LangMgr.merge(DOMAIN_NAME, LangUtil.loadLangRes(HTextEditor.class));
  }

  /**
   * Looks the key up in this class's resource domain only.
   */
  private String getLang(String key) {
    return LangMgr.getValue(DOMAIN_NAME, key);
  }

  /**
   * Each radio list is filled in the constructor and searched by label text to select or read the
   * matching item.
   */
  private List<RadioMenuItem> themes; // 主题的所有选项
  private List<RadioMenuItem> langs; // 语言的所有选项
  private List<RadioMenuItem> codes; // 编码的所有选项
  private List<RadioMenuItem> seperators; // 行尾符的所有选项
  private CheckMenuItem codeFoldItem; // 代码折叠
  private CheckMenuItem highLineItem; // 当前行高亮
  private CheckMenuItem showLineItem; // 展示行号
  private CheckMenuItem autoWrapItem; // 自动换行
  private CheckMenuItem bookmarkItem; // 书签标记
  /**
   * Starting folder for the open and save dialogs; updated after a file is opened and after a Save
   * As dialog is approved.
   */
  private java.io.File selectFileDir = new File("."); // 选择文件的上级目录

  /**
   * The order of steps matters: the View items must exist before any tab is opened, because
   * openNewTab reads their state, and each radio list is created just before the method that fills
   * it. No tab is opened here; show() opens the first one.
   */
  public HTextEditor() {
    HPanel panel = new HPanel();

    HMenu fileMenu = new HMenu(getLang("file"));
    HMenuItem newMenu =
        new HMenuItem(getLang("create")) {
          @Override
          protected void onAction() {
            // Resets the language radio first, because openNewTab takes the new area's style from
            // getSyntax(); otherwise the new tab would inherit the language of the last selected
            // item.
            setSyntaxItem(DEFAULT_SYNTAX);
            // The current time in milliseconds, as a string, is the tab id and the key in both
            // maps.
            openNewTab(System.currentTimeMillis() + "", getDefaultTabName());
            // Edit tracking for the tab starts only once this listener is attached.
            addDocumentListener(getCurrentTabTextAreaBean());
          }
        };
    HMenuItem saveMenu =
        new HMenuItem(getLang("save")) {
          @Override
          protected void onAction() {
            saveFile(false);
          }
        };

    HMenuItem saveAsMenu =
        new HMenuItem(getLang("saveAs")) {
          @Override
          protected void onAction() {
            saveFile(true);
          }
        };

    HMenuItem openMenu =
        new HMenuItem(getLang("open")) {

          @Override
          protected void onAction() {
            try {
              // 选择文件
              JFileChooser fileChooser = new JFileChooser();
              fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY); // 设置只可选择文件
              fileChooser.setMultiSelectionEnabled(false); // 不可多选
              fileChooser.setCurrentDirectory(selectFileDir);
              // The dialog has no parent window and starts in the last used folder.
              int result = fileChooser.showOpenDialog(null); // 显示打开的文件对话框
              if (result == JFileChooser.APPROVE_OPTION) {
                File file = fileChooser.getSelectedFile(); // 使用文件类获取选择器选择的文件

                // 校验文件
                openNewFile(file);
              }

            } catch (Exception e) {
              // Covers the FileNotFoundException from openNewFile and any read or decoding failure
              // from loadFile.
              PopPaneUtil.error(e);
            }
          }
        };

    // Ctrl+N, Ctrl+O and Ctrl+S; Save As below adds ALT_MASK to CTRL_MASK, which combines the two
    // distinct flag bits into Ctrl+Alt+S.
    newMenu.getComp().setAccelerator(KeyStroke.getKeyStroke('N', InputEvent.CTRL_MASK));
    openMenu.getComp().setAccelerator(KeyStroke.getKeyStroke('O', InputEvent.CTRL_MASK));
    saveMenu.getComp().setAccelerator(KeyStroke.getKeyStroke('S', InputEvent.CTRL_MASK));
    saveAsMenu
        .getComp()
        .setAccelerator(
            KeyStroke.getKeyStroke('S', InputEvent.CTRL_MASK + InputEvent.ALT_MASK));

    fileMenu.addItem(newMenu, openMenu, saveMenu, saveAsMenu);

    // language menu
    HMenu langMenu = new HMenu(getLang("language"));
    // code menu
    HMenu codeMenu = new HMenu(getLang("code"));
    // theme menu
    HMenu themeMenu = new HMenu(getLang("theme"));
    // view menu
    HMenu viewMenu = new HMenu(getLang("view"));
    // search menu
    HMenu searchMenu = new HMenu(getLang("search"));

    HMenuItem findMenu =
        new HMenuItem(getLang("findAndReplace")) {
          @Override
          protected void onAction() {
            // A 520 by 340 dialog owned by this frame; closing its window disposes it.
            HDialog dialog =
                new HDialog(HTextEditor.this, 520, 340) {
                  @Override
                  protected void closeEvent() {
                    dispose();
                  }
                };

            // The component is bound to the text area of the tab that is current when the dialog
            // opens; switching tabs afterwards does not retarget it.
            FindAndReplaceComp comp =
                new FindAndReplaceComp(getCurrentTabTextAreaBean().getArea().getTextArea()) {
                  @Override
                  protected void exit() {
                    dialog.dispose();
                  }
                };
            dialog.setRootPanel(comp.getPanel());
            dialog.setWindowTitle(getLang("findAndReplace"));
            dialog.show();
          }
        };

    findMenu.getComp().setAccelerator(KeyStroke.getKeyStroke('F', InputEvent.CTRL_MASK));

    searchMenu.addItem(findMenu);

    // add view
    initViewMenuItems();
    // Must follow initViewMenuItems, which creates the items added here.
    addViewMenuItems(viewMenu);

    // add code
    codes = new ArrayList<>();
    // The items appear in the order given by TextAreaUtil.getFileCodings.
    addCodeMenuItems(codeMenu);
    // default utf-8
    RadioMenuItem codeItem = getCodeMenu(DEFAULT_CODING);
    if (codeItem != null) {
      codeItem.setSelected(true);
    }

    // Clicking the Code menu header re-selects the encoding and line separator of the current tab,
    // because these radio items are shared by all tabs.
    codeMenu
        .getComp()
        .addMouseListener(
            new MouseAdapter() {
              @Override
              public void mouseClicked(MouseEvent e) {
                TabTextAreaBean bean = getCurrentTabTextAreaBean();
                setCodeItem(bean.getCode());
                setSepItem(bean.getArea().getLineSep().getType());
              }
            });

    // seperator
    codeMenu.addSeparator();

    // Separators share the Code menu with encodings but are kept in their own list, so setCodeItem
    // and setSepItem each touch only their own group.
    seperators = new ArrayList<>();
    addSeperatorMenuItems(codeMenu);
    // The initial selection is the separator that TextAreaUtil reports as default.
    RadioMenuItem sepItem = getSeperatorMenu(TextAreaUtil.getDefaultLineSeparator());
    if (sepItem != null) {
      sepItem.setSelected(true);
    }

    // add languages
    langs = new ArrayList<>();
    addSyntaxItem(langMenu);
    if (!langs.isEmpty()) {
      // The first ConstantsEnum constant becomes the language that getSyntax returns for the first
      // tab.
      langs.get(0).setSelected(true); // select the first language by default
    }
    langMenu
        .getComp()
        .addMouseListener(
            new MouseAdapter() {
              @Override
              public void mouseClicked(MouseEvent e) {
                // Selects the item getSyntax finds (the first selected one, or DEFAULT_SYNTAX) and
                // clears the rest, so at most one language item stays selected.
                setSyntaxItem(getSyntax());
              }
            });

    // add themes
    themes = new ArrayList<>();
    addThemes(themeMenu);
    if (!themes.isEmpty()) {
      // getTheme returns this theme for every tab opened until another theme item is chosen.
      themes.get(0).setSelected(true); // set default theme
    }

    HMenuBar menubar = new HMenuBar();
    menubar.add(fileMenu, langMenu, codeMenu, searchMenu, themeMenu, themeMenu, viewMenu);
    panel.add(menubar);

    LastPanel last = new LastPanel();

    // Must run before tabPanel is used on the next line.
    initHTabPane();
    last.set(tabPanel.getComp());

    panel.setLastPanel(last);

    setRootPanel(panel);
    setWindowTitle(getLang("textEditor"));
  }

  /**
   * Public entry point also used by the Open item. A missing file throws, the parent folder is
   * remembered, and a file whose absolute path is already open only brings that tab forward.
   * Otherwise a tab is opened, the file is loaded into it, and only then is the edit listener
   * attached, so the initial read does not mark the tab as edited.
   */
  public void openNewFile(File file) throws Exception {
    if (!file.exists()) {
      // The message is the localized prefix followed by the absolute path.
      throw new FileNotFoundException(getLang("fileNotExist") + file.getAbsolutePath());
    }

    // getParentFile is null for a bare relative name; the previous folder is kept in that case.
    if (file.getParentFile() != null) {
      selectFileDir = file.getParentFile();
    }
    // 判断是否已经打开了该文件
    if (fileNotYetOpened(file)) {
      String id = System.currentTimeMillis() + "";
      openNewTab(id, file.getName());
      // The id was registered in both maps by openNewTab just above, so both lookups in loadFile
      // succeed.
      loadFile(file, id);
      addDocumentListener(getCurrentTabTextAreaBean());
    }
  }

  @Override
  public void show() {
    // On first display with no tabs an untitled tab is opened; with an empty map getCount yields
    // 1, so it is named "new_1".
    if (textAreaMap.isEmpty()) {
      openNewTab(System.currentTimeMillis() + "", getDefaultTabName());
      addDocumentListener(getCurrentTabTextAreaBean());
    }

    super.show();
  }

  private HTabPane tabPanel; // 标签页面板
  private LinkedHashMap<String, TabTextAreaBean> textAreaMap =
      new LinkedHashMap<>(); // 使用linkHashMap维持有序性,防止计算错标签
  private LinkedHashMap<String, StatusBar> statusBarMap = new LinkedHashMap<>();

  private void initHTabPane() {
    // The tab pane callbacks keep both maps and the shared menus in step with the tabs.
    tabPanel =
        new HTabPane() {

          @Override
          public void onTabChange(String id) {
            // Ignores ids with no bean registered.
            if (!textAreaMap.containsKey(id)) {
              return;
            }

            // 修改language菜单栏
            String style = textAreaMap.get(id).getArea().getTextArea().getSyntaxEditingStyle();

            // The area's style string is converted back to a ConstantsEnum so the matching
            // language item can be selected.
            setSyntaxItem(TextAreaUtil.toConstantsEnum(style));

            // The encoding and separator come from the bean at the selected index; it matches id
            // as long as the map order mirrors the tab order.
            TabTextAreaBean bean = getCurrentTabTextAreaBean();
            setCodeItem(bean.getCode());
            setSepItem(bean.getArea().getLineSep().getType());
          }

          @Override
          protected boolean onBeforeClose(String id) {
            // 关闭之前提示保存文件
            if (!textAreaMap.containsKey(id)) {
              return true;
            }

            TabTextAreaBean bean = textAreaMap.get(id);

            // Only tabs with unsaved edits prompt.
            if (bean.isHasUpdate()) {
              // Untitled tabs are shown by tab name, saved ones by absolute path.
              String info =
                  String.format(
                      getLang("saveFile") + "%s",
                      bean.getF() == null ? bean.getTabName() : bean.getF().getAbsolutePath());

              int flag =
                  JOptionPane.showConfirmDialog(
                      getWindow(), info, getLang("closeConfirm"), JOptionPane.YES_NO_CANCEL_OPTION);

              // The result values follow JOptionPane: 2 is Cancel, which keeps the tab; 0 is Yes,
              // which saves first and keeps the tab if the save is cancelled or fails. No (1) or
              // dismissing the dialog (-1) closes without saving.
              if (flag == JOptionPane.CANCEL_OPTION) { // 取消不关闭
                return false;
              } else if (flag == JOptionPane.YES_OPTION) {
                saveFile(bean, false);
                // saveFile clears the flag only after a successful write, so a cancelled dialog, a
                // declined overwrite or an IOException leave it true and the tab stays open.
                return !bean.isHasUpdate(); // 未保存成功不关闭
              }
            }

            return true; // 不需要保存就关闭
          }

          @Override
          protected void onClose(String id) {
            // 关闭了tab，需要在map中移除
            if (textAreaMap.containsKey(id)) {
              // Removing from both maps keeps their positions aligned with the remaining tabs.
              textAreaMap.remove(id);
              statusBarMap.remove(id);
            }

            if (textAreaMap.isEmpty()) { // 没tab的时候新开
              // A replacement untitled tab keeps the window from being empty; after closing the
              // only tab "new_1", getCount starts from an empty map and names it "new_1" again.
              openNewTab(System.currentTimeMillis() + "", getDefaultTabName());
              addDocumentListener(getCurrentTabTextAreaBean());
            }
          }
        };
  }

  /**
   * Returns false and, as a side effect, selects the tab that already holds a file with the same
   * absolute path and refreshes its status bar; returns true if no tab has that path.
   */
  private boolean fileNotYetOpened(File f) {
    for (TabTextAreaBean bean : textAreaMap.values()) {
      if (bean.getF() != null) {
        if (bean.getF().getAbsolutePath().equals(f.getAbsolutePath())) { // 如果路径相通则 指向已经打开的tab
          tabPanel.selectPanel(bean.getTabId());
          // The status bar is keyed by the same tab id as the bean.
          statusBarMap.get(bean.getTabId()).refresh();
          return false;
        }
      }
    }

    return true;
  }

  /**
   * 获取code menu
   *
   * @param code
   * @return
   */
  private RadioMenuItem getCodeMenu(String code) {
    // Labels are upper-cased coding names, so the argument is upper-cased before the exact
    // comparison; null means no item matches.
    for (RadioMenuItem codeItem : codes) {
      if (codeItem.getComp().getText().equals(code.toUpperCase())) {
        return codeItem;
      }
    }
    return null;
  }
  /** 根据行尾符查找对应菜单项 */
  private RadioMenuItem getSeperatorMenu(LineSeparatorEnum lineSeparatorEnum) {
    // A separator item's label is its type text, so an exact match finds it.
    for (RadioMenuItem codeItem : seperators) {
      if (codeItem.getComp().getText().equals(lineSeparatorEnum.getType())) {
        return codeItem;
      }
    }
    return null;
  }

  /**
   * @param file 将file文件信息导入到editor中
   * @param tabId
   */
  private void loadFile(File file, String tabId) throws Exception {
    // The file is set on the bean first because the shared loadFile below reads it from there.
    TabTextAreaBean tabTextAreaBean = textAreaMap.get(tabId);
    StatusBar bar = statusBarMap.get(tabId);
    tabTextAreaBean.setF(file);

    loadFile(bar, tabTextAreaBean);
  }

  /**
   * 重新加载文件
   *
   * @throws Exception
   */
  private void reloadFileForCurrent() throws Exception {
    // Reloads whichever tab is selected; it is called from the caret listener of the tab whose
    // caret moved, which is normally the selected one.
    StatusBar bar = getCurrentStatusBar();
    TabTextAreaBean bean = getCurrentTabTextAreaBean();
    loadFile(bar, bean);
  }

  /**
   * The encoding is detected and stored on the bean, the text is read with it, the caret and undo
   * history are reset, and the edited flag is cleared. The syntax style is then chosen from the
   * file name, the language menu is updated, and the status bar is refreshed.
   */
  private void loadFile(StatusBar bar, TabTextAreaBean bean) throws Exception {
    File f = bean.getF();

    // 获取文件编码
    String code = TextAreaUtil.getFileCode(f);
    // Detection can return null, in which case the file is read as UTF-8.
    if (code == null) {
      code = DEFAULT_CODING;
    }

    // saveFile writes with this same encoding, so a file is written back the way it was read
    // unless the user picks another encoding.
    bean.setCode(code);

    // 读取文件
    try (FileInputStream inputStream = new FileInputStream(f);
        InputStreamReader isr = new InputStreamReader(inputStream, code);
        BufferedReader bufferedReader = new BufferedReader(isr); ) {
      // The timestamp is refreshed before reading, so caret events during read do not offer the
      // reload again.
      bean.setF(f);
      // 内容放入到RSyntaxTextArea
      bean.getArea().getTextArea().read(bufferedReader, null);
      bean.getArea().getTextArea().setCaretPosition(0);
      // Clears the undo history, so undo cannot take the area back to the text it held before the
      // load.
      bean.getArea().getTextArea().discardAllEdits();
      // A reload goes through the document listener; the loaded text counts as unedited.
      bean.setHasUpdate(false);

      // 解析文件类型
      ConstantsEnum constants = TextAreaUtil.getContantsEnum(bean.getF().getName());
      // Updates the shared language menu; the loaded tab is the current one when called from
      // openNewFile.
      setSyntaxItem(constants);

      // contenType holds the RSyntaxTextArea style string for the constant.
      bean.getArea().getTextArea().setSyntaxEditingStyle(constants.contenType);

      // 刷新状态栏
      bar.refresh();

    } catch (Exception ex) {
      // Rethrown so openNewFile's caller and the caret listener can show the error.
      throw ex;
    }
  }

  /**
   * 保存文件
   *
   * @param saveAs true: 另存为 false: 保存
   */
  private void saveFile(boolean saveAs) {
    // Menu entry point; it always acts on the current tab.
    saveFile(getCurrentTabTextAreaBean(), saveAs);
  }

  /**
   * A dialog is shown only when the tab has no file yet or saveAs is true. The target file is
   * rebuilt from the dialog's current folder and the chosen name, an existing file needs
   * confirmation, and then the bean's name and file are updated. The text is written with the
   * bean's encoding, the file's modified time is stored, and the edited flag is cleared.
   */
  private void saveFile(TabTextAreaBean bean, boolean saveAs) {
    File saveFile = bean.getF();

    if (bean.getF() == null || saveAs) {
      JFileChooser fileChooser = new JFileChooser();
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.setMultiSelectionEnabled(true);
      fileChooser.setCurrentDirectory(selectFileDir);
      // Suggests the tab name as the file name, for example "new_2".
      fileChooser.setSelectedFile(new File(bean.getTabName()));
      int result = fileChooser.showSaveDialog(null);
      if (result != JFileChooser.APPROVE_OPTION) {
        return;
      }

      File file = fileChooser.getSelectedFile();
      String name = fileChooser.getName(file);
      saveFile = new File(fileChooser.getCurrentDirectory(), name);

      // The folder is remembered even if the overwrite is declined next.
      selectFileDir = fileChooser.getCurrentDirectory();

      if (saveFile.exists() && !PopPaneUtil.confirm(getWindow(), getLang("fileExistReplaceTip"))) {
        // 文件已存在且未确认覆盖时不保存
        return;
      }

      // The new name and file are set before writing, so they stay set even if the write then
      // fails.
      bean.setTabName(saveFile.getName());
      bean.setF(saveFile);
    }

    try (FileOutputStream stream = new FileOutputStream(saveFile);
        OutputStreamWriter writer = new OutputStreamWriter(stream, bean.getCode()); ) {
      bean.getArea().getTextArea().write(writer);
      // Stores the disk timestamp that the caret listener in openNewTab compares against, so this
      // save is not later offered as an outside change to reload.
      bean.setLastModifyTime(saveFile.lastModified());
      bean.setHasUpdate(false);
    } catch (IOException ioe) {
      // The edited flag stays true after a failed write.
      PopPaneUtil.error(ioe);
    }
  }

  /** 初始化视图菜单项 */
  private void initViewMenuItems() {
    // Each toggle applies its setting to every open tab, and openNewTab reads isSelected() of
    // these same items, so they hold the current View settings for new tabs too.
    codeFoldItem =
        new CheckMenuItem(getLang("codefolding")) {
          @Override
          protected void onAction() {
            // 代码折叠修改
            setCodeFoldingEnabled(isSelected());
          }
        };
    codeFoldItem.setSelected(true); // 默认选中

    highLineItem =
        new CheckMenuItem(getLang("curHighlight")) {
          @Override
          protected void onAction() {
            // 设置当前行高亮
            setCurrentLineHighLight(isSelected());
          }
        };
    highLineItem.setSelected(false); // 默认不选中

    showLineItem =
        new CheckMenuItem(getLang("linenumbers")) {
          @Override
          protected void onAction() {
            setShowLineNum(isSelected());
          }
        };

    autoWrapItem =
        new CheckMenuItem(getLang("wordwrap")) {
          @Override
          protected void onAction() {
            setAutoWrap(isSelected());
          }
        };

    showLineItem.setSelected(true); // 默认展示
    autoWrapItem.setSelected(false); // 默认不选中

    bookmarkItem =
        new CheckMenuItem(getLang("bookmark")) {
          @Override
          protected void onAction() {
            setBookMarkEnable(isSelected());
          }
        };
    bookmarkItem.setSelected(false); // 默认不选中
  }

  /**
   * Sets the order in which the items appear in the View menu.
   */
  private void addViewMenuItems(HMenu viewMenu) {
    viewMenu.addCheckedItem(codeFoldItem);
    viewMenu.addCheckedItem(highLineItem);
    viewMenu.addCheckedItem(showLineItem);
    viewMenu.addCheckedItem(autoWrapItem);
    viewMenu.addCheckedItem(bookmarkItem);
  }

  /**
   * One radio item is created per LineSeparatorEnum constant, labelled with its type. Choosing it
   * selects the item, sets that separator on the current tab's area and refreshes the status bar
   * to show it.
   */
  private void addSeperatorMenuItems(HMenu codeMenu) {
    for (LineSeparatorEnum separator : LineSeparatorEnum.values()) {
      RadioMenuItem radioMenuItem =
          new RadioMenuItem(separator.getType()) {
            @Override
            protected void onAction() {
              setSepItem(separator.getType());

              getCurrentTabTextAreaBean().getArea().setLineSep(separator);

              getCurrentStatusBar().refresh();
            }
          };
      seperators.add(radioMenuItem);
      codeMenu.addRadioItem(radioMenuItem);
    }
  }

  /**
   * 添加编码菜单
   *
   * @param codeMenu
   */
  private void addCodeMenuItems(HMenu codeMenu) {
    // Labels are upper-cased. Choosing one re-decodes non-blank text: it is turned back into bytes
    // with the tab's old encoding and decoded with the new one. For example, UTF-8 text read as
    // ISO-8859-1 shows "é" as two characters; re-encoding them gives the original two bytes, which
    // UTF-8 then decodes as "é". The document change marks the tab edited. An unsupported name
    // raises an exception that is shown as an error.
    for (String coding : TextAreaUtil.getFileCodings()) {
      RadioMenuItem radioMenuItem =
          new RadioMenuItem(coding.toUpperCase()) {
            @Override
            protected void onAction() {
              try {
                setCodeItem(coding);

                TabTextAreaBean bean = getCurrentTabTextAreaBean();
                String text = bean.getArea().getTextArea().getText();
                // Blank text is not converted; only the recorded encoding changes.
                if (!StringUtils.isBlank(text)) { // 内容不为空,需要重新读入内容
                  bean.getArea()
                      .getTextArea()
                      .setText(new String(bean.getArea().getTextArea().getText().getBytes(bean.getCode()), coding));
                }

                // The new encoding is stored only after the conversion, which needs the old one.
                bean.setCode(coding);
                getCurrentStatusBar().refresh();

              } catch (Exception e) {
                PopPaneUtil.error(e);
              }
            }
          };
      codes.add(radioMenuItem);
      codeMenu.addRadioItem(radioMenuItem);
    }
  }

  /**
   * 添加语言前缀
   *
   * @param langMenu
   */
  private void addSyntaxItem(HMenu langMenu) {
    // Labels come from TextAreaUtil.getSyntaxName of each constant's name. Choosing an item
    // changes the style of the current tab only.
    for (ConstantsEnum enu : ConstantsEnum.values()) {
      RadioMenuItem radioMenuItem =
          new RadioMenuItem(TextAreaUtil.getSyntaxName(enu.name())) {
            @Override
            protected void onAction() {
              // 设置前缀选择菜单
              setSyntaxItem(enu);

              // 设置代码语言选择
              getCurrentTabTextAreaBean().getArea().getTextArea().setSyntaxEditingStyle(enu.contenType);
            }
          };
      langs.add(radioMenuItem);
      langMenu.addRadioItem(radioMenuItem);
    }
  }

  /**
   * 设置某个代码格式为选中状态
   *
   * @param enu
   */
  private void setSyntaxItem(ConstantsEnum enu) {
    // Selects each item whose label equals the constant's display name and clears the rest; if no
    // label matches, every item ends up cleared.
    for (RadioMenuItem radioMenuItem : langs) {
      if (radioMenuItem.getComp().getText().equals(TextAreaUtil.getSyntaxName(enu.name()))) {
        radioMenuItem.setSelected(true);
      } else {
        radioMenuItem.setSelected(false);
      }
    }
  }

  /**
   * Upper-casing makes the match ignore case, so a bean encoding of "utf-8" selects the "UTF-8"
   * item.
   */
  private void setCodeItem(String code) {
    for (RadioMenuItem item : codes) {
      if (!item.getComp().getText().equals(code.toUpperCase())) {
        item.setSelected(false);
      } else {
        item.setSelected(true);
      }
    }
  }

  /**
   * Separator labels are compared exactly, with no case change.
   */
  private void setSepItem(String sep) {
    for (RadioMenuItem item : seperators) {
      if (!item.getComp().getText().equals(sep)) {
        item.setSelected(false);
      } else {
        item.setSelected(true);
      }
    }
  }

  /**
   * 添加主题
   *
   * @param themeMenu
   */
  private void addThemes(HMenu themeMenu) {
    // Labels are the enum names, which lets getTheme turn the selected label back into a constant
    // with valueOf. Choosing an item clears the others and applies the theme to every open tab.
    for (ThemesEnum theme : ThemesEnum.values()) {
      RadioMenuItem radioMenuItem =
          new RadioMenuItem(theme.name()) {
            @Override
            protected void onAction() {
              for (RadioMenuItem item : themes) {
                if (!item.getComp().getText().equals(theme.name())) {
                  item.setSelected(false);
                } else {
                  setTheme(theme);
                  item.setSelected(true);
                }
              }
            }
          };

      themes.add(radioMenuItem);
      themeMenu.addRadioItem(radioMenuItem);
    }
  }

  /**
   * @return 获取当前选中的主题
   */
  private ThemesEnum getTheme() {
    // Returns the first selected item's theme, or default_none when none is selected.
    for (RadioMenuItem theme : themes) {
      if (theme.isSelected()) {
        return ThemesEnum.valueOf(theme.getComp().getText());
      }
    }
    return ThemesEnum.default_none; // 默认不使用主题
  }

  /**
   * The selected label is mapped back to a constant by comparing it with the display name of each
   * ConstantsEnum value in turn.
   */
  private ConstantsEnum getSyntax() {
    for (RadioMenuItem radioMenuItem : langs) {
      if (radioMenuItem.isSelected()) { // 找到被选中的
        for (ConstantsEnum ce : ConstantsEnum.values()) {
          if (TextAreaUtil.getSyntaxName(ce.name()).equals(radioMenuItem.getComp().getText())) {
            return ce;
          }
        }
      }
    }

    return DEFAULT_SYNTAX; // 默认不选择语言格式
  }

  /**
   * 设置所有文本编辑器的主题
   *
   * @param theme 主题ENUM
   */
  private void setTheme(ThemesEnum theme) {
    // The theme resource name is the enum name plus ".xml", for example "default_none.xml".
    for (TabTextAreaBean bean : textAreaMap.values()) {
      bean.getArea().setTheme(theme.name() + ".xml");
    }
  }

  /**
   * 展示行号
   *
   * @param enabled 是否展示： true展示 false不展示
   */
  private void setShowLineNum(boolean enabled) {
    for (TabTextAreaBean bean : textAreaMap.values()) {
      bean.getArea().setViewLineNumber(enabled);
    }
  }

  /**
   * 代码换行
   *
   * @param enabled
   */
  private void setAutoWrap(boolean enabled) {
    for (TabTextAreaBean bean : textAreaMap.values()) {
      bean.getArea().setWordWrap(enabled);
    }
  }

  /**
   * 设置所有文本编辑器的折叠代码是否开启
   *
   * @param isFold true 代码折叠 false 代码不折叠
   */
  private void setCodeFoldingEnabled(boolean isFold) {
    for (TabTextAreaBean bean : textAreaMap.values()) {
      bean.getArea().setCodeFloding(isFold);
    }
  }

  /**
   * 设置当前行高亮
   *
   * @param highlight
   */
  private void setCurrentLineHighLight(boolean highlight) {
    for (TabTextAreaBean bean : textAreaMap.values()) {
      bean.getArea().setHighlightCurrentLine(highlight);
    }
  }

  /**
   * 书签开启或关闭
   *
   * @param enabled
   */
  private void setBookMarkEnable(boolean enabled) {
    for (TabTextAreaBean bean : textAreaMap.values()) {
      bean.getArea().setBookmarkEnabled(enabled);
    }
  }

  /**
   * 获取当前切换的tab组件
   *
   * @return
   */
  private TabTextAreaBean getCurrentTabTextAreaBean() {
    // Uses the selected tab index as a position in the map's values. This relies on openNewTab
    // adding each bean to the map in the same call that adds its tab, and on onClose removing it.
    // With no tab selected the index is -1 and the array access throws.
    int index = tabPanel.getComp().getSelectedIndex();
    return (TabTextAreaBean) textAreaMap.values().toArray()[index];
  }

  /**
   * Same positional lookup as above, on the status bar map.
   */
  private StatusBar getCurrentStatusBar() {
    int index = tabPanel.getComp().getSelectedIndex();
    return (StatusBar) statusBarMap.values().toArray()[index];
  }

  /**
   * 开启新的面板
   *
   * @param id
   * @param name
   */
  private void openNewTab(String id, String name) {
    // A new area is configured from the current theme, View toggles and language selection. Its
    // bean and status bar are registered in both maps before the tab is added, so tab callbacks
    // fired by addPanel or selectPanel find them.
    LastPanel last = new LastPanel();

    BaseTextArea textArea = new BaseTextArea(false);
    textArea.setTheme(getTheme().name() + ".xml");
    textArea.setHighlightCurrentLine(highLineItem.isSelected());
    textArea.setCodeFloding(codeFoldItem.isSelected());
    textArea.setWordWrap(autoWrapItem.isSelected());
    textArea.setBookmarkEnabled(bookmarkItem.isSelected());
    textArea.setViewLineNumber(showLineItem.isSelected());

    // Takes the style from the language radio, which is why the New action resets it first.
    textArea.getTextArea().setSyntaxEditingStyle(getSyntax().contenType);

    TabTextAreaBean textAreaBean = new TabTextAreaBean();
    textAreaBean.setArea(textArea);
    textAreaBean.setCode(DEFAULT_CODING);
    textAreaBean.setTabName(name);
    textAreaBean.setTabId(id);

    textAreaMap.put(id, textAreaBean);

    textArea
        .getTextArea()
        .addCaretListener(
            new CaretListener() {
              // On every caret move a tab with a file checks it on disk. If the file is gone and
              // the user keeps the tab, the file is detached and the tab is marked edited, so
              // closing it asks to save; otherwise the tab is closed.
              public void caretUpdate(CaretEvent e) {
                // 判断文件的更新时间与当前最后一次修改时间判断:若文件对应有更新,提示是否更新；
                // 判断当前文件是否在硬盘中被删除: 若删除了,提示是否保留在此界面
                if (textAreaBean.getF() != null) {
                  if (!textAreaBean.getF().exists()) {
                    if (PopPaneUtil.confirm(
                        getWindow(),
                        String.format(getLang("keepTip"), textAreaBean.getF().getAbsoluteFile()))) {
                      textAreaBean.setF(null);
                      textAreaBean.setHasUpdate(true);
                    } else {
                      tabPanel.closeTabPanel(textAreaBean.getTabId());
                    }
                  } else {
                    // If the user declines the reload the stored time is left unchanged, so the
                    // prompt returns on the next caret move until a reload or save updates it.
                    if (textAreaBean.getLastModifyTime() != textAreaBean.getF().lastModified()
                        && PopPaneUtil.confirm(getWindow(), getLang("reloadTip"))) {
                      try {
                        reloadFileForCurrent();
                      } catch (Exception e1) {
                        PopPaneUtil.error(e1);
                      }
                    }
                  }
                }
              }
            });

    last.set(textArea);

    // Attaching the bean also installs the caret listener that updates the row and column label.
    StatusBar statusBar = new StatusBar();
    statusBar.setTabTextAreaBean(textAreaBean);
    last.setFoot(statusBar.getComp());

    statusBarMap.put(id, statusBar);

    tabPanel.addPanel(id, name, last.getComp(), true); // 开启可关闭
    tabPanel.selectPanel(id); // 设置新开选中

    // For "__textChange" events from the bean, a new value of true puts a "*" before the label and
    // false or null shows the plain name. For "__tabNameChange" the label is refreshed only when
    // the old value is non-null.
    textAreaBean.addPropertyChangeListener(
        new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
            switch (evt.getPropertyName()) {
              case "__textChange":
                {
                  if (evt.getNewValue() != null
                      && Boolean.parseBoolean(evt.getNewValue().toString())) {
                    tabPanel.updateTabName(id, "*" + textAreaBean.getTabName());
                  } else {
                    tabPanel.updateTabName(id, textAreaBean.getTabName());
                  }
                  break;
                }
              case "__tabNameChange":
                {
                  if (evt.getOldValue() != null) {
                    tabPanel.updateTabName(id, textAreaBean.getTabName());
                  }
                }
            }
          }
        });
    // Fills in the default encoding and separator before the tab is first edited.
    statusBar.refresh();
  }

  /**
   * 添加属性监听，用来判断是否编辑过
   *
   * @param bean
   */
  private void addDocumentListener(TabTextAreaBean bean) {
    // The listener is added to the document the area holds at call time. Any insert, remove or
    // attribute change sets the edited flag, which the close prompt checks.
    RSyntaxTextArea area = bean.getArea().getTextArea();
    area.getDocument()
        .addDocumentListener(
            new DocumentListener() {
              public void removeUpdate(DocumentEvent e) {
                bean.setHasUpdate(true);
              }

              public void insertUpdate(DocumentEvent e) {
                bean.setHasUpdate(true);
              }

              public void changedUpdate(DocumentEvent e) {
                bean.setHasUpdate(true);
              }
            });
  }

  /**
   * Combines the prefix with getCount(), for example "new_" and 3 give "new_3".
   */
  private String getDefaultTabName() {
    return String.format("%s%s", DEFAULT_NAME, getCount());
  }

  /**
   * Returns one more than the largest number following the prefix in any tab name. For tabs
   * "new_1", "new_4" and "new_x" the count is 4, so 5 is returned. An empty suffix is not numeric
   * and is skipped, and a numeric suffix beyond int range makes parseInt throw.
   */
  private synchronized int getCount() {
    int count = 0;
    for (TabTextAreaBean bean : textAreaMap.values()) {
      if (bean.getTabName().startsWith(DEFAULT_NAME)) {
        String index = bean.getTabName().replace(DEFAULT_NAME, "");
        if (StringUtils.isNumeric(index)) {
          if (count < Integer.parseInt(index)) {
            count = Integer.parseInt(index);
          }
        }
      }
    }

    return count + 1;
  }

  /** 状态栏 */
  private class StatusBar extends AbsHComp {
    /**
     * The three labels sit in a right-aligned bar in the order row:column, encoding, then line
     * separator.
     */
    LabelInput codeLabel = new LabelInput();
    LabelInput rowColLabel = new LabelInput();
    LabelInput seperatorLabel = new LabelInput();

    private TabTextAreaBean tabTextAreaBean;

    /**
     * Sets comp to the bar panel's component so that the tab's footer can show it.
     */
    StatusBar() {
      HBarLayout layout = new HBarLayout();
      layout.setAlign(AlignEnum.RIGHT);
      HBarPanel status = new HBarPanel(layout);

      status.add(rowColLabel); // 行，号
      status.add(codeLabel);
      status.add(seperatorLabel);

      comp = status.getComp();
    }

    /**
     * The caret listener shows a 1-based line and a 0-based column; a caret at the start of the
     * third line reads "3:0".
     */
    public void setTabTextAreaBean(TabTextAreaBean tabTextAreaBean) {
      this.tabTextAreaBean = tabTextAreaBean;
      RSyntaxTextArea textArea = this.tabTextAreaBean.getArea().getTextArea();

      textArea.addCaretListener(
          new CaretListener() {
            public void caretUpdate(CaretEvent e) {
              rowColLabel.setValue(
                  (textArea.getCaretLineNumber() + 1) + ":" + textArea.getCaretOffsetFromLineStart());
            }
          });
    }

    /**
     * Updates only the separator and encoding labels, because the position label follows the caret
     * on its own; before a bean is set it does nothing.
     */
    public void refresh() {
      if (tabTextAreaBean != null) {
        seperatorLabel.setValue(tabTextAreaBean.getArea().getLineSep().getType());
        codeLabel.setValue(tabTextAreaBean.getCode());
      }
    }
  }
}
