/*
 * Simulates a long job on a SwingWorker background thread. It runs 121 short random sleeps and
 * publishes a percentage after each one. It returns the sum of all sleep times, or the partial sum
 * if it is cancelled early.
 */
package com.hh.frame.swingui.view.test.tab;

import com.hh.frame.common.util.RandomUtil;

import java.util.Random;

import javax.swing.SwingWorker;

class BackgroundTask extends SwingWorker<Long, Integer> {

    // 睡眠毫秒的随机生成器 
    private final Random rnd = new Random();

    /**
     * @see javax.swing.SwingWorker#doInBackground()
     */
    @Override
    protected Long doInBackground() throws InterruptedException {
        int lengthOfTask = 120;
        int current = 0;
        int total = 0;

        while (current <= lengthOfTask) {
            if (this.isCancelled()) {
                break;
            }
            total += this.doSomething();
            // Progress runs from 0 to 100; e.g. current 60 of 120 gives 6000 / 120 = 50. The value
            // is published before the increment, so the last one is 100.
            this.publish(100 * current / lengthOfTask);
            current++;
        }
        return Long.valueOf(total);
    }

    /**
     * 睡眠一个随机的毫秒值，模拟一个耗时操作，然后返回。
     */
    protected int doSomething() throws InterruptedException {
        // The + 1 keeps each sleep at least 1 ms.
        int iv = this.rnd.nextInt(RandomUtil.getInt(1, 90)) + 1;
        Thread.sleep(iv);
        return iv;
    }

}
