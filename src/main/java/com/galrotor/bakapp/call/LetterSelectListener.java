package com.galrotor.bakapp.call;

/**
 * 字母索引条选中了一个字母
 */
interface LetterSelectListener {
	void onLetterSelected(String letter);
}
