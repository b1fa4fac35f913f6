/*
 * Draws a ring chart: a light filled disc, an income-coloured arc starting at the top and sweeping
 * clockwise by sweepAngle degrees, the rest of the ring in the expense colour, and a text label.
 * Callers set colours, text size, stroke widths, text and sweep angle, then call init(), which
 * builds the paints from those values. onDraw uses those paints, so init() must run before the
 * first draw. Setters do not redraw the view, and colour or text-size changes reach the paints
 * only when init() runs again.
 */
package com.belrino.trackmybiz.helper.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrino.trackmybiz.R;

public class MyProgress extends View {

    /**
     * Like incomeColor and expenseColor, this holds a colour resource ID that init() resolves
     * through getResources().getColor, not an ARGB value.
     */
    private int textColor;
    private float finishedStrokeWidth;
    private float unfinishedStrokeWidth;
    /**
     * onDraw measures and draws this string, so it needs a value before the first draw.
     */
    private String textContent;

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private int textSize;

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getFinishedStrokeWidth() {
        return finishedStrokeWidth;
    }

    public void setFinishedStrokeWidth(float finishedStrokeWidth) {
        this.finishedStrokeWidth = finishedStrokeWidth;
    }

    public float getUnfinishedStrokeWidth() {
        return unfinishedStrokeWidth;
    }

    public void setUnfinishedStrokeWidth(float unfinishedStrokeWidth) {
        this.unfinishedStrokeWidth = unfinishedStrokeWidth;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }




    public MyProgress(Context context) {
        super(context);

    }

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }


    private Paint mPaint;
    private int strokeWidth;

    public float getSweepAngle() {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    /**
     * Degrees of the ring given to the income arc; the expense arc takes the rest, so 90 gives a
     * quarter income and three quarters expense.
     */
    private float sweepAngle;

    public int getIncomeColor() {
        return incomeColor;
    }

    public void setIncomeColor(int incomeColor) {
        this.incomeColor = incomeColor;
    }

    public Integer getExpenseColor() {
        return expenseColor;
    }

    public void setExpenseColor(int expenseColor) {
        this.expenseColor = expenseColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    private Paint incomeAmountCirlce,expenseAmountCirlce,innerCirclePaint,txtviewCirclePaint;
    private int incomeColor,expenseColor;

    private RectF finishedOuterRect = new RectF();
    private  RectF unfinishedOuterRect = new RectF();

    /**
     * Must run after the setters and before drawing; each call replaces all four paints.
     */
    public void init(){
        txtviewCirclePaint = new Paint();
        txtviewCirclePaint.setColor(getResources().getColor(getTextColor()));
        txtviewCirclePaint.setTextSize(getTextSize());
        txtviewCirclePaint.setFakeBoldText(true);
        txtviewCirclePaint.setAntiAlias(true);

        incomeAmountCirlce = new Paint();
        incomeAmountCirlce.setColor(getResources().getColor(getIncomeColor()));
        incomeAmountCirlce.setStyle(Paint.Style.STROKE);
        incomeAmountCirlce.setAntiAlias(true);
        finishedStrokeWidth = getFinishedStrokeWidth();
        incomeAmountCirlce.setStrokeWidth(finishedStrokeWidth);
        expenseAmountCirlce = new Paint();
        expenseAmountCirlce.setColor(getResources().getColor(getExpenseColor()));
        expenseAmountCirlce.setStyle(Paint.Style.STROKE);
        expenseAmountCirlce.setAntiAlias(true);
        unfinishedStrokeWidth = getUnfinishedStrokeWidth();
        expenseAmountCirlce.setStrokeWidth(unfinishedStrokeWidth);

        innerCirclePaint = new Paint();
        int mColor = getResources().getColor(R.color.cardview_light_background);
        innerCirclePaint.setColor(mColor);
        innerCirclePaint.setAntiAlias(true);


    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insets both arc bounds by the wider stroke so neither stroke runs past the view edge;
        // for example, widths 10 and 6 give a delta of 10, so a 200-pixel view gets bounds from 10
        // to 190.
        float delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth);

        finishedOuterRect.set(delta, delta, getWidth() - delta, getHeight() - delta);
        unfinishedOuterRect.set(delta, delta, getWidth() - delta, getHeight() - delta);
        // Uses the view's width only; with width 200 and strokes 10 and 6 it gives (200 - 6 + 4) /
        // 2 = 99.
        float innerRadius = (getWidth() - Math.min(finishedStrokeWidth, unfinishedStrokeWidth) + Math.abs(finishedStrokeWidth - unfinishedStrokeWidth)) / 2f;
        // Drawn first so both arcs and the text paint over the disc.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, innerRadius, innerCirclePaint);
        // Canvas angles run clockwise from three o'clock, so 270 starts the arc at twelve o'clock.
        canvas.drawArc(finishedOuterRect, 270, getSweepAngle(), false, incomeAmountCirlce);
        // Starts where the income arc ends; sweepAngle 90 gives start 360 and sweep 270.
        canvas.drawArc(unfinishedOuterRect, 270 + getSweepAngle(), 360 - getSweepAngle(), false, expenseAmountCirlce);

        // Ascent is negative, so with ascent -30 and descent 8 the sum is -22, and y becomes (200
        // + 22) / 2 = 111 for a view 200 wide, which lowers the baseline to centre the glyphs.
        float textHeight = (txtviewCirclePaint.descent() + txtviewCirclePaint.ascent());
        canvas.drawText(getTextContent(), (getWidth() - txtviewCirclePaint.measureText(getTextContent())) / 2.0f, (getWidth() - textHeight) / 2.0f, txtviewCirclePaint);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Takes half of each spec's size whatever its mode, so a 400x600 spec measures 200x300.
        setMeasuredDimension(width/2, height /2);
        RectF r = new RectF();
        r.set(0,0,width/4,height/4);


    }
}
