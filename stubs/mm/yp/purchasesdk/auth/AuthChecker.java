// Stands in for the carrier billing service's auth check. It answers "not paid" unless a test
// has called setPaid(true).
package mm.yp.purchasesdk.auth;

import android.util.Log;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import mm.yp.purchasesdk.PurchaseCode;
import mm.yp.purchasesdk.core.AuthResult;
import mm.yp.purchasesdk.util.PurchaseGlobal;

import org.w3c.dom.Node;

public class AuthChecker {

	private static boolean paid = false;

	/**
	 * The text of the config's AppName element, or null when it is absent or the config does not
	 * parse.
	 */
	public static String readAppName(String config) {
		try {
			Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(config.getBytes("UTF-8")))
					.getElementsByTagName("AppName").item(0);
			return node == null ? null : node.getTextContent();
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean checkAuth(AuthResult result) {
		Log.i("AuthChecker", "would send auth request for paycode "
				+ PurchaseGlobal.getPaycode());
		if (!paid) {
			PurchaseCode.setStatusCode(PurchaseCode.NOT_PAID);
			return false;
		}
		PurchaseCode.setStatusCode(1001);
		return true;
	}

	/**
	 * For tests only.
	 */
	public static void setPaid(boolean p) {
		paid = p;
	}

}
