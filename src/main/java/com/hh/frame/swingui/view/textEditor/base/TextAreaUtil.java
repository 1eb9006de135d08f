/*
 * Static helpers for the text editor. They map file extensions and style strings to syntax styles
 * and find the system line separator. They also guess a file's charset from its first 64 KiB. The
 * extension table is built once when the class loads.
 */
package com.hh.frame.swingui.view.textEditor.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑器工具方法
 */
public class TextAreaUtil {
    private static final String PREFIX = "SYNTAX_STYLE_";
    /**
     * Charsets offered for choice; getFileCode can only return utf-16, utf-8 or gbk from this
     * list.
     */
    private static final List<String> CODINGS = Arrays.asList("utf-8", "gbk", "gb18030", "big5", "utf-16", "iso-8859-1");
    /**
     * Only the first 64 KiB are examined when guessing a charset.
     */
    private static final int DETECT_SIZE = 64 * 1024;

    /** 扩展名 -> 语法 */
    private static final Map<String, ConstantsEnum> EXT_MAP = new HashMap<>();

    static {
        // In each row, the first entry is the enum name without PREFIX and the rest are lower-case
        // extensions, e.g. {"CPLUSPLUS", "cpp", ...} maps "cpp" to SYNTAX_STYLE_CPLUSPLUS.
        String[][] exts = {
                {"JAVA", "java"}, {"C", "c", "h"}, {"CPLUSPLUS", "cpp", "cc", "cxx", "hpp"}, {"CSHARP", "cs"},
                {"CSS", "css"}, {"CSV", "csv"}, {"GO", "go"}, {"GROOVY", "groovy", "gradle"},
                {"HTML", "html", "htm"}, {"INI", "ini"}, {"JAVASCRIPT", "js"}, {"JSON", "json"}, {"JSP", "jsp"},
                {"KOTLIN", "kt"}, {"LUA", "lua"}, {"MAKEFILE", "mk"}, {"MARKDOWN", "md"}, {"PERL", "pl"},
                {"PHP", "php"}, {"PROPERTIES_FILE", "properties"}, {"PYTHON", "py"}, {"RUBY", "rb"},
                {"RUST", "rs"}, {"SCALA", "scala"}, {"SQL", "sql"}, {"TYPESCRIPT", "ts"},
                {"UNIX_SHELL", "sh"}, {"WINDOWS_BATCH", "bat", "cmd"}, {"XML", "xml", "xsd", "xsl", "pom"},
                {"YAML", "yaml", "yml"}, {"DTD", "dtd"}, {"LATEX", "tex"}};
        for (String[] e : exts) {
            for (int i = 1; i < e.length; i++) {
                // valueOf throws if a name has no ConstantsEnum constant, which makes class
                // loading fail.
                EXT_MAP.put(e[i], ConstantsEnum.valueOf(PREFIX + e[0]));
            }
        }
    }

    /**
     * @return 当前系统的行尾符
     */
    public static LineSeparatorEnum getDefaultLineSeparator() {
        for (LineSeparatorEnum sep : LineSeparatorEnum.values()) {
            if (sep.getSeparator().equals(System.lineSeparator())) {
                return sep;
            }
        }
        // Used when the system separator matches no constant.
        return LineSeparatorEnum.LF;
    }

    /**
     * 语法字符串转为枚举, 未知时为SYNTAX_STYLE_NONE
     */
    public static ConstantsEnum toConstantsEnum(String style) {
        for (ConstantsEnum ce : ConstantsEnum.values()) {
            if (ce.contenType.equals(style)) {
                return ce;
            }
        }
        return ConstantsEnum.SYNTAX_STYLE_NONE;
    }

    /**
     * 按文件扩展名取语法, 未知时为SYNTAX_STYLE_NONE
     */
    public static ConstantsEnum getContantsEnum(String fileName) {
        int idx = fileName.lastIndexOf('.');
        // Takes the text after the last dot and lower-cases it: "Main.JAVA" gives JAVA, while
        // "Makefile" has no dot and gives NONE.
        ConstantsEnum ce = idx < 0 ? null : EXT_MAP.get(fileName.substring(idx + 1).toLowerCase());
        return ce == null ? ConstantsEnum.SYNTAX_STYLE_NONE : ce;
    }

    /**
     * 检测文件编码: 带BOM的UTF-16, 能按UTF-8或GBK无错解码的取对应编码, 否则返回null
     */
    public static String getFileCode(File f) throws IOException {
        byte[] buf = new byte[DETECT_SIZE];
        int len = 0;
        try (InputStream in = new FileInputStream(f)) {
            int n;
            // Reads until the buffer is full or the stream ends, since one read may return fewer
            // bytes.
            while (len < buf.length && (n = in.read(buf, len, buf.length - len)) > 0) {
                len += n;
            }
        }
        // A UTF-16 byte-order mark in either byte order gives "utf-16".
        if (len >= 2 && ((buf[0] == (byte) 0xFE && buf[1] == (byte) 0xFF) || (buf[0] == (byte) 0xFF && buf[1] == (byte) 0xFE))) {
            return "utf-16";
        }
        // UTF-8 is tried first, so bytes valid in both, such as plain ASCII or an empty file, give
        // "utf-8".
        for (String code : new String[]{"utf-8", "gbk"}) {
            // REPORT turns bad or unmappable bytes into an error result instead of replacing them.
            CharsetDecoder decoder = Charset.forName(code).newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
            // 读满缓冲区时末尾可能截断了一个字符, 不算错误
            if (!decoder.decode(ByteBuffer.wrap(buf, 0, len), CharBuffer.allocate(len), len < buf.length).isError()) {
                return code;
            }
        }
        return null;
    }

    /**
     * @return 可选的编码
     */
    public static List<String> getFileCodings() {
        return CODINGS;
    }

    /**
     * @return 语法枚举名称对应的显示名称
     */
    public static String getSyntaxName(String enumName) {
        // Strips the prefix, e.g. "SYNTAX_STYLE_JAVA" gives "JAVA".
        return enumName.replace(PREFIX, "");
    }
}
