/*
 * Plain data holder for one grid entry: icon, label and target class name.
 */
package com.game.app.model;

/**
 * 兑优惠宫格的一项
 */
public class GameGridItem {
	public int iconRes;
	public String name;
	public String className;
}
