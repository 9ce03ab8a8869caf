/*
 * Plain data holder for one coupon entry.
 */
package com.game.app.model;

/**
 * 一张优惠券（优惠券接口 find_coupons 的一项）
 */
public class Coupon {
	public String title;
	public String description;
	public int downloadCount;
	public String logoUrl;
	public String h5Url;
}
