/*
 * 替身（stand-in）：运营商计费服务的计费对话框。
 * 真正的计费服务不在这里重建；这个替身总是回答“未支付”（false），
 * 没有任何按键、设置或启动方式能让它回答已支付。
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class PaymentDialog {

	/** 请求计费，返回是否已支付：替身总是 false */
	public static boolean requestPayment(MIDlet midlet, Displayable back, String prompt, String code1, String code2,
			String code3, String code4, int price) {
		return false;
	}
}
