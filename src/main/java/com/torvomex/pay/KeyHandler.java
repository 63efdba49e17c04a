/*
 * Shows a dialog asking for an activation key, checks the key against a remote server and reports
 * the result to a VerificationListener. A message carrying the server key id and the payment id
 * opens the dialog. The positive button shows a progress dialog and runs submit on a new thread.
 * submit posts the trimmed key as a form body and compares the response body with it. Every
 * outcome except success reopens the option dialog through UnitedPay.pay() before calling the
 * listener, and onDismiss uses isButton to tell button clicks from a back-key dismissal.
 */
package com.torvomex.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 处理激活码页面显示与交互。
 * 
 */
final class KeyHandler extends Handler implements DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener {
	//激活码验证地址
	private static final String URL = "http://keyserver.example/key/verification.html";
	//url编码规则
	private static final boolean[] urlRule;

	static {
		// Marks the byte values that encodeURL copies unchanged. Every other value, including
		// every value of 128 and up, since none is set here, is written as a percent escape.
		urlRule = new boolean[256];
		for (int k = 97; k <= 122; k++) {
			urlRule[k] = true;
		}
		for (int k = 65; k <= 90; k++) {
			urlRule[k] = true;
		}
		for (int k = 48; k <= 57; k++) {
			urlRule[k] = true;
		}
		urlRule[45] = true;
		urlRule[95] = true;
		urlRule[46] = true;
		urlRule[42] = true;
	}

	//上下文对象
	private Context context;
	//验证监听器
	private VerificationListener verificationListener;
	//本激活码在服务端的标识
	private int keyId;
	//UnitedPay.pay(String,int,int)分配给本对象的id
	private int id;
	//用户输入激活码的文本框
	private EditText editText;
	//显示输入激活码的对话框
	private AlertDialog alertDialog;
	//标识对话框是否被手动点击，如果是否，即触发用户返回事件
	private boolean isButton;
	//显示正在验证激活码的对话框
	private ProgressDialog progressDialog;

	public KeyHandler(Context context, VerificationListener verificationListener) {
		this.context = context;
		this.verificationListener = verificationListener;
	}

