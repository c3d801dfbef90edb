// Stand-in for the audiovisualizer library's CircleLineVisualizer: radial lines around a circle from the waveform.
package com.gauravk.audiovisualizer.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * Colour, line count and width are fixed here, since no attributes are read, while the library's
 * view takes its colour and density from attributes.
 */
public class CircleLineVisualizer extends View {
    private static final int LINES = 60;
    public Visualizer visualizer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] bytes;

    public CircleLineVisualizer(Context context) {
        this(context, null);
    }

    public CircleLineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(4f);
    }

    public void setAudioSessionId(int audioSessionId) {
        if (visualizer != null) visualizer.release();
        visualizer = new Visualizer(audioSessionId);
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                bytes = waveform;
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        byte[] b = bytes;
        if (b == null || b.length == 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) / 2f;
        for (int i = 0; i < LINES; i++) {
            // Waveform bytes are unsigned 8-bit samples centred on 128.
            float amp = Math.abs((b[i * b.length / LINES] & 0xff) - 128) / 128f;
            double a = 2 * Math.PI * i / LINES;
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a);
            float len = r + amp * r;
            canvas.drawLine(cx + r * cos, cy + r * sin, cx + len * cos, cy + len * sin, paint);
        }
    }
}
