/*
 * Callback that a dialog runs once the player confirms it.
 */
package unnamed;

/*
 * 功能描述：对话框确认后执行的动作
 */
public interface Action {
	public void perform();
}
