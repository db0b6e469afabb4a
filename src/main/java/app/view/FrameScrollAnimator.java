/*
 * Animates a pan of a frame view toward the offset (targetX, targetY) over duration milliseconds,
 * eased with a cubic ease-out. Each run computes the eased offset for the elapsed time, pans by
 * the change since the last run, and re-posts itself to the frame's handler until the time is used
 * up. Then it pans once more by the frame's centring correction.
 */
package app.view;

import android.graphics.RectF;

import com.obmerix.photocollage.view.customview.ImageViewTouchBaseFrame;

public class FrameScrollAnimator implements Runnable {
	public final ImageViewTouchBaseFrame frame;
	public final double duration;

	public final long startTime;

	/**
	 * Offset already applied. Panning only by the difference keeps each step's movement relative.
	 */
	public double lastX, lastY;
	public final double targetX, targetY;

	public FrameScrollAnimator(ImageViewTouchBaseFrame frame, double duration, long startTime, double targetX,
							   double targetY) {
		super();
		this.frame = frame;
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
		// Elapsed time is clamped to duration. With duration 300 and 350 ms elapsed, 300 is used,
		// which makes this the final step.
		double currentMs = Math.min( duration, now - startTime );
		double newX = frame.easing.easeOutCubic(currentMs, 0.0f,
				targetX, duration);
		double newY = frame.easing.easeOutCubic(currentMs, 0.0f,
                targetY, duration);
		frame.panBy(
				newX - lastX, newY - lastY);
		lastX = newX;
		lastY = newY;
		if ( currentMs < duration ) {
			frame.handler.post(this);
		} else {
			// The centring rectangle's left and top are used as the remaining shift; no pan is
			// made when both are zero.
			RectF centerRect = frame.getCenter(frame.displayMatrix, true, true);
			if ( centerRect.left != 0 || centerRect.top != 0 ) {
				frame.panBy( (double) centerRect.left, (double) centerRect.top);
			}
		}
	}
}
