package com.bririnex.littlewheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * On-screen controls of the game: a stick on the left and, on the right, one button per button
 * key that the game maps. The stick reports where it is held; each button sends its key to the
 * game's WebView.
 */
public class Joystick2 extends View {
	public interface OnJoystickChangeListener {
		void onValueChanged(double xValue, double yValue);
		void onReleased();
	}

	static final int STICK = -1;
	static final int NONE = -2;
	static final int BASE_COLOR = 0x80455A64;
	static final int UP_COLOR = 0xC0B0BEC5;
	static final int DOWN_COLOR = 0xE0FFB300;

	public View eventHolder;
	public SWFViewer eventViewer;

	protected boolean stickShown = true;
	protected double xValue, yValue;
	protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<String> buttonKeys = new ArrayList<String>();
	private ArrayList<String> buttonLabels = new ArrayList<String>();
	private boolean[] pressed = new boolean[0];
	private SparseIntArray targets = new SparseIntArray();
	private OnJoystickChangeListener listener;
	private int interval;
	private Runnable repeat = new Runnable() {
		@Override
		public void run() {
			listener.onValueChanged(xValue, yValue);
			postDelayed(this, interval);
		}
	};

	public Joystick2(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** One button for each of the viewer's button keys that is mapped, labelled A, B, X, Y. */
	public void initButtonType() {
		String[] keys = {eventViewer.akey, eventViewer.bkey, eventViewer.xkey, eventViewer.ykey};
		String[] labels = {"A", "B", "X", "Y"};
		buttonKeys.clear();
		buttonLabels.clear();
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] != null) {
				buttonKeys.add(keys[i]);
				buttonLabels.add(labels[i]);
			}
		}
		pressed = new boolean[buttonKeys.size()];
		invalidate();
	}

	/** While the stick is held, the listener hears each move and again every interval ms. */
	public void setOnJoystickChangeListener(OnJoystickChangeListener listener, int interval) {
		this.listener = listener;
		this.interval = interval;
	}

	/** The stick takes the left half, or the whole width where there are no buttons. */
	private float stickWidth() {
		if (!stickShown) {
			return 0;
		}
		return buttonKeys.isEmpty() ? getWidth() : getWidth() / 2f;
	}

	private float stickRadius() {
		return Math.min(stickWidth(), getHeight()) / 2f;
	}

	private float buttonWidth() {
		return (getWidth() - stickWidth()) / Math.max(1, buttonKeys.size());
	}

	/** What a touch at x, y holds: a button's index, the stick, or nothing. */
	private int targetAt(float x, float y) {
		if (x < stickWidth()) {
			return STICK;
		}
		if (buttonKeys.isEmpty()) {
			return NONE;
		}
		return Math.min((int) ((x - stickWidth()) / buttonWidth()), buttonKeys.size() - 1);
	}

	/** The stick's value on one axis, -1 to 1. */
	protected double axis(double value) {
		return Math.max(-1, Math.min(1, value));
	}

	private void moveStick(float x, float y) {
		float r = stickRadius();
		xValue = axis((x - stickWidth() / 2) / r);
		yValue = axis((y - getHeight() / 2f) / r);
		if (listener != null) {
			removeCallbacks(repeat);
			listener.onValueChanged(xValue, yValue);
			postDelayed(repeat, interval);
		}
	}

	private void pressButton(int button, boolean down) {
		pressed[button] = down;
		int keyCode = KeyEvent.keyCodeFromString(buttonKeys.get(button));
		eventHolder.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode));
	}

	private void release(int pointerId) {
		int target = targets.get(pointerId, NONE);
		targets.delete(pointerId);
		if (target == STICK) {
			removeCallbacks(repeat);
			xValue = yValue = 0;
			if (listener != null) {
				listener.onReleased();
			}
		} else if (target >= 0) {
			pressButton(target, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = event.getActionIndex();
		int pointerId = event.getPointerId(index);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			int target = targetAt(event.getX(index), event.getY(index));
			targets.put(pointerId, target);
			if (target == STICK) {
				moveStick(event.getX(index), event.getY(index));
			} else if (target >= 0) {
				pressButton(target, true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < event.getPointerCount(); i++) {
				if (targets.get(event.getPointerId(i), NONE) == STICK) {
					moveStick(event.getX(i), event.getY(i));
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			release(pointerId);
			break;
		case MotionEvent.ACTION_CANCEL:
			while (targets.size() > 0) {
				release(targets.keyAt(0));
			}
			break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cy = getHeight() / 2f;
		if (stickShown) {
			drawStick(canvas, stickWidth() / 2, cy, stickRadius());
		}
		float w = buttonWidth();
		float r = Math.min(w, getHeight()) * 0.4f;
		paint.setTextSize(r);
		for (int i = 0; i < buttonKeys.size(); i++) {
			float cx = stickWidth() + w * i + w / 2;
			paint.setColor(pressed[i] ? DOWN_COLOR : UP_COLOR);
			canvas.drawCircle(cx, cy, r, paint);
			paint.setColor(Color.BLACK);
			canvas.drawText(buttonLabels.get(i), cx, cy + r / 3, paint);
		}
	}

	/** A round base with the knob where the stick is held. */
	protected void drawStick(Canvas canvas, float cx, float cy, float r) {
		paint.setColor(BASE_COLOR);
		canvas.drawCircle(cx, cy, r, paint);
		boolean held = targets.indexOfValue(STICK) >= 0;
		paint.setColor(held ? DOWN_COLOR : UP_COLOR);
		canvas.drawCircle(cx + (float) xValue * r * 0.6f, cy + (float) yValue * r * 0.6f, r * 0.4f, paint);
	}
}
