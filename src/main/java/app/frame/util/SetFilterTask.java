/*
 * Swaps an ImageRenderer's filter as a Runnable for its draw queue. The old filter is destroyed,
 * and the new one is initialised, made the active GL program and given the renderer's view size.
 * Passing the filter already installed destroys it and then initialises it again.
 */
package app.frame.util;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class SetFilterTask implements Runnable {

    public final ImageRenderer renderer;
    public final GPUImageFilter filter;

    public SetFilterTask(ImageRenderer renderer, GPUImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        GPUImageFilter oldFilter = renderer.noOpFilter;
        renderer.noOpFilter = filter;
        if (oldFilter != null) {
            oldFilter.destroy();
        }
        renderer.noOpFilter.ifNeedInit();
        GLES20.glUseProgram(renderer.noOpFilter.getProgram());
        renderer.noOpFilter.onOutputSizeChanged(renderer.viewWidth, renderer.viewHeight);
    }
}
