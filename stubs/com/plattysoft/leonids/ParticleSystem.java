/*
 * Stand-in for the Leonids particle library, which no package registry serves. It holds only the
 * members that DrawerActivity calls: a one-shot burst of a drawable flying out of the centre of an
 * emitter view, drawn over the activity's content and removed after its time to live.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax;
    private float rotationSpeedMin, rotationSpeedMax;
    private int initialRotationMin, initialRotationMax;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableRedId, activity.getTheme());
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond; each particle takes a random direction. */
    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        // This stub uses the speeds as pixels per millisecond with no conversion; Leonids treats
        // them as dp per millisecond and scales them by the screen density.
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    /** Rotation speeds in degrees per second. */
    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.rotationSpeedMin = minRotationSpeed;
        this.rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    /** Initial rotations in degrees. */
    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.initialRotationMin = minAngle;
        this.initialRotationMax = maxAngle;
        return this;
    }

    /** Emits up to maxParticles particles at once from the centre of emitter. */
    public void oneShot(View emitter, int numParticles) {
        final ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] emitterAt = new int[2];
        int[] parentAt = new int[2];
        emitter.getLocationInWindow(emitterAt);
        parent.getLocationInWindow(parentAt);
        float x = emitterAt[0] - parentAt[0] + emitter.getWidth() / 2f;
        float y = emitterAt[1] - parentAt[1] + emitter.getHeight() / 2f;

        final Field field = new Field(Math.min(numParticles, maxParticles), x, y);
        parent.addView(field, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                field.time = (Float) animation.getAnimatedValue();
                field.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(field);
            }
        });
        animator.start();
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** The particles of one burst, drawn at their place after time milliseconds. */
    private class Field extends View {
        final float[] speedX, speedY, rotation, rotationSpeed;
        final float originX, originY;
        float time;

        Field(int count, float originX, float originY) {
            super(activity);
            this.originX = originX;
            this.originY = originY;
            speedX = new float[count];
            speedY = new float[count];
            rotation = new float[count];
            rotationSpeed = new float[count];
            for (int p = 0; p < count; p++) {
                double angle = random.nextDouble() * 2 * Math.PI;
                float speed = between(speedMin, speedMax);
                speedX[p] = (float) (speed * Math.cos(angle));
                speedY[p] = (float) (speed * Math.sin(angle));
                rotation[p] = between(initialRotationMin, initialRotationMax);
                rotationSpeed[p] = between(rotationSpeedMin, rotationSpeedMax);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int halfWidth = drawable.getIntrinsicWidth() / 2;
            int halfHeight = drawable.getIntrinsicHeight() / 2;
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            for (int p = 0; p < speedX.length; p++) {
                canvas.save();
                canvas.translate(originX + speedX[p] * time, originY + speedY[p] * time);
                canvas.rotate(rotation[p] + rotationSpeed[p] * time / 1000);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
