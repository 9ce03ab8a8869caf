/*
 * Plain plan holder; selected defaults to "0", and "1" marks the chosen one.
 */
package com.galrotor.bakapp.bean;

/**
 * 积分兑换页的一个套餐：id、显示的名称，selected 为 "1" 时是选中的一项
 */
public class CallItem {
	public String id;
	public String name;
	public String selected = "0";
}
