/*
 * Only reloads saved account data into AccountInfo from the given context.
 */
package sqw.max.task;

import android.content.Context;

import sqw.max.data.account.AccountInfo;

/**
 * 启动时读回本地保存的数据。
 */
public class DataManager {

	public static void init(Context context) {
		AccountInfo.load(context);
	}
}
