/*
 * Supplies a key listener that takes every Enter key event and hides the soft keyboard for the
 * view's window when the key is released; other keys pass through unhandled.
 */
package com.galrotor.bakapp.tools;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 密码框的按键：按回车收起软键盘
 */
public class PasswordKeyListener {

	public final View.OnKeyListener keyListener;

	public PasswordKeyListener(final Context context) {
		keyListener = new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode != KeyEvent.KEYCODE_ENTER) return false;
				if (event.getAction() == KeyEvent.ACTION_UP) {
					((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				// Returning true for the key-down event as well stops Enter from reaching the
				// field.
				return true;
			}
		};
	}
}
