package com.torvomex.pay;

/**
 * 当使用激活码计费时，开发者监听器必须实现此接口，以使激活码验证的结果能够
 * 让开发者得知。
 * 
 */
public interface VerificationListener {

	/**
	 * 提交的激活码通过服务器的校验。
	 * 
	 * @param id
	 *            计费点的顺序
	 */

	void succeed(int id);

	/**
	 * 当提交的激活码为空或未通过服务器的校验。
	 * 
	 * @param id
	 *            计费点的顺序
	 */
	void invalid(int id);

	/**
	 * 当网络不可用，或向服务器请求时出现IOException等异常。
	 * 
	 * @param id
	 *            计费点的顺序
	 */
	void failed(int id);

	/**
	 * 当用户向要求输入激活码时,点击了返回键。
	 * 
	 * @param id
	 *            计费点的顺序
	 */
	void back(int id);

	/**
	 * 当用户向要求选择计费方式时,点击了取消键或返回键。
	 * 
	 * @param id
	 *            计费点的顺序
	 */
	void cancel(int id);
}
