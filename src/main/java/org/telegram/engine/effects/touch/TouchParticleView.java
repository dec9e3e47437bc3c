/*
 * A transparent overlay that spawns a burst of particles at each touch-down point and animates
 * them frame by frame. onTouchEvent records the point and sets a flag. onDraw lazily creates a
 * ParticleDrawer, which paints the live particles, turns a pending touch into eight new ones,
 * advances them through updateParticles and invalidates again, so drawing keeps looping. Expired
 * particles move to a recycle pool capped at 40, and the spawner takes from that pool first. Each
 * particle is drawn as a round coloured point or as a scaled bitmap, chosen by the flakeType given
 * to the constructor.
 */
package org.telegram.engine.effects.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.city.pluse.R;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.Theme;

public class TouchParticleView extends FrameLayout {

    float touchX;
    float touchY;
    /**
     * Copied into every new particle's kind: 0 draws points, 1 draws the bitmap, and any other
     * value matches no case in Particle.draw, so nothing is painted.
     */
    int flakeType = 0;
    private Paint paint;

    /**
     * Set by onTouchEvent and cleared by the drawer on its next frame, so several touch-downs
     * between two frames produce one burst at the last recorded point.
     */
    boolean touched = false;
    private ArrayList<Particle> particles = new ArrayList<>();
    private ArrayList<Particle> recycledParticles = new ArrayList<>();
    private ParticleDrawer drawer;
    /**
     * Starts at 0, so the first frame's elapsed time is huge and relies on the 17 ms cap in the
     * drawer.
     */
    private long lastFrameTime;

    public TouchParticleView(Context context, int flakeType) {
        super(context);
        this.flakeType = flakeType;
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Removes expired particles in place, stepping the index and count back so the element that
     * slides into slot a is not skipped. Live particles move by velocity times speed scaled by
     * dt/500, e.g. velocityX 1.5, speed 20 and dt 17 give 1.02 px per frame.
     */
    private void updateParticles(long dt) {
        for (int a = 0, N = particles.size(); a < N; a++) {
            Particle particle = particles.get(a);
            if (particle.age >= particle.lifespan) {
                // The pool keeps at most 40 spare particles; beyond that, expired ones are simply
                // dropped.
                if (recycledParticles.size() < 40) {
                    recycledParticles.add(particle);
                }
                particles.remove(a);
                a--;
                N--;
            } else {
                //中心点向外渲染，透明度从1-0
                particle.alpha = 1 - AndroidUtilities.decelerateInterpolator.getInterpolation(particle.age / particle.lifespan);
                //更新粒子的位置，具体绘制是在onDraw中。
                particle.x += particle.velocityX * particle.speed * dt / 500.0f;
                particle.y += particle.velocityY * particle.speed * dt / 500.0f;
                // Acts as gravity: each 17 ms frame adds 0.17 to the downward velocity, bending
                // every path toward the bottom of the screen.
                particle.velocityY += dt / 100.0f;
                particle.age += dt;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawer == null){
            drawer = new ParticleDrawer();
        }
        drawer.draw(this,canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //收集用户的motion事件，来实现粒子效果
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            touchX = event.getX();
            touchY = event.getY();
            touched = true;
        }

        invalidate();

        // Returning false leaves the gesture unconsumed, so this method sees only each ACTION_DOWN
        // and the touch can still reach other views.
        return false;
    }

    private class Particle {
        float x;
        float y;

        float velocityX;
        float velocityY;

        int color;
        float size;

        float speed;
        float alpha;
        float lifespan;
        float age;
        int kind;

        /**
         * Uses the outer paint, which exists only after the ParticleDrawer constructor has run.
         * Kind 0 sets alpha from the fade, e.g. 0.5 becomes 127. Kind 1 decodes the resource and
         * scales it to 50x50 on each call, then draws it at full opacity with its top-left corner
         * at (x, y).
         */
        public void draw(Canvas canvas) {
            switch (kind) {
                case 0://原点粒子效果
                    paint.setColor(color);
                    paint.setStrokeWidth(size * AndroidUtilities.dp(1.5f));
                    paint.setAlpha((int) (alpha * 255));
                    canvas.drawPoint(x, y, paint);
                    break;
                case 1://雪片飞舞效果
                    Bitmap bitmap  = BitmapFactory.decodeResource(ApplicationLoader.applicationContext.getResources(),R.drawable.flake_7);
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, false);

                    paint.setColor(Color.RED);
                    paint.setStrokeWidth(0);
                    paint.setAlpha(255);
                    canvas.drawBitmap(scaledBitmap, x, y, paint);
                    break;
            }
        }
    }


    private class ParticleDrawer  {

        /**
         * Configures the paint shared by all particles and seeds the pool with one particle.
         */
        public ParticleDrawer() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(AndroidUtilities.dp(1.5f));
            paint.setColor(Theme.getColor("actionBarDefaultTitle") & 0xffe6e6e6);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.STROKE);
            recycledParticles.add(new Particle());
        }

