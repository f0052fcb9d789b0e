/*
 * Callback reporting a ScrollViewExt's new x and y and its previous x and y scroll offsets.
 */
package in.nortavan.designdistrict.interfaces;

import in.nortavan.designdistrict.utils.ScrollViewExt;

public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx,
                                int oldy);
}
