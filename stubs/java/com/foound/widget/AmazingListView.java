/*
 * Part of the com.foound.widget stand-in (see AmazingAdapter): a ListView that keeps a header
 * pinned at its top, filled by the adapter for the first visible row.
 */
package com.foound.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AmazingListView extends ListView {

	private View pinnedHeader;

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeader = view;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configurePinnedHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (configurePinnedHeader()) {
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}

	/** Fills, measures and places the header; false when there is no header or no row. */
	private boolean configurePinnedHeader() {
		if (pinnedHeader == null || !(getAdapter() instanceof AmazingAdapter) || getAdapter().isEmpty()) {
			return false;
		}
		((AmazingAdapter) getAdapter()).configurePinnedHeader(pinnedHeader, getFirstVisiblePosition(), 255);
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
		pinnedHeader.layout(0, 0, pinnedHeader.getMeasuredWidth(), pinnedHeader.getMeasuredHeight());
		return true;
	}
}
