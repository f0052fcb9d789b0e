/*
 * Extends ScrollView so that one registered listener learns every change of scroll position, with
 * the new and old offsets. The listener is optional and each set call replaces it; changes are
 * forwarded only after the superclass has handled them.
 */
package in.nortavan.designdistrict.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import in.nortavan.designdistrict.interfaces.ScrollViewListener;

/**
 * A ScrollView that hands every scroll change to its ScrollViewListener.
 */
public class ScrollViewExt extends ScrollView {

	private ScrollViewListener scrollViewListener;

	public ScrollViewExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
