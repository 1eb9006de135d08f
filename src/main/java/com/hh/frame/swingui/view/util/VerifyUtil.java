/*
 * Builds an InputVerifier for text fields that accepts blank text or an integer from min to max
 * inclusive. When focus tries to leave a field holding an invalid value, it shows an error dialog
 * and keeps focus there.
 */
package com.hh.frame.swingui.view.util;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * 输入校验工具类
 */
public class VerifyUtil {

	/**
	 * 整数校验：空值或min到max之间的整数通过，否则提示错误并保持焦点
	 */
	public static InputVerifier getTextIntVerifier(String fieldName, int min, int max) {
		return new InputVerifier() {
			@Override
			public boolean verify(JComponent input) {
				// Surrounding spaces are ignored, e.g. " 42 " is read as 42.
				String text = ((JTextComponent) input).getText().trim();
				if (text.isEmpty()) {
					return true;
				}
				try {
					int v = Integer.parseInt(text);
					// Both bounds are included; values beyond the int range fail to parse and
					// count as invalid.
					return v >= min && v <= max;
				} catch (NumberFormatException e) {
					return false;
				}
			}

			@Override
			public boolean shouldYieldFocus(JComponent source, JComponent target) {
				boolean ok = verify(source);
				if (!ok) {
					PopPaneUtil.error(fieldName + "必须是" + min + "到" + max + "之间的整数");
				}
				// False keeps focus in the field until the value is fixed or cleared.
				return ok;
			}
		};
	}
}
