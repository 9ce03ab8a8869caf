/*
 * Reports the text of the item picked in the popup's right column.
 */
package com.galrotor.bakapp.view;

/**
 * 地区弹窗右列选中了一项
 */
public interface PopupCallback {
	void onSelected(String text);
}
