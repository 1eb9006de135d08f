/*
 * Panel holding an RSyntaxTextArea in an RTextScrollPane, with optional line numbers and a drawn
 * bookmark icon. Its setters switch editor and gutter features, and setTheme loads bundled theme
 * files. The document's line separator property is read and written here: getLineSep reads it, and
 * setLineSep sets the separator used when the text is written out.
 */
package com.hh.frame.swingui.view.textEditor.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.text.DefaultEditorKit;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rtextarea.RTextScrollPane;

/**
 * 带滚动条、行号和书签栏的RSyntaxTextArea
 */
public class BaseTextArea extends JPanel {
    /**
     * Classpath folder of the theme XML files that come with RSyntaxTextArea.
     */
    private static final String THEME_PATH = "/org/fife/ui/rsyntaxtextarea/themes/";
    private final RSyntaxTextArea textArea = new RSyntaxTextArea();
    private final RTextScrollPane scrollPane;

    /**
     * @param lineNumber 是否显示行号
     */
    public BaseTextArea(boolean lineNumber) {
        super(new BorderLayout());
        scrollPane = new RTextScrollPane(textArea, lineNumber);
        // The icon is set now but only shows once setBookmarkEnabled(true) turns on the icon row.
        scrollPane.getGutter().setBookmarkIcon(bookmarkIcon());
        add(scrollPane, BorderLayout.CENTER);
    }

    public RSyntaxTextArea getTextArea() {
        return textArea;
    }

    /**
     * 应用jar中自带的主题文件, 文件不存在时恢复默认外观(default.xml)
     */
    public void setTheme(String themeFile) {
        // The theme name is resolved within THEME_PATH, e.g. "dark.xml".
        InputStream in = getClass().getResourceAsStream(THEME_PATH + themeFile);
        if (in == null) {
            in = getClass().getResourceAsStream(THEME_PATH + "default.xml");
        }
        // Closes the stream after loading; a load failure becomes UncheckedIOException.
        try (InputStream is = in) {
            Theme.load(is).apply(textArea);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void setHighlightCurrentLine(boolean b) {
        textArea.setHighlightCurrentLine(b);
    }

    /**
     * 代码折叠
     */
    public void setCodeFloding(boolean b) {
        textArea.setCodeFoldingEnabled(b);
        // The fold indicator must be on as well, or folding works without gutter markers.
        scrollPane.setFoldIndicatorEnabled(b);
    }

    public void setWordWrap(boolean b) {
        textArea.setLineWrap(b);
        // Wrapping is done at word boundaries whenever it is on.
        textArea.setWrapStyleWord(b);
    }

    public void setBookmarkEnabled(boolean b) {
        // The icon row header must be on for the gutter to show bookmarks.
        scrollPane.setIconRowHeaderEnabled(b);
        scrollPane.getGutter().setBookmarkingEnabled(b);
    }

    public void setViewLineNumber(boolean b) {
        scrollPane.setLineNumbersEnabled(b);
    }

    /**
     * @return 文档的行尾符, 未设置时为系统默认
     */
    public LineSeparatorEnum getLineSep() {
        // DefaultEditorKit sets this property when reading text, from the line endings it found.
        Object sep = textArea.getDocument().getProperty(DefaultEditorKit.EndOfLineStringProperty);
        for (LineSeparatorEnum e : LineSeparatorEnum.values()) {
            if (e.getSeparator().equals(sep)) {
                return e;
            }
        }
        // A property that is absent or matches no constant falls back to the system separator.
        return TextAreaUtil.getDefaultLineSeparator();
    }

    /**
     * 设置行尾符, 保存(write)时使用
     */
    public void setLineSep(LineSeparatorEnum sep) {
        // DefaultEditorKit uses this property for line endings when writing the document.
        textArea.getDocument().putProperty(DefaultEditorKit.EndOfLineStringProperty, sep.getSeparator());
    }

    /** 书签图标: 蓝色圆点 */
    private static ImageIcon bookmarkIcon() {
        // A 12x12 transparent image with a 10-pixel circle inset by 1 pixel.
        BufferedImage img = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0x3070D0));
        g.fillOval(1, 1, 10, 10);
        g.dispose();
        return new ImageIcon(img);
    }
}