        /**
         * Order per frame: draw the current particles, spawn a pending burst, advance all
         * particles by the elapsed time, then request the next frame.
         */
        public void draw(View parent,Canvas canvas) {

            if (parent == null || canvas == null) {
                return;
            }

            //逐个绘制当前所有的粒子
            for (int a = 0, N = particles.size(); a < N; a++) {
                particles.get(a).draw(canvas);
            }
            //判断用户的触屏事件，触发以后生产一波新的粒子，并添加到当前粒子列表
            if (touched) {
                touched = false;

                //确定具体的起点位置
                float startX = Utilities.random.nextFloat() * parent.getMeasuredWidth();
                float startY = Utilities.random.nextFloat() * parent.getMeasuredHeight();

                // nextInt(4) gives 0..3, each mapped to one fixed colour shared by the whole
                // burst.
                int colorType = Utilities.random.nextInt(4);
                int color = 0xffffe988;
                switch (colorType) {
                    case 0:
                        color = 0xff342eda;
                        break;
                    case 1:
                        color = 0xfff32015;
                        break;
                    case 2:
                        color = 0xfffcd753;
                        break;
                    case 3:
                        color = 0xff19c43a;
                        break;
                }
                //每次生产八个
                for (int a = 0; a < 8; a++) {

                    //确定移动的方向
                    // Angle in degrees spans -225 to 44; -90 is straight up since screen y grows
                    // downward.
                    int angle = Utilities.random.nextInt(270) - 225;
                    double rad = Math.toRadians(angle);

                    //创建新的粒子实例。
                    Particle particle;
                    if (!recycledParticles.isEmpty()) {
                        particle = recycledParticles.get(0);
                        recycledParticles.remove(0);
                    } else {
                        particle = new Particle();
                    }
                    particle.x = touchX;
                    particle.y = touchY;
                    //确定速度
                    particle.velocityX = (float) Math.cos(rad) * (1.5f);
                    particle.velocityY = (float) Math.sin(rad) ;
                    particle.color = color;
                    particle.alpha = 1.0f;
                    particle.age = 0;
                    // Yields 5 to 5.5; the random term exceeds 5 only when nextFloat is above
                    // about 0.91, so most particles are exactly 5.
                    particle.size = Math.max(5, Utilities.random.nextFloat() * 5.5f);
                    //粒子类型：0 为原点粒子效果，1 为雪片飞舞效果
                    particle.kind = flakeType;
                    // Lifespan in ms; alpha falls from 1 to 0 over it along a decelerating curve.
                    particle.lifespan = 1000.0f;
                    // Speed falls in 20..24, giving each particle a slightly different reach.
                    particle.speed = 20 + Utilities.random.nextFloat() *  4;

                    particles.add(particle);
                }
            }


            //计算两次动画之间相隔的时间
            long newTime = System.currentTimeMillis();
            // The cap keeps one step to at most about one 60 fps frame, so a pause or the first
            // frame does not throw particles far off course.
            long dt = Math.min(17, newTime - lastFrameTime);

            updateParticles(dt);

            lastFrameTime = newTime;

            //刷新动画
            parent.invalidate();
        }

    }

}
