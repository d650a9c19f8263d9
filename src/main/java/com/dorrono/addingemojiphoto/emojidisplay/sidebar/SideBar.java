/*
 * A vertical index strip that draws strings evenly down its height and reports the one under the
 * finger. dispatchTouchEvent maps touch y to an index, calls the listener only when it changes,
 * and saves it for onDraw to enlarge and redden; lifting the finger clears it and hides the hint
 * view. The list is static, so every SideBar shares it and each constructor resets it to empty.
 */
package com.dorrono.addingemojiphoto.emojidisplay.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrono.addingemojiphoto.emojidisplay.f.Fonts;

import java.util.ArrayList;

public class SideBar extends View{
	public static ArrayList<String> items;
	// 选中
	private int selectedIndex = -1;
	private Paint paint = new Paint();
	private TextView hintView;
	private OnTouchingLetterChangedListener listener;

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initItems();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initItems();
	}

	public SideBar(Context context) {
		super(context);
		initItems();
	}

	private void initItems() {
		items = new ArrayList<>();
	}

	public int spToPx(int sp){
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelectedIndex = selectedIndex;
		final OnTouchingLetterChangedListener listener = SideBar.this.listener;
		// Index is y times item count over height: height 260, 26 items and y 105 give 10. Indexes
		// outside the list, from dragging well past the ends, are skipped below.
		final int c = (int) (y / getHeight() * items.size());
		switch (action) {
			case MotionEvent.ACTION_UP:
				selectedIndex = -1;
				invalidate();
				if (hintView != null) {
					hintView.setVisibility(INVISIBLE);
				}
				break;
			// Every action except ACTION_UP, including down and move, lands here.
			default:
				if (oldSelectedIndex != c) {
					if (c >= 0 && c < items.size()) {
						if (listener != null) {
							listener.onTouchingLetterChanged(items.get(c));
						}
						selectedIndex = c;
						invalidate();
					}
				}
				break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int w = getWidth();
		int spaceHeight = 0;
		if(items.size()> 0) spaceHeight = height / items.size();
		for (int i = 0; i < items.size(); i++) {
			//设置字体颜色
			paint.setColor(Color.parseColor("#000000"));
			paint.setAntiAlias(true);
			//设置字体尺寸
			paint.setTextSize(spToPx(11));
			paint.setTypeface(Fonts.mediumFont);
			// 选中的状态
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#D50000"));
				paint.setFakeBoldText(true); // 设置粗体
				//选中的时候字体变大
				paint.setTextSize(spToPx(18));
			}
			// 得到x轴相对位置
			float xPos = w / 2 - paint.measureText(items.get(i)) / 2;
			// 得到y轴相对位置
			float yPos = spaceHeight * (i - 0.5f) + spaceHeight;
			// yPos reduces to spaceHeight*(i+0.5), the middle of slot i: slot height 10 puts item
			// 2's baseline at 25.
			canvas.drawText(items.get(i), xPos, yPos, paint);
			// The reset clears color, size, bold and typeface, which is why each pass sets them
			// again.
			paint.reset();
		}

	}

	// 接收接触的触摸事件
	public static interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}
	public void setTextView(TextView tv) {
		this.hintView = tv;
	}

	public void setItems(ArrayList<String> newItems) {
		SideBar.items = newItems;
		invalidate();
	}


}
