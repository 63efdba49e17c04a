/*
 * Keeps the last billing status in one static int shared by all callers, and maps known codes to a
 * short reason and a longer description in Chinese.
 */
package mm.yp.purchasesdk;

/**
 * The status code of the last billing step, with short texts for the codes this SDK answers.
 */
public class PurchaseCode {

	/** The billing service did not confirm payment for the order. */
	public static final int NOT_PAID = 1214;

	/**
	 * 0 until set, and not tied to any thread or order.
	 */
	private static int statusCode = 0;

	public static int getStatusCode() {
		return statusCode;
	}

	public static void setStatusCode(int code) {
		statusCode = code;
	}

	public static String getReason(int code) {
		switch (code) {
		case 1001:
			return "订购成功";
		case 1105:
			return "环境检查失败";
		case 1200:
			return "配置文件读取失败";
		case 1210:
			return "应用名称没有别名";
		case NOT_PAID:
			return "订购未授权";
		// Unknown codes get fixed text here, while getDescription appends the code, so 9999 gives
		// its unknown text followed by 9999.
		default:
			return "未知错误";
		}
	}

	public static String getDescription(int code) {
		switch (code) {
		case 1001:
			return "订购成功，已完成付费";
		case 1105:
			return "SIM卡不可用，无法订购";
		case 1200:
			return "无法读取mmpay.xml配置文件";
		case 1210:
			return "mmpay.xml中没有与应用名称对应的别名";
		case NOT_PAID:
			return "计费服务未确认付费，订购未完成";
		default:
			return "未知错误，代码" + code;
		}
	}

}
