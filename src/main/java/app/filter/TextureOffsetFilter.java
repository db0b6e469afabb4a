/*
 * GPUImage filter that displaces the red channel. The vertex shader passes the original texture
 * coordinate for green and blue, plus a copy shifted by (-imageWidthFactor, imageHeightFactor) for
 * red. The fragment shader combines these with alpha forced to 1.0. Uniform locations are looked
 * up once in onInit, and the factors are set from the output size on each draw.
 */
package app.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class TextureOffsetFilter extends GPUImageFilter {
    public int widthFactorLocation;
    public int heightFactorLocation;

    public TextureOffsetFilter() {
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;varying highp vec2 gbCoordinate;varying highp vec2 rCoordinate;uniform float imageWidthFactor;uniform float imageHeightFactor;void main() {gl_Position = position;mediump vec2 offset = vec2( -imageWidthFactor, imageHeightFactor);gbCoordinate = inputTextureCoordinate.xy;rCoordinate = inputTextureCoordinate.xy + offset;}", "precision highp float;uniform lowp sampler2D sTexture;varying highp vec2 gbCoordinate;varying highp vec2 rCoordinate;void main() {gl_FragColor = vec4(texture2D(sTexture, rCoordinate).r, texture2D(sTexture, gbCoordinate).gb, 1.0);}");
    }


    @Override
    public void onInit() {
        super.onInit();
        // Locations can only be queried after super.onInit has compiled and linked the program.
        this.widthFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageWidthFactor");
        this.heightFactorLocation = GLES20.glGetUniformLocation(getProgram(), "imageHeightFactor");
    }

    
    @Override
    public void onDraw(int i, FloatBuffer floatBuffer, FloatBuffer floatBuffer2) {
        super.onDraw(i, floatBuffer, floatBuffer2);
        // For a 1080 by 1920 output the width factor is 1080 / 54 / 1920 ≈ 0.0104, while the
        // height factor stays constant. Float division means a zero output height gives an
        // infinite or NaN factor rather than an exception.
        setFloat(this.widthFactorLocation, ((float) getOutputWidth()) / 54.0f / getOutputHeight());
        setFloat(this.heightFactorLocation, 0.018518519f);
    }

}
