/*
 * Carries one answer to a name clash: the chosen option, and whether it should apply to every
 * later clash of the same kind.
 */
package com.hh.frame.file_client.fileProgress;

/**
 * 同名确认的结果
 */
public class ConfirmResult {
    public enum Options {
        REPLACE, OVERRIDE, SKIP, CANCEL
    }

    private Options option;
    /**
     * AbsProgress keeps file answers and directory answers apart, so this flag reaches only
     * clashes of one kind.
     */
    private boolean allTheSame;

    public Options getOption() {
        return option;
    }

    public void setOption(Options option) {
        this.option = option;
    }

    public boolean isAllTheSame() {
        return allTheSame;
    }

    public void setAllTheSame(boolean allTheSame) {
        this.allTheSame = allTheSame;
    }

    @Override
    public String toString() {
        return "ConfirmResult{option=" + option + ", allTheSame=" + allTheSame + "}";
    }
}
