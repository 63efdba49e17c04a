/*
 * Reads assets/mmpay.xml whole into a UTF-8 string through the context stored in PurchaseGlobal,
 * so that context must be set first.
 */
package mm.yp.purchasesdk.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import mm.yp.purchasesdk.util.PurchaseGlobal;

public class ConfigStore {

	/**
	 * The text of assets/mmpay.xml, read through the stored context. Null when it is absent.
	 */
	public static String readConfig() {
		try {
			InputStream in = PurchaseGlobal.getContext().getAssets()
					.open("mmpay.xml");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies in 1024-byte chunks until read returns -1, so a file of any size is read
			// whole.
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			// Any IOException, a missing asset included, gives null.
			return null;
		}
	}

}
