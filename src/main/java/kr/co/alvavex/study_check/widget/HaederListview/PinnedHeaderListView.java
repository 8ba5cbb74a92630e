/*
 * A ListView that draws a section header over its top edge. An ItemViewProvider supplies the
 * header view for the first visible position and a state for the position after it. onMeasure
 * measures that header and onLayout places it at the top. After the rows are drawn, dispatchDraw
 * draws the header over them: state 0 slides it upward as the first row's bottom rises above the
 * header height, state 1 pins it at the top, and any other state draws nothing.
 */
package kr.co.alvavex.study_check.widget.HaederListview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import app.dialog.header.ItemViewProvider;

public class PinnedHeaderListView extends ListView{
	/**
	 * Null until setHeaderListInterface is called; all header measuring, layout and drawing is
	 * skipped while it is null.
	 */
	public ItemViewProvider headerInterface;
	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int firstPosition = this.getFirstVisiblePosition();
		if(headerInterface!=null){
			View header=headerInterface.getHeaderView(firstPosition);
			if(header!=null){
				// The header's background must be a ColorDrawable for this cast, because its alpha
				// is changed below.
				ColorDrawable colord=(ColorDrawable)header.getBackground();
				// The state is asked for the position after the first visible one, which decides
				// whether the header is pushed or pinned.
				int headerState=headerInterface.getHeaderState(firstPosition+1);
				switch (headerState) {
				case 0:
					// header is pushed up by the next section's header
					header.setVisibility(View.VISIBLE);
					View firstView = getChildAt(0);
					if(firstView!=null){
						final int bottom = firstView.getTop() + firstView.getMeasuredHeight();
						if(bottom<(header.getHeight())){
							// With a header 60 px tall and a bottom of 40, y is -20, so the header
							// is drawn 20 px above the top and 40 px of it show.
							int  y=bottom-header.getHeight();
							int alpha = 240 ; //HAEDER  투명도
							colord.setAlpha(alpha);
							header.layout(0, y, header.getMeasuredWidth(), y+header.getMeasuredHeight());
						}else if(bottom==(header.getHeight())){
							header.setVisibility(View.VISIBLE);
							// Only at exact alignment is the header fully opaque (255); every
							// other case uses 240.
							colord.setAlpha(255);
							header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
						}else{
							int alpha = 240 ; //HAEDER  투명도
							colord.setAlpha(alpha);
							header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
						}
						// Drawn after super.dispatchDraw, so the header lies over the rows.
						drawChild(canvas, header, getDrawingTime());
					}
					break;
				case 1:
					// header is pinned at the top
					header.setVisibility(View.VISIBLE);
					int alpha = 240 ; //HAEDER  투명도
					colord.setAlpha(alpha);
					header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
					drawChild(canvas, header, getDrawingTime());
					break;
				default:
					break;
				}
			}
		}
		
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(this.headerInterface!=null){
			View header=headerInterface.getHeaderView(this.getFirstVisiblePosition());
			if(header!=null){
				header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			}
		}
		
	}
	

	public void setHeaderListInterface(ItemViewProvider provider){
		// A 100 px fading edge is applied each time a provider is set.
		this.setFadingEdgeLength(100);
		this.headerInterface=provider;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(this.headerInterface!=null){
			View header=headerInterface.getHeaderView(this.getFirstVisiblePosition());
			if(header!=null){
				// Measured against the list's own specs, which gives the header the measured size
				// that the layout calls use.
				measureChild(header,widthMeasureSpec, heightMeasureSpec);
				
			}
		}
		
	}
}
