/*
 * A listener whose onComplete receives a type code, one of the five TYPE_DIALOG constants numbered
 * 1 to 5, together with a message string.
 */
package com.zalvivio.driver.ui.map;

public interface OnCompleteListener {
	//取消订单
	int TYPE_DIALOG_CANCEL = 1;
	//拼车账单
	int TYPE_DIALOG_CARPOOL_BILL = 2;
	//等待乘客支付
	int TYPE_DIALOG_PAY_CONFIRM = 3;
	//账单计费
	int TYPE_DIALOG_REAL_TIME_BILL = 4;
	//评价
	int TYPE_DIALOG_EVALUATION = 5;
	//订单listener
	void onComplete(int type,String msg);
}
