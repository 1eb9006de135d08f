package com.hh.frame.swingui.view.tab_files.utils;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TabFileUtilTest {

    @Test
    public void mainPrintsTheByteSize() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            TabFileUtil.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        // 3.24 × 1024^5
        assertEquals("3647915698170101.76", out.toString().trim());
    }

    @Test
    public void parentWindowIsUsableWithoutBeingSet() {
        // error popups call getParentWindow().getWindow() on every path
        assertNull(TabFileUtil.getParentWindow().getWindow());
    }
}
