/*
 * Sets up the purchase SDK and reads its XML configuration into PurchaseGlobal, then delivers
 * order results to a BillingCallback. init records package and device data, checks the environment
 * and loads the stored config. The config is parsed by parseInfo only when it names an
 * application. parseInfo decodes the program id, the channel code and the matching alias entries
 * with IdentifyApp.decryptPapaya. notifyResult reports statistics first and then calls the
 * callback, passing a map only for code 1001.
 */
package mm.yp.purchasesdk;

import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mm.yp.purchasesdk.auth.AuthChecker;
import mm.yp.purchasesdk.config.ConfigStore;
import mm.yp.purchasesdk.core.ConfigParser;
import mm.yp.purchasesdk.fingerprint.FingerprintCollector;
import mm.yp.purchasesdk.fingerprint.IdentifyApp;
import mm.yp.purchasesdk.stats.StatisticsReporter;
import mm.yp.purchasesdk.util.AppInfo;
import mm.yp.purchasesdk.util.DeviceInfo;
import mm.yp.purchasesdk.util.EnvironmentCheck;
import mm.yp.purchasesdk.util.Logger;
import mm.yp.purchasesdk.util.PurchaseGlobal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PurchaseManager {

	private static final String tag = PurchaseManager.class.getSimpleName();

	/**
	 * Set only when a call to init gets past every early return. While it is false, each call
	 * repeats the whole setup.
	 */
	private static boolean initialized = false;

	/**
	 * Returns 0 on success or once already initialized, 1105 when EnvironmentCheck fails, and 1200
	 * when parsing the config throws. A missing config or an empty application name is not an
	 * error and is only flagged in PurchaseGlobal.
	 */
	public static int init(Context c) {
		int ret = 0;
		if (!initialized) {
			AppInfo.setPackageName(c.getPackageName());
			PurchaseGlobal.setDeviceInfo(DeviceInfo.get());
			PurchaseGlobal.setEnvironmentOk(Boolean
					.valueOf(EnvironmentCheck.check(c)));
			// Runs before the environment result is acted on, so it happens even when init returns
			// 1105.
			FingerprintCollector.init();
			if (!PurchaseGlobal.isEnvironmentOk()) {
				ret = 1105;
				// Returning here leaves initialized false, so the next call checks the environment
				// again.
				return ret;
			}

			String configData = ConfigStore.readConfig();
			// No stored config is not an error; init still returns 0, with ConfigMissing set.
			if (configData == null) {

				PurchaseGlobal.setConfigMissing(Boolean.valueOf(true));

			} else {
				String applicationName = AuthChecker
						.readAppName(configData);
				// A name made only of whitespace counts as missing, e.g. "  " trims to length 0.
				if (applicationName != null
						&& applicationName.trim().length() > 0) {
					PurchaseGlobal.setConfigMissing(Boolean
							.valueOf(false));
					try {
						parseInfo(configData);

					} catch (ParserConfigurationException e) {

						e.printStackTrace();
						Logger.error(tag,
								"failed to read mmpay.xml."
										+ "ParserConfigurationException ", e);
						// Each parse failure maps to 1200 and leaves initialized false, so a later
						// init retries the parse.
						return 1200;

					} catch (SAXException e) {

						e.printStackTrace();
						Logger.error(tag, "failed to read mmpay.xml."
								+ "SAXException ", e);
						return 1200;

					} catch (IOException e) {

						e.printStackTrace();
						Logger.error(tag, "failed to read mmpay.xml."
								+ "io excetion ", e);
						return 1200;
					}
				} else {
					PurchaseGlobal.setConfigMissing(Boolean
							.valueOf(true));
				}
			}
		}
		initialized = true;
		return ret;
	}

	/**
	 * Returns 0 when some alias in an aliasName block decodes to the current app name, otherwise
	 * 1210. Channel aliases are applied only in the first case. Parse and I/O errors propagate to
	 * the caller.
	 */
	public static int parseInfo(String xmlInfo) throws IOException,
			ParserConfigurationException, SAXException {
		Logger.debug(tag, "enter parsetInfo");
		int ret = 0;
		ConfigParser cm = new ConfigParser();

		ByteArrayInputStream stream = new ByteArrayInputStream(
				xmlInfo.getBytes());
		DocumentBuilderFactory tDocumentBuilderFactory = DocumentBuilderFactory
				.newInstance();

		DocumentBuilder tDocumentBuilder = tDocumentBuilderFactory
				.newDocumentBuilder();
		Document mDocument = tDocumentBuilder.parse(stream);
		Element root = mDocument.getDocumentElement();

		// programId
		Element pgIdNode = (Element) root.getElementsByTagName("ProgramId")
				.item(0);

		// An empty ProgramId element leaves the id null, and that null is still passed to
		// decryptPapaya and stored.
		String encryptedProgramId;
		if ((pgIdNode.getFirstChild() != null)) {

			encryptedProgramId = pgIdNode.getFirstChild()
					.getNodeValue();

		} else {

			encryptedProgramId = null;

		}

		Logger.debug(tag, "aProgramId = " + encryptedProgramId);
		PurchaseGlobal.setProgramId(IdentifyApp
				.decryptPapaya(encryptedProgramId));
		Logger.debug(tag,
				"aProgramId = "
						+ IdentifyApp.decryptPapaya(encryptedProgramId));

		// channelcode
		Element channelcodeNode = (Element) root.getElementsByTagName(
				"ChannelCode").item(0);
		// Unlike the program id, an empty ChannelCode leaves the stored channel code untouched.
		if (channelcodeNode.getFirstChild() != null) {
			String cChannelCode = channelcodeNode.getFirstChild()
					.getNodeValue();
			PurchaseGlobal.setChannelCode(IdentifyApp
					.decryptPapaya(cChannelCode));
			Logger.debug(tag,
					"aChannelcode = "
							+ IdentifyApp.decryptPapaya(cChannelCode));
		}

		// look at name first
		NodeList aliasName = root.getElementsByTagName("aliasName");
		// Stays true until some alias name matches, so with no aliasName blocks or no match the
		// method returns 1210.
		Boolean flag = Boolean.valueOf(true);
		for (int i = 0; i < aliasName.getLength(); i++) {
			// Fetching the i-th aliasName again from root gives the same element as
			// aliasName.item(i).
			Element aliasNameElement = (Element) root.getElementsByTagName(
					"aliasName").item(i);

			NodeList aliasNameNodes = aliasNameElement
					.getElementsByTagName("alias");
			Logger.debug(tag, "nodes.getLength() = " + aliasNameNodes.getLength());

			for (int j = 0; j < aliasNameNodes.getLength(); j++) {
				Element aliasNameNode = (Element) aliasNameNodes.item(j);
				String aliasName1 = aliasNameNode.getAttribute("name");
				String aliasPaycode = aliasNameNode.getAttribute("paycode");

				Logger.debug(tag, "name = "
						+ IdentifyApp.decryptPapaya(aliasName1));
				Logger.debug(tag, "paycode = "
						+ IdentifyApp.decryptPapaya(aliasPaycode));
				// Names are decoded and trimmed before they are compared with
				// PurchaseGlobal.getAppName(). If several aliases match, the last one's paycode is
				// kept.
				if (IdentifyApp.decryptPapaya(aliasName1).trim()
						.equals(PurchaseGlobal.getAppName())) {
					PurchaseGlobal
							.setAliasPaycode(IdentifyApp
									.decryptPapaya(aliasPaycode));
					Logger.debug(tag,
							"aliaspaycode = "
									+ IdentifyApp.decryptPapaya(aliasPaycode));
					flag = Boolean.valueOf(false);

				}
			}
		}

		if (flag.booleanValue()) {
			ret = 1210;
		} else {

			// Channel aliases are compared as plain text, without decryptPapaya, against the
			// current put channel, and a match replaces it.
			NodeList aliasChannel = root.getElementsByTagName("aliasChannel");
			for (int i = 0; i < aliasChannel.getLength(); i++) {
				Element aliasChannelElement = (Element) root
						.getElementsByTagName("aliasChannel").item(i);

				NodeList aliasChannelNodes = aliasChannelElement
						.getElementsByTagName("alias");
				Logger.debug(tag,
						"nodes.getLength() = " + aliasChannelNodes.getLength());

				for (int j = 0; j < aliasChannelNodes.getLength(); j++) {
					Element aliasChannelNode = (Element) aliasChannelNodes
							.item(j);
					String aliasChannelName = aliasChannelNode.getAttribute("name");
					String aliasPutChannel = aliasChannelNode
							.getAttribute("putchannel");
					Logger.debug(tag, "name = " + aliasChannelName);
					Logger.debug(tag, "putchannel = " + aliasPutChannel);
					Logger.debug(tag, "Global.getPutChannel() = "
							+ PurchaseGlobal.getPutChannel());
					// The put channel is read again for each entry. Entries mapping a to b and
					// then b to c, applied in order, therefore end at c.
					if (aliasChannelName.trim().equals(PurchaseGlobal.getPutChannel())) {

						// An exception from setPutChannel is logged and does not stop the loop.
						try {

							PurchaseGlobal.setPutChannel(aliasPutChannel);

						} catch (Exception e) {
							Logger.error(tag,
									"PutChannel Error! you must input 0-1295 numbers",
									e);

						}

						Logger.debug(tag, "aliasputchannel = " + aliasPutChannel);

					}
				}

			}

		}

		return ret;
	}

	/**
	 * Statistics are finished and uploaded before the callback runs. On 1001 the callback gets a
	 * map with Paycode and TradeID from PurchaseGlobal; any other code is logged and passed with a
	 * null map.
	 */
	public static void notifyResult(Handler handler, Handler handler1,
			BillingCallback billingcallback, int code) {
		StatisticsReporter.finishOrder();
		StatisticsReporter.upload();

		HashMap map;
		if (1001 == code) {
			map = new HashMap();
			map.put("Paycode", PurchaseGlobal.getPaycode());
			map.put("TradeID", PurchaseGlobal.getTradeId());
			if (code == 1001) {
				billingcallback.onBillingFinish(code, map);
			}

		} else {
			if (PurchaseTask.isInOrderFlow()) {
				map = new HashMap();

			}
			Logger.info("PurchaseInternal", " order fail =" + code);
			billingcallback.onBillingFinish(code, null);
		}
	}
}
