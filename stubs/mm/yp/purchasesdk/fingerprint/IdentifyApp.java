// Stands in for the billing SDK's config value decoder.
package mm.yp.purchasesdk.fingerprint;

public class IdentifyApp {

	/**
	 * Returns its input unchanged: the config's value encoding is not reproduced.
	 */
	public static String decryptPapaya(String value) {
		return value;
	}

}
