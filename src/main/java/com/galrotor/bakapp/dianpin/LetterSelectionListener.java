package com.galrotor.bakapp.dianpin;

/**
 * 城市字母索引条的选中监听（索引条不调用它）
 */
interface LetterSelectionListener {
}
