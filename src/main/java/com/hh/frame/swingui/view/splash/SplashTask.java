package com.hh.frame.swingui.view.splash;

/**
 * 启动画面中执行的任务，执行前显示label
 */
public abstract class SplashTask {
	private final String label;

	public SplashTask(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public abstract void todo();
}
