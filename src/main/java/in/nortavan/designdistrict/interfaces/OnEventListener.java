/*
 * Callback that receives an integer event code from whoever raises the event.
 */
package in.nortavan.designdistrict.interfaces;

public interface OnEventListener {
	public void onEventPerform(int what);
}
