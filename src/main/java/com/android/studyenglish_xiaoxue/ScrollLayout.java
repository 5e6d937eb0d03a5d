/*
 * A horizontal pager that lays its children side by side, each sized to this view, and shows one
 * at a time by scrolling. Drags move the content with the finger. On release a fast fling moves
 * one screen and a slow release snaps to the nearest one; both are animated by a Scroller that
 * computeScroll advances frame by frame. onInterceptTouchEvent takes events from children once a
 * horizontal drag passes the touch slop, and the listener hears the target of each fling.
 */
package com.android.studyenglish_xiaoxue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {
	private Scroller scroller;
	/**
	 * Index of the screen shown or being animated to; snapToScreen sets it as soon as an animation
	 * starts.
	 */
	public int currentScreen;
	private int defaultScreen = 0;
	private float lastTouchX, lastTouchY;
	/**
	 * touchState is 0 at rest and 1 while a drag or animation owns the touch stream.
	 */
	private int touchSlop, touchState = 0;
	private VelocityTracker velocityTracker;
	public boolean scrollingRight;

	private OptionSelectListener listener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		currentScreen = defaultScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds to the nearest screen: with width 480 and scrollX 700, (700 + 240) / 480 gives 1.
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}

	public void snapToScreen(int whichScreen) {
		// Clamps to the child range. Each pixel of travel takes 2 ms, so a 480-pixel move lasts
		// 960 ms. When the view is already aligned nothing changes.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));

		if (getScrollX() != (whichScreen * getWidth())) {
			final int delta = whichScreen * getWidth() - getScrollX();

			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			currentScreen = whichScreen;
			invalidate();
		}
	}

	public void setOnScreenChangeListener(OptionSelectListener l) {
		this.listener = l;
	}

	@Override
	public void computeScroll() {
		// Each step jumps to the scroller's position and requests another frame until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();

		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			lastTouchY = y;
			// A touch landing mid-animation is taken at once, so the finger can catch the moving
			// page.
			touchState = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(lastTouchX - x);

			// Only horizontal travel past the slop starts a drag, so taps and vertical moves still
			// reach the children.
			if (xDiff > touchSlop) {
				touchState = 1;
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		}

		return touchState != 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);

			// GONE children take no space, so the children after them shift left.
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
			// Children get the same exact specs, so each is as wide as this view, which the screen
			// arithmetic relies on.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Keeps the current screen in view after a size change.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			lastTouchX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastTouchX - x);
			lastTouchX = x;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);

			int velocityX = (int) velocityTracker.getXVelocity();

			// After computeCurrentVelocity(1000) the velocity is in pixels per second. Above 600,
			// with the finger moving right, it goes back one screen; below -600 it goes forward
			// one; otherwise the nearest screen wins. The listener hears the target index before
			// the animation starts.
			if ((velocityX > 600) && (currentScreen > 0)) {
				if (listener != null) {
					listener.onOptionSelected(this, currentScreen - 1);
				}

				scrollingRight = false;
				snapToScreen(currentScreen - 1);
			} else if ((velocityX < -600) && (currentScreen < (getChildCount() - 1))) {
				if (listener != null) {
					listener.onOptionSelected(this, currentScreen + 1);
				}

				scrollingRight = true;
				snapToScreen(currentScreen + 1);
			} else {
				snapToDestination();
			}

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}

			touchState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		}

		return true;
	}
}
