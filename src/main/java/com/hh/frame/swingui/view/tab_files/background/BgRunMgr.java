/*
 * Holds the background tasks in one static Vector that is shared across the application and
 * synchronized per call. getTask returns a copy, so callers can index it by position while other
 * tasks are added. refreshTask drops tasks that are finished or cancelled, and clearTask asks
 * running tasks to cancel and then empties the list.
 */
package com.hh.frame.swingui.view.tab_files.background;

import java.util.Iterator;
import java.util.Vector;

public class BgRunMgr {
    private static final Vector<BgTask> tasks = new Vector<BgTask>();

    public static void addTask(BgTask task) {
        tasks.add(task);
    }

    public static Vector<BgTask> getTask() {
        return new Vector<BgTask>(tasks);
    }

    public static void clearTask() {
        Iterator<BgTask> ite = tasks.iterator();

        while (ite.hasNext()) {
            BgTask task = ite.next();
            if (task.isCancelled() || task.isDone()) {
                ite.remove();
            } else {
                task.cancel();
                ite.remove();
            }
        }
    }

    public static void refreshTask() {
        tasks.removeIf(task -> task.isCancelled() || task.isDone());
    }

}
