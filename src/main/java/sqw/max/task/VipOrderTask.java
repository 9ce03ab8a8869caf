/*
 * Changes only the failure code and the reply key that OrderTask reads packages from.
 */
package sqw.max.task;

import android.os.Handler;

/**
 * 取包月业务（type "19"）的列表：同 OrderTask，只是各套餐在数据的 "list1" 中；失败发 VIP_ORDER_FAIL，obj 为服务器的提示。
 */
public class VipOrderTask extends OrderTask {
	public static final int VIP_ORDER_FAIL = 4864;

	public VipOrderTask(Handler handler, String type) {
		super(handler, type, VIP_ORDER_FAIL);
	}

	@Override
	protected String listKey() {
		// Each package is read from "list1" in the reply.
		return "list1";
	}
}
