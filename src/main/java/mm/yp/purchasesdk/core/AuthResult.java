/*
 * Mutable holder of one PayInfo, null until setPayInfo is called.
 */
package mm.yp.purchasesdk.core;

import mm.yp.purchasesdk.PayInfo;

/**
 * Holds the PayInfo of the current auth check.
 */
public class AuthResult {

	private PayInfo payInfo;

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo info) {
		payInfo = info;
	}

}
