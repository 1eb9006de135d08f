/*
 * Keeps only the latest progress value and message reported to it, for callers to poll; before any
 * update they read 0 and null.
 */
package com.hh.frame.swingui.view.tab_files.compress;

import com.hh.frame.common.util.ProgressObserver;

public class ComObserver implements ProgressObserver {
    private int progress;
    private String info;

    @Override
    public void update(int progress, String info) {
        this.progress = progress;
        this.info = info;
    }

    public int getProgress(){
        return progress;
    }

    public String getInfo(){
        return info;
    }
}
