/*
 * A shared static GameCanvas reference, null until some code assigns it.
 */
package unnamed;

/*
 * 功能描述：当前显示的屏幕
 */
public final class Setting {
	public static GameCanvas disp = null;
}
