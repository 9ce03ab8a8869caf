package com.galrotor.bakapp;

/**
 * 自定义控件属性（res/values/attrs.xml），按控件读取的下标排列
 */
public final class Styleable {

	/** CircleProgress：0 半径，1 描边宽，2 底环颜色，3 进度颜色，4 文字大小，5 文字颜色 */
	public static final int[] CircleProgress = { R.attr.radius, R.attr.strokeWidth, R.attr.trackColor,
			R.attr.progressColor, R.attr.textSize, R.attr.textColor };
	public static final int CircleProgress_radius = 0;
	public static final int CircleProgress_strokeWidth = 1;
	public static final int CircleProgress_trackColor = 2;
	public static final int CircleProgress_progressColor = 3;
	public static final int CircleProgress_textSize = 4;
	public static final int CircleProgress_textColor = 5;
}
