/*
 * Each instance draws a left half-line, a right half-line, a dot and a label from flags its owner
 * sets. isCurrentComplete colours the left half, dot and label. The right half turns red only when
 * currentCompleteStatus is also set, so the link to the next step can show as done. The first step
 * has no left half and the last no right half, so adjacent views form one joined line.
 */
package com.dalratix.motorke.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dalratix.motorke.common.utils.SizeUtils;

/**
 * One step of an after-sale progress strip: a dot on a line with the step name below. Steps
 * share the screen width equally (stepCount); finished steps are red, the rest grey.
 */
public class AuditStepView extends View {

    private int stepCount = 1;
    private boolean isCurrentComplete;
    private boolean currentCompleteStatus;
    private boolean isFirstStep;
    private boolean isLastStep;
    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AuditStepView(Context context) {
        super(context);
        paint.setTextSize(SizeUtils.dp2px(12));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(SizeUtils.dp2px(1));
    }

    /**
     * Read only in onMeasure. Set it before layout, since this setter requests no new measure.
     */
    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setIsCurrentComplete(boolean isCurrentComplete) {
        this.isCurrentComplete = isCurrentComplete;
    }

    public void setmCurrentCompleteStatus(boolean currentCompleteStatus) {
        this.currentCompleteStatus = currentCompleteStatus;
    }

    public void setIsFirstStep(boolean isFirstStep) {
        this.isFirstStep = isFirstStep;
    }

    public void setIsLastStep(boolean isLastStep) {
        this.isLastStep = isLastStep;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's spec is ignored. For example, a 1080px screen with 4 steps gives 270px per
        // step. stepCount must not be 0.
        setMeasuredDimension(getResources().getDisplayMetrics().widthPixels / stepCount, SizeUtils.dp2px(50));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        // Line and dot sit 14dp down, and the label baseline is at 40dp inside the 50dp height.
        float lineY = SizeUtils.dp2px(14);
        int done = Color.parseColor("#E53D3D");
        int todo = Color.parseColor("#CCCCCC");
        paint.setColor(isCurrentComplete ? done : todo);
        if (!isFirstStep) canvas.drawLine(0, lineY, centerX, lineY, paint);
        // Red only when both flags hold: this step is complete and its link onward is marked done.
        paint.setColor(currentCompleteStatus && isCurrentComplete ? done : todo);
        if (!isLastStep) canvas.drawLine(centerX, lineY, getWidth(), lineY, paint);
        paint.setColor(isCurrentComplete ? done : todo);
        canvas.drawCircle(centerX, lineY, SizeUtils.dp2px(5), paint);
        paint.setColor(isCurrentComplete ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        canvas.drawText(text, centerX, SizeUtils.dp2px(40), paint);
    }
}
