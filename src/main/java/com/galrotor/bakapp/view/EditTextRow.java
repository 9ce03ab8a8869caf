/*
 * An EditText used as an editable row of a text list, with plain string get and set methods.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 文字列表（TextListView）中可输入的一行，如亲情套餐的亲情号码
 */
public class EditTextRow extends EditText {

	public EditTextRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 输入的文字 */
	public String getEdtxt() {
		// getText on an EditText does not return null, so an empty field gives "".
		return getText().toString();
	}

	public void setEdtxt(String text) {
		setText(text);
	}
}
