/*
 * Helpers for the compress dialogs: they map file names to ComFormatType by suffix, strip that
 * suffix, and look up texts in a language domain merged once when the class loads.
 */
package com.hh.frame.swingui.view.tab_files.compress;

import com.hh.frame.lang.LangMgr;
import com.hh.frame.lang.LangUtil;

import java.util.regex.Pattern;

public class CompressUtil {
    private final static String DOMAIN_NAME = CompressUtil.class.getName();

    static {
        LangMgr.merge(DOMAIN_NAME, LangUtil.loadLangRes(CompressUtil.class));
    }


    /**
     * Checks tar_gz before zip and returns null for any other name; UnComConfirmComp uses that
     * null to refuse extraction.
     */
    public static ComFormatType getComFormatType(String name){
        if(name.endsWith(ComFormatType.tar_gz.getSuffix()) ){
            return ComFormatType.tar_gz;
        }
        if(name.endsWith(ComFormatType.zip.getSuffix()) ){
            return ComFormatType.zip;
        }

        return null;
    }

    /**
     * Removes the format suffix from the end of the name, e.g. "data.zip" becomes "data".
     */
    public static String getBaseName(String name){
        // The quoted suffixes match their dots literally, and the $ anchor strips one trailing
        // suffix at most.
        return name.replaceAll("(" + Pattern.quote(ComFormatType.tar_gz.getSuffix()) + "|"
                + Pattern.quote(ComFormatType.zip.getSuffix()) + ")$", "");
    }

    public static String getLang(String key){
        return  LangMgr.getValue(DOMAIN_NAME, key);
    }

    public static void main(String[] args){
        System.out.println(CompressUtil.getLang("compress"));
    }
}
