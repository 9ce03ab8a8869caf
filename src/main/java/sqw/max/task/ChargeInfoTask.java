/*
 * Specialises ChargeResponse only by passing the handler and the fixed message code 4916.
 */
package sqw.max.task;

import android.os.Handler;

import handbbV5.max.net.ChargeResponse;

/**
 * 取积分兑话费页的数据：即 ChargeResponse，发 4916。
 */
public class ChargeInfoTask extends ChargeResponse {

	public ChargeInfoTask(Handler handler) {
		super(handler, 4916);
	}
}
