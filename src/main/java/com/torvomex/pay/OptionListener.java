package com.torvomex.pay;

/**
 * 实现本接口开处理计费点被按下的事件。
 * 
 */
interface OptionListener {

	/**
	 * 用户确定要使用短信计费方式时触发本事件。
	 * 
	 * @param id  计费点的顺序
	 */
	void sms(int id);

	/**
	 * 当用户选择了使用激活码计费时触发本事件。
	 * @param id  计费点的顺序
	 */
	void key(int id);

	/**
	 * 当用户想取消计费时触发
	 * @param id  计费点的顺序
	 */
	void cancel(int id);
}
