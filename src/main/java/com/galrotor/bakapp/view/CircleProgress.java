/*
 * Draws a progress ring with a percentage label in its centre. The constructor reads sizes and
 * colours from the CircleProgress attributes and prepares an arc paint and a text paint.
 * setProgress turns a percent into a sweep angle and a label and asks for a redraw. draw then
 * paints the full track ring, the progress arc over it and the label, all centred in the view.
 */
package com.galrotor.bakapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.galrotor.bakapp.R;

public class CircleProgress extends View{

	private  int radius;
	private  int strokeWidth;
	private  int textSize;
	private  int textColor;
	private  int progressColor;
	private  int trackColor;
	
	private float centerX,centerY;
	private float arcRadius;
	
	private TextPaint textPaint;
	private Paint arcPaint;
	
	private float sweepAngle = 0;
	private String percentText = "0%";
	
	public CircleProgress(Context context,AttributeSet attrs){
		super(context,attrs);
	
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
		// These sizes are read with getInt rather than as dimensions, so radius, stroke width and
		// text size are raw pixel counts.
		radius = ta.getInt(R.styleable.CircleProgress_radius, 90);//圆半径
		strokeWidth = ta.getInt(R.styleable.CircleProgress_strokeWidth, 40);//圆描边的宽
		textColor = ta.getColor(R.styleable.CircleProgress_textColor, Color.BLACK);//文字颜色
		progressColor = ta.getColor(R.styleable.CircleProgress_progressColor, 0xffffaf0e);//进度条颜色
		trackColor = ta.getColor(R.styleable.CircleProgress_trackColor, 0xff666666);
		textSize = ta.getInt(R.styleable.CircleProgress_textSize, 45);//文字大小
		ta.recycle();
		/**
		 * 布置画笔
		 */
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setStyle(Paint.Style.STROKE);
		
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		/**
		 * 对外切矩形
		 */
		arcRadius = radius + strokeWidth/2;
		
		
		
	}
	
	/**
	 * 外部传入进度
	 * @param percent
	 */
	public final void setProgress(int percent){
		// The value is not clamped: 25 gives 90 degrees, and anything above 100 gives more than a
		// full turn.
		sweepAngle = (percent/100f) * 360;
		percentText = percent + "%";
		invalidate();
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		centerX = getWidth()/2;
		centerY = getHeight()/2;
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		 float fontHeight=fontMetrics.bottom-fontMetrics.top;
		 // This baseline centres the text box vertically: for height 300, font height 60 and
		 // bottom 12 it is 300 - 120 - 12 = 168.
		 float textBaseY = getHeight()-(getHeight()-fontHeight)/2-fontMetrics.bottom;  
		
		
		/**
		 * 绘制进度span
		 */
		arcPaint.setColor(trackColor);
		arcPaint.setStrokeWidth(strokeWidth);
		// This is the same radius as arcRadius, radius + strokeWidth/2. With the defaults that is
		// 90 + 20 = 110, so the 40-pixel stroke spans 90 to 130 from the centre and the arc lies
		// exactly on the track.
		canvas.drawCircle(centerX, centerY, radius +strokeWidth/2, arcPaint);
		
		/**
		 * 绘制进度条
		 */
		arcPaint.setColor(progressColor);
		RectF oval = new RectF(centerX-arcRadius, centerY-arcRadius, centerX+arcRadius, centerY+arcRadius);
		// The arc starts at -90 degrees, the top of the circle, and sweeps clockwise.
		canvas.drawArc(oval, -90f, sweepAngle, false, arcPaint);
		
		
		canvas.drawText(percentText, getWidth()/2, textBaseY, textPaint);
		
	}
	
	
}
