package com.hh.frame.swingui.view.util;

import static org.junit.Assert.*;

import javax.swing.InputVerifier;
import javax.swing.JTextField;

import org.junit.Test;

public class VerifyUtilTest {

	@Test
	public void acceptsOnlyWholeNumbersInRange() {
		InputVerifier v = VerifyUtil.getTextIntVerifier("数字", 1, 10);
		for (String ok : new String[] { "1", "10", " 5 ", "" }) {
			assertTrue(ok, v.verify(new JTextField(ok)));
		}
		for (String bad : new String[] { "0", "11", "abc", "2.5" }) {
			assertFalse(bad, v.verify(new JTextField(bad)));
		}
	}
}