	/**
	 * Both dialog buttons use this object as their listener, and dismissal is routed to onDismiss,
	 * so every way the dialog closes passes through isButton.
	 */
	public void handleMessage(Message msg) {
		//此判断避免激活码框的叠加显示
		if (alertDialog == null) {
			keyId = msg.arg1;
			id = msg.arg2;
			editText = new EditText(context);
			alertDialog = new AlertDialog.Builder(context).setTitle("请输入激活码")
					.setView(editText).setPositiveButton("确定", this)
					.setNegativeButton("取消", this).show();
			alertDialog.setOnDismissListener(this);
		}
	}

	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button (DialogInterface.BUTTON_POSITIVE, -1) is handled. The negative
		// button leaves isButton false, so its automatic dismissal reaches onDismiss and is
		// reported through back.
		switch (which) {
		//用户点击了确定按钮，尝试使用用户输入是的激活码
		case -1:
			if (progressDialog == null) {
				progressDialog = ProgressDialog.show(context, null,
						"正在验证激活码，请稍候", false, false);
			}
			// Set here, before the dialog's own dismissal, so onDismiss treats the close as a
			// button click and does not reopen the option dialog.
			isButton = true;

			new Thread(new Runnable() {

				@Override
				public void run() {
					submit();

				}
			}).start();
		}
	}

	/**
	 * Clearing alertDialog first lets UnitedPay.pay and handleMessage show dialogs again.
	 */
	public void onDismiss(DialogInterface dialog) {
		alertDialog = null;
		if (isButton) { //用户点击按钮
			isButton = false;
		} else { //用户返回键或取消键
			//重新显示选项对话框，并通知用户返回
			UnitedPay.getInstance(null, null, null).pay();
			verificationListener.back(id);
		}
	}

	public boolean isDismissed() {
		return alertDialog == null;
	}

	//判断网络是否可以
	private boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService("connectivity");
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not available, counts as offline, and submit then
		// reports failed.
		return (info != null) && (info.isAvailable());
	}

	/**
	 * Null text yields an empty string. An UnsupportedEncodingException also yields one, because
	 * str starts empty and the catch leaves it so.
	 */
	private static String encodeURL(String text) {
		String str = "";
		try {
			if (text == null) {
				str = "";
			} else {
				str = encodeURL(text.getBytes("UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Turns each signed byte into 0..255, then either copies it or writes % with two upper-case
	 * hex digits. Example: byte -28 becomes 228, which is not marked, so it is written as %E4;
	 * byte 10 gives hex A, padded to %0A. Returns null only for null data.
	 */
	private static String encodeURL(byte[] data) {
		String str = null;
		if (data != null) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < data.length; i++) {
				int j = data[i];
				if (j < 0) {
					j += 256;
				}
				if (urlRule[j]) {
					builder.append((char) j);
				} else {
					builder.append('%');
					j &= 255;
					if (j < 16) {
						builder.append('0');
					}
					builder.append(Integer.toHexString(j)
							.toUpperCase());
				}
			}
			str = builder.toString();
		}
		return str;
	}

	/**
	 * Four outcomes are possible. Being offline or any request error gives failed, and an empty
	 * key or a mismatched reply gives invalid. Only an HTTP 200 body equal to the submitted key
	 * gives succeed. Every path dismisses the progress dialog, but only the non-success paths
	 * reopen the option dialog.
	 */
	public void submit() {
		if (!isOnline()) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			UnitedPay.getInstance(null, null, null).pay();
			verificationListener.failed(id);
		} else {
			//用户点击确定时，文本框中的激活码字符串
			String str = editText.getText().toString();
			//去掉激活码字符串前后的特殊字符
			str = str.trim();
			//如果字符串为空则告诉用户激活码非法
			if (str.length() == 0) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				UnitedPay.getInstance(null, null, null).pay();
				verificationListener.invalid(id);
			} else { //向后端服务器提交激活码等数据
				HttpURLConnection urlConnection = null;
				InputStream inputStream = null;
				OutputStream outputStream = null;

				try {
					URL url = new URL(URL);
					urlConnection = (HttpURLConnection) url.openConnection();
					//POST方式提交
					urlConnection.setRequestMethod("POST");
					//设置连接时间
					urlConnection.setConnectTimeout(10000);
					//设置读取时间
					urlConnection.setReadTimeout(10000);
					//设置允许输入流
					urlConnection.setDoInput(true);
					//设置允许输出流
					urlConnection.setDoOutput(true);
					//提交激活码、服务端激活码id
					byte[] bytes = ("key=" + encodeURL(str) + "&id=" + keyId)
							.getBytes("UTF-8");
					//UnitedPay
					urlConnection.setRequestProperty("User-Agent", "UnitedPay");
					//编码格式
					urlConnection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					//可接收所有类型
					urlConnection.setRequestProperty("Accept", "*/*");
					//中文
					urlConnection.setRequestProperty("Accept-Language",
							"zh-cn");
					//支持压缩的gzip和defalte两种方式的压缩
					urlConnection.setRequestProperty("Accept-Encoding",
							"gzip, deflate");
					//提交内容的长度
					urlConnection.setRequestProperty("Content-Length",
							String.valueOf(bytes.length));
					//请求处理完成后立即关闭连接
					urlConnection.setRequestProperty("Connection", "Close");
					// The body is written in one piece, for example key=ab%201&id=7 for the key ab
					// 1 and keyId 7. Its length was already sent as Content-Length.
					outputStream = urlConnection.getOutputStream();
					outputStream.write(bytes);
					outputStream.flush();
					// Any status other than 200 skips this block and falls through to the failed
					// report after finally.
					if (urlConnection.getResponseCode() == 200) {
						inputStream = urlConnection.getInputStream();
						// The buffer is sized from the Content-Length header. The loop stops when
						// the buffer is full or the stream ends, because one read may return fewer
						// bytes.
						bytes = new byte[urlConnection.getContentLength()];
						//读满整个响应内容
						int offset = 0;
						int count;
						while (offset < bytes.length
								&& (count = inputStream.read(bytes, offset,
										bytes.length - offset)) != -1) {
							offset += count;
						}
						if (progressDialog != null) {
							progressDialog.dismiss();
							progressDialog = null;
						}
						// The server confirms a key by echoing it back exactly; any other body
						// counts as invalid.
						if (str.equals(new String(bytes, "UTF-8"))) {
							//本激活码是有效的
							verificationListener.succeed(id);
						} else {
							//本激活码不是有效的
							UnitedPay.getInstance(null, null, null).pay();
							verificationListener.invalid(id);
						}
						// Returning here still runs finally, which closes both streams and
						// disconnects, and it skips the failed report below.
						return;
					}
				} catch (Exception e) {
					// Errors from building the URL, connecting, writing or reading are only
					// logged; control then reaches the failed report.
					e.printStackTrace();
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					if (urlConnection != null) {
						urlConnection.disconnect();
					}
				}

				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				UnitedPay.getInstance(null, null, null).pay();
				verificationListener.failed(id);
			}
		}
	}

}
