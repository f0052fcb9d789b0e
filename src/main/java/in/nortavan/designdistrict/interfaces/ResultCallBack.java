/*
 * Callback delivering an untyped result, optionally with a total count.
 */
package in.nortavan.designdistrict.interfaces;

public interface ResultCallBack {
	public void onResultListener(Object model);

	public void onResultListener(Object model, Long total);

}
