/*
 * Lets a screen be told to fetch its data again.
 */
package com.galrotor.bakapp.util;

/**
 * 界面数据的重新获取
 */
public interface RefreshCallback {
	void refresh();
}
