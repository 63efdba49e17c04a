/*
 * Mutable holder for one status code, set after a check and read back through getStatusCode.
 */
package mm.yp.purchasesdk;

/**
 * The outcome of an auth check.
 */
public class PayInfo {

	private int statusCode;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int code) {
		statusCode = code;
	}

}
