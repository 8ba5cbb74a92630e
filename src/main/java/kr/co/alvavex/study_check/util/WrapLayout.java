/*
 * Arranges child views left to right in rows that wrap at the right edge, like flowing text.
 * createTextViews splits a string into one label per word and adds each label as a child.
 * onMeasure counts the rows to report a height, and onLayout measures again and places each
 * visible child, moving to a new row when the child would reach the right edge. RelativeLayout
 * children are not part of the flow; each one is positioned against the child just before it. The
 * hasHeader and hasPadding fields change how both passes treat the children.
 */
package kr.co.alvavex.study_check.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.alvavex.study_check.R;

@SuppressLint("InflateParams")
public class WrapLayout extends RelativeLayout {
	public Context context;
	public LayoutInflater inflater;
	/**
	 * Half of this value, 15 px by default, is subtracted from the left edge of each
	 * RelativeLayout child in onLayout.
	 */
	public int spacing = 30;
	/**
	 * Set by onMeasure to the height plus bottom padding of the last child it counted; onLayout
	 * uses its own local variable of the same name.
	 */
	public int rowHeight;
	/**
	 * When true, onLayout starts the rows below the first child's height and onMeasure counts one
	 * extra row; no code in this class sets it.
	 */
	public boolean hasHeader = false;
	public boolean hasPadding = false;

	public WrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Splits on runs of whitespace and adds one label per word, each with a trailing space.
	 * Leading whitespace yields an empty first word, so the first label is just " ". Once
	 * withPadding has been true, hasPadding stays true for later calls.
	 */
	public ArrayList<TextView> createTextViews(String text, boolean withPadding) {
		if (withPadding) {
			this.hasPadding = withPadding;
		}

		ArrayList<TextView> labels = new ArrayList<TextView>();
		// Splitting on "\\s+" merges runs of spaces: "a  b" gives ["a","b"], while "" gives [""],
		// which makes one label that reads " ".
		String[] words = text.split("\\s+");
		for (int i = 0; i < words.length; i++) {
			String word = words[i];
			TextView label = new TextView(context);
			label.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// COMPLEX_UNIT_PX is used because getDimension already returns pixels, so the size is
			// not scaled twice.
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.exam_text_size));
			label.setTextColor(context.getResources().getColor(R.color.examProblemTxt));

			if (this.hasPadding) {
				// The 10 px bottom padding also becomes the extra gap that onLayout adds when a
				// row wraps, and it is part of each row height in onMeasure.
				label.setPadding(0, 0, 0, 10);
				label.setMinHeight((int) context.getResources().getDimension(R.dimen.exam_flow_txt_size));
			}

			label.setGravity(Gravity.CENTER_VERTICAL);
			label.setText(word + " ");
			addView(label);
			labels.add(label);
		}

		return labels;
	}




	@SuppressLint("DrawAllocation")
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		int headerHeight = 0;

		// get header's height
		if (count > 0)
			headerHeight = getChildAt(0).getMeasuredHeight();

		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();
		if (this.hasHeader)
			ypos = getPaddingTop() + headerHeight;

		int childHeight = 0;

		// These limits come from the size onMeasure set; the UNSPECIFIED specs below pass them
		// only as hints, so each child is measured at its natural size.
		int maxWidth = getMeasuredWidth() - getPaddingRight();
		int maxHeight = getMeasuredHeight() - getPaddingBottom();
		int paddingfit = maxWidth - xpos;
		int heightFit = maxHeight - ypos;
		// The height of the tallest child in the current row, reset to 0 at each wrap.
		int rowHeight = 0;
		// put child with relative position
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// With xpos already past the previous child, left = xpos - previous width - spacing/2;
			// for example, a previous child at x=100 with width 50 gives xpos=150 and
			// left=150-50-15=85. Because of this, a RelativeLayout cannot be the first child.
			if (child instanceof RelativeLayout) {
				// a RelativeLayout child is placed relative to the view before it
				View v = getChildAt(i - 1);
				RelativeLayout layout = (RelativeLayout) child;
				// The bottom edge uses childHeight from the last flow child measured, plus 20 px.
				layout.layout(xpos - v.getMeasuredWidth() - this.spacing / 2,
						ypos - v.getMeasuredHeight(), xpos
								- v.getMeasuredWidth() - this.spacing / 2
								+ child.getMeasuredWidth(), ypos + childHeight
								- child.getMeasuredHeight() + 20);
			} else if (child.getVisibility() != View.GONE) {
				child.measure(MeasureSpec.makeMeasureSpec(paddingfit,
						MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
						heightFit, MeasureSpec.UNSPECIFIED));
				int childWidth = child.getMeasuredWidth();
				childHeight = child.getMeasuredHeight();

				// With maxWidth 500, xpos 460 and childWidth 40, 500 >= 500 moves the child to the
				// next row, so a child that would end exactly on the edge also wraps.
				if (xpos + childWidth >= maxWidth) {
					xpos = getPaddingLeft();
					// The next row starts below the tallest child of the finished row, plus this
					// child's bottom padding.
					ypos += rowHeight + child.getPaddingBottom();
					rowHeight = 0;
				}

				child.layout(xpos, ypos, xpos + childWidth, ypos + childHeight);

				if (rowHeight < childHeight)
					rowHeight = childHeight;
				// Each child's right padding is added to the step as extra horizontal spacing.
				xpos += childWidth + child.getPaddingRight();
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int count = getChildCount();
		// The count starts at one row, or two when a header takes the first row.
		int row = (this.hasHeader)?2:1;

		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();
		int childHeight = 0;

		// getMeasuredWidth here still holds the previous pass's value, 0 on the first pass; the
		// wrap test below uses the spec width instead.
		int maxWidth = getMeasuredWidth() - getPaddingRight();
		int maxHeight = getMeasuredHeight() - getPaddingBottom();
		int paddingfit = maxWidth - xpos;
		int heightFit = maxHeight - ypos;
		// put child with relative position

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Every child is measured, including RelativeLayout and GONE children, before those
			// two kinds are skipped for row counting.
			child.measure(MeasureSpec.makeMeasureSpec(paddingfit,
					MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(
					heightFit, MeasureSpec.UNSPECIFIED));

			if (child instanceof RelativeLayout || child.getVisibility() == View.GONE) {
				continue;
			}

			int childWidth = child.getMeasuredWidth();
			childHeight = child.getMeasuredHeight();

			// Unlike onLayout, this test includes the right padding and compares against the width
			// the parent offered.
			if (xpos + childWidth + child.getPaddingRight() >= MeasureSpec.getSize(widthMeasureSpec)) {
				row++;
				xpos = getPaddingLeft();
			}
			xpos += childWidth + child.getPaddingRight();
			// Each child overwrites this value, so every row is assumed to be as tall as the last
			// child plus its bottom padding; three rows ending on a 40 px label with 10 px padding
			// give 150.
			rowHeight = childHeight + child.getPaddingBottom();
		}

		// With no counted children, rowHeight keeps its earlier value (0 at first), so the height
		// can be 0.
		int totalHeight = row * rowHeight;
		// The width offered by the spec is reported whatever its mode is.
		int size = MeasureSpec.getSize(widthMeasureSpec);

		// tell parent how select me
		setMeasuredDimension(size, totalHeight);
	}
}
