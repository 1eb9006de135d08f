/*
 * Shows a demo HTextArea on the Swing event thread: after the HHSwingUi setup it loads the
 * CExample.txt resource into the area, appends one more line, and places the area's component in a
 * LastPanel inside the HPanel that becomes the frame's root.
 */
package com.hh.frame.swingui.view.textEditor.test;

import com.hh.frame.swingui.view.container.HFrame;
import com.hh.frame.swingui.view.container.HPanel;
import com.hh.frame.swingui.view.container.LastPanel;
import com.hh.frame.swingui.view.textEditor.HTextArea;
import com.hh.frame.swingui.view.ui.HHSwingUi;

import java.awt.EventQueue;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class TestTextArea {
    private static HFrame hFrame = new HFrame(800);

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            HTextArea area = null;

            @Override
            public void run() {
                // A failed UI init is only printed, and the rest of the setup still runs.
                try {
                    HHSwingUi.init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LastPanel lp = new LastPanel(false);
                area = new HTextArea(true, true);
                area.getArea().getTextArea().setFont(new Font("宋体", Font.PLAIN, 16));
                // The resource is looked up relative to this class's package and decoded as UTF-8,
                // and try-with-resources closes the reader once read returns.
                try (BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("CExample.txt"), StandardCharsets.UTF_8))) {
                    area.read(r);
                } catch (IOException e) {
                    // run() cannot throw checked exceptions, so the I/O failure is rethrown
                    // unchecked.
                    throw new UncheckedIOException(e);
                }
                area.appendText("//大家好，我是注释");
                lp.set(area.getComp());
                HPanel hp = new HPanel();
                hp.setLastPanel(lp);
                hFrame.setRootPanel(hp);
                hFrame.show();
            }
        });
    }
}
