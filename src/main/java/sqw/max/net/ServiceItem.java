/*
 * Plain holder for one VIP service row, filled field by field by ServiceListTask.
 */
package sqw.max.net;

/**
 * VIP专享业务列表的一项：名称、简介和剩余时间（如 "0天"）。
 */
public class ServiceItem {
	public String title;
	public String summary;
	public String remainTime;
}
