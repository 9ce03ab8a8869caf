/*
 * One exchange menu entry; name and date are fixed once built, while code stays public and can be
 * changed.
 */
package handbbV5.max.common.bean.exchange;

/**
 * 积分兑换菜单的一项：名称、代码和有效期（yyyy-MM-dd）
 */
public class ExchangeItem {
	private final String name;
	public String code;
	private final String date;

	public ExchangeItem(String name, String code, String date) {
		this.name = name;
		this.code = code;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}
}
