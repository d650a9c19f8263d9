/*
 * Works like SideBar but draws in the default typeface: strings are spaced evenly down the view,
 * and the one under the finger is reported and highlighted. dispatchTouchEvent turns y into an
 * index, calls the listener only when it changes and stores it for onDraw, which enlarges and
 * reddens that item; ACTION_UP clears the selection and hides the hint view. items is the single
 * list both handlers read.
 */
package com.dorrono.addingemojiphoto.emojidisplay.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class SideBarEmoji extends View{
    public static ArrayList<String> items;
    // 选中
    private int selectedIndex = -1;
    //设置画笔
    private Paint paint = new Paint();
    /**
     * Optional; this class only ever hides it, so showing and filling it is left to the caller.
     */
    private TextView hintView;
    private OnTouchingLetterChangedListener listener;

    public SideBarEmoji(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initItems();
    }

    public SideBarEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItems();
    }

    public SideBarEmoji(Context context) {
        super(context);
        initItems();
    }

    private void initItems() {
        // items is static, so building another SideBarEmoji replaces the list shared by all
        // instances, including the one set through setItems.
        items = new ArrayList<>();
    }

    /**
     * Converts sp to pixels for the current display and truncates: 11 sp at a scaled density of
     * 2.0 gives 22.
     */
    public int spToPx(int sp){
        DisplayMetrics metrics = this.getResources().getDisplayMetrics ();
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,metrics);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        //触摸点相对于本视图的Y坐标
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = SideBarEmoji.this.listener;
        // Fraction down the view times item count gives the slot: height 600, 20 items and y 250
        // give 8.
        final int c = (int) (y / getHeight() * items.size());
        switch (action) {
            //如果手指放开
            case MotionEvent.ACTION_UP:
                //放开后将正在选中的item值 重置
                selectedIndex = -1;
                //重绘自己
                invalidate();
                //隐藏提示视图
                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                break;
            default:
                //如果之前选中的值不一样,才需要重绘
                if (oldSelectedIndex != c) {
                    //选中值得角标范围在 item总数里
                    if (c >= 0 && c < items.size()) {
                        // Holding the finger on one item reports it once, since the listener hears
                        // only index changes.
                        if (listener != null) {

                            //选中的item发生变化时 回调
                            listener.onTouchingLetterChanged(items.get(c));
                        }
                        //确定新的选中值
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        //让view 消费这个事件
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //得到自己的高
        int height = getHeight();
        //得到自己的宽
        int w = getWidth();
        //每个item的高度
        int spaceHeight = 0;

        // Integer division drops leftover pixels, so 100 px over 3 items gives 33 per slot; an
        // empty list leaves it 0 and draws nothing.
        if (items.size() > 0) spaceHeight = height / items.size();

        //遍历所有的item
        for (int i = 0; i < items.size(); i++) {
            //设置字体颜色
            paint.setColor(Color.parseColor("#000000"));
            //设置字体样式
            paint.setTypeface(Typeface.DEFAULT);
            //反锯齿
            paint.setAntiAlias(true);
            //设置字体尺寸
            paint.setTextSize(spToPx(11));
            // 选中的状态
            if(i == selectedIndex) {
                paint.setColor(Color.parseColor("#D50000"));
                paint.setFakeBoldText(true); // 设置粗体
                //选中的时候字体变大
                paint.setTextSize(spToPx(18));
            }
            // 得到x轴相对位置
            float xPos = w / 2 - paint.measureText(items.get(i)) / 2;
            // 得到y轴相对位置
            float yPos = spaceHeight * (i - 0.5f) + spaceHeight;
            // With spaceHeight 30, item 0's baseline is at 15 and item 1's at 45, the middle of
            // each slot.
            canvas.drawText(items.get(i), xPos, yPos, paint);
            // Resetting after each item keeps the highlight settings from leaking into the next.
            paint.reset();
        }

    }

    // 接收接触的触摸事件
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }
    public void setTextView(TextView tv) {
        this.hintView = tv;
    }

    public void setItems(ArrayList<String> newItems) {
        // Replaces the static list, so every SideBarEmoji now draws it; the list is used as given,
        // not copied.
        items = newItems;
        invalidate();
    }
}
