/*
 * Plain holder for a prepay order's parameters, all kept as strings.
 */
package com.galrotor.bakapp.ui.fill;

/**
 * 微信支付的预支付订单：服务器给出的商户参数（signKey 为商户签名密钥）
 */
public class PayOrder {
	public String signKey, body, mchId, nonceStr, notifyUrl, outTradeNo, spbillCreateIp, totalFee, tradeType, timeStamp;
}
