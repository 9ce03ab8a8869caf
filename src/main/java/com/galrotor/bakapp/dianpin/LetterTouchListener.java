package com.galrotor.bakapp.dianpin;

/**
 * 城市字母索引条的触摸监听（索引条只看它是否设了）
 */
interface LetterTouchListener {
}
