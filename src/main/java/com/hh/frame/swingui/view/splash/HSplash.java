/*
 * Startup splash: show builds a borderless window with the image, a caption and a progress bar
 * sized to the task count. It then runs each task on the calling thread while updating the caption
 * and bar on the event thread. onEdt runs each UI step synchronously, so each caption is set
 * before its task starts. The window stays open until dispose.
 */
package com.hh.frame.swingui.view.splash;

import java.awt.BorderLayout;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * 启动画面：居中显示图片，依次执行任务并显示各任务的说明和进度
 */
public class HSplash {
	private final List<SplashTask> tasks;
	private final Image image;
	private JWindow window;
	private JLabel label;
	private JProgressBar bar;

	public HSplash(List<SplashTask> tasks, Image image) {
		this.tasks = tasks;
		this.image = image;
	}

	/**
	 * 显示并依次执行全部任务，执行完后返回，窗口保留到dispose
	 */
	public void show() {
		onEdt(() -> {
			window = new JWindow();
			JPanel p = new JPanel(new BorderLayout());
			p.add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
			JPanel south = new JPanel(new BorderLayout());
			label = new JLabel(" ");
			// The bar's maximum is the task count. Before task i it shows i, and after the last
			// task it is full.
			bar = new JProgressBar(0, tasks.size());
			south.add(label, BorderLayout.CENTER);
			south.add(bar, BorderLayout.SOUTH);
			p.add(south, BorderLayout.SOUTH);
			window.setContentPane(p);
			window.pack();
			window.setLocationRelativeTo(null);
			window.setVisible(true);
		});
		for (int i = 0; i < tasks.size(); i++) {
			SplashTask t = tasks.get(i);
			final int n = i;
			onEdt(() -> {
				label.setText(t.getLabel());
				bar.setValue(n);
				// paintImmediately repaints the caption right away, which matters when show runs
				// on the event thread and the task that follows would block the usual repaint.
				label.paintImmediately(label.getBounds());
			});
			// The task runs on the caller's thread, which is the event thread only if show was
			// called from it.
			t.todo();
		}
		onEdt(() -> bar.setValue(tasks.size()));
	}

	public void dispose() {
		// Does nothing if show has not yet created the window.
		if (window != null) window.dispose();
	}

	private static void onEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			// invokeAndWait blocks until r finishes. An interrupt restores the interrupt flag and
			// returns without waiting. An exception thrown inside r is rethrown wrapped around its
			// cause.
			SwingUtilities.invokeAndWait(r);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
	}
}
