/*
 * Animates red rectangles falling from above the top edge. A Runnable that reposts itself runs
 * only while the raining flag is set. On each run it may add a packet, moves every packet down by
 * its speed, drops those below the bottom and redraws. onDraw reads the same list on the main
 * thread.
 */
package com.oblevia.umbrella.module.mywallet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 红包雨：startRain 后红包不断从顶部落下，stopRainNow 立即清空
 */
public class RedPacketTest extends View {

    private static final long FRAME = 16;
    private final List<float[]> packets = new ArrayList<>(); // x, y, 速度
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean raining;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!raining) {
                return;
            }
            float size = packetSize();
            if (random.nextInt(4) == 0) {
                // Spawns fully above the view at y = -size, with x in [0, width - size) and a
                // speed of size/8 to size/4 pixels per frame; at density 2, size is 80 px and
                // speed is 10 to 20 px.
                packets.add(new float[]{random.nextFloat() * Math.max(getWidth() - size, 1), -size, size / 8 + random.nextFloat() * size / 8});
            }
            // Walking backwards keeps the remaining indices valid while removing.
            for (int i = packets.size() - 1; i >= 0; i--) {
                float[] p = packets.get(i);
                p[1] += p[2];
                if (p[1] > getHeight()) {
                    packets.remove(i);
                }
            }
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    public RedPacketTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    private float packetSize() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    public void startRain() {
        raining = true;
        // Clearing pending runs first keeps a repeated start from running two loops at once.
        removeCallbacks(frame);
        post(frame);
    }

    public void stopRainNow() {
        raining = false;
        removeCallbacks(frame);
        packets.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = packetSize();
        for (float[] p : packets) {
            canvas.drawRect(p[0], p[1], p[0] + size, p[1] + size * 1.3f, paint);
        }
    }
}
