package com.bririnex.littlewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The game's gamepad: a cross instead of the stick, whose arms report -1, 0 or 1 on each axis, both
 * axes on a diagonal, beside the same buttons as the joystick.
 */
public class Dpad2 extends Joystick2 {
	public Dpad2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The cross shows only when the game maps a direction key. */
	public void initDpadType() {
		stickShown = (eventViewer.ct_up != null) || (eventViewer.ct_dn != null) || (eventViewer.ct_left != null) || (eventViewer.ct_right != null);
		invalidate();
	}

	/** The middle third of an axis is no arm. */
	@Override
	protected double axis(double value) {
		if (value > 1 / 3.0) {
			return 1;
		}
		return value < -1 / 3.0 ? -1 : 0;
	}

	/** A cross, its pressed arms lit. */
	@Override
	protected void drawStick(Canvas canvas, float cx, float cy, float r) {
		float w = r / 3;
		paint.setColor(UP_COLOR);
		canvas.drawRect(cx - r, cy - w, cx + r, cy + w, paint);
		canvas.drawRect(cx - w, cy - r, cx + w, cy + r, paint);
		paint.setColor(DOWN_COLOR);
		if (xValue != 0) {
			float end = cx + (float) xValue * r, start = cx + (float) xValue * w;
			canvas.drawRect(Math.min(start, end), cy - w, Math.max(start, end), cy + w, paint);
		}
		if (yValue != 0) {
			float end = cy + (float) yValue * r, start = cy + (float) yValue * w;
			canvas.drawRect(cx - w, Math.min(start, end), cx + w, Math.max(start, end), paint);
		}
	}
}
