/*
 * Pans an image view by (targetX, targetY) over duration milliseconds with a cubic ease-out. It
 * runs repeatedly through the view's handler. Each pass pans by the change in eased offset since
 * the previous pass, and after the last pass it applies the view's centring correction.
 */
package app.view;

import android.graphics.RectF;

import com.obmerix.photocollage.view.customview.ImageViewTouchBase;

public class ScrollAnimator implements Runnable {
	public final ImageViewTouchBase view;
	public final double duration;

	public final long startTime;

	/**
	 * Cumulative eased offset reached so far, starting at zero.
	 */
	public double lastX, lastY;
	public final double targetX, targetY;

	public ScrollAnimator(ImageViewTouchBase view, double duration, long startTime, double targetX,
			double targetY) {
		super();
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.targetX = targetX;
		this.targetY = targetY;

		this.lastX = 0;
		this.lastY = 0;

	}

	// Eases the scroll over the duration, then re-centres the image once finished.
	@Override
	public void run() {
		long now = System.currentTimeMillis();
		// With a duration of 250 and 400 ms elapsed, currentMs becomes 250 and the animation stops
		// re-posting.
		double currentMs = Math.min( duration, now - startTime );
		double newX = view.easing.easeOutCubic(currentMs, 0.0f,
				targetX, duration);
		double newY = view.easing.easeOutCubic(currentMs, 0.0f,
				targetY, duration);
		view.panBy(
				newX - lastX, newY - lastY);
		lastX = newX;
		lastY = newY;
		if ( currentMs < duration ) {
			// Posts itself again, so each frame step runs on the view's handler thread.
			view.handler.post(this);
		} else {
			RectF centerRect = view.getCenter(view.displayMatrix, true, true);
			if ( centerRect.left != 0 || centerRect.top != 0 ) {
				view.panBy( (double) centerRect.left, (double) centerRect.top);
			}
		}
	}
}
