/*
 * Draws a horizontal row of balls in which the first, smaller ball slides left to right and back,
 * driven by a repeating progress animation. On each frame, onDraw places that main ball at
 * totalWidth times progress. It then calls drawBridge once for each other ball, which swells that
 * ball as the main ball nears and joins the two with a curved Bezier bridge. initBalls builds the
 * ball list once from ballRadius and spacing, and onMeasure sizes the view from the same values.
 * The animation starts on attach or when shown, and is cleared on detach or when hidden.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.ArrayList;

import app.util2.ResourceHelper;

public class MetaBallView extends View {

    /*-----------显示-----------*/
    public Paint paint = new Paint();
    /**
     * Animation fraction in 0..1, written by ProgressAnimation and read by onDraw.
     */
    public float progress;
    /**
     * Travel length of the main ball; with ballRadius 20 and spacing 30 it is (30 + 40) * 5 = 350.
     */
    public float totalWidth;
    /**
     * Passed to drawBridge as its tension argument, where it scales the bridge control handles
     * before a geometric cap.
     */
    public float tension = 2f;
    /**
     * initBalls replaces this with 8dp converted to pixels, so 20 only holds until construction
     * finishes.
     */
    public float ballRadius = 20;
    public final int ballCount = 5;
    /**
     * Horizontal gap added to each ball's slot; one slot is spacing plus one diameter.
     */
    public final int spacing = 30;
    /**
     * Growth factor of a ball's radius when the main ball comes near.<br>
     * メインバブルが近づいた時のバブル半径の拡大率。
     */
    public final float bridgeFactor = 0.3f;

    /**
     * Reassigned to ball 0 on every draw.
     */
    public Ball currentBall;
    /**
     * Index 0 is the moving main ball; indices 1 to ballCount - 1 keep the positions set in
     * initBalls.
     */
    public ArrayList<Ball> balls = new ArrayList<>();

    /*------------动画-----------*/
    public ProgressAnimation animation;

    public MetaBallView(Context context) {
        super(context);
        initBalls();
    }

    public MetaBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBalls();
    }

    public MetaBallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBalls();
    }

    /**
     * Start the animation
     *
     * @see #stopAnimating()
     */
    private void startAnimating() {
        // Each call stores a new instance in the field, so restarting after a visibility change
        // begins a fresh cycle.
        animation = new ProgressAnimation();
        animation.setDuration(2500);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        // INFINITE with REVERSE makes progress sweep 0 to 1, then 1 to 0, over 2.5 s each way, so
        // the main ball moves back and forth without jumping.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }

    /**
     * Stop the animation
     *
     * @see #startAnimating()
     */
    private void stopAnimating() {
        // progress is not reset, so the redraw shows the ball where the animation left it.
        clearAnimation();
        postInvalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimating();
    }

    @Override
    public void onDetachedFromWindow() {
        stopAnimating();
        super.onDetachedFromWindow();
    }

    /**
     * 進捗値を更新するアニメーションクラスです。
     */
    public class ProgressAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // interpolatedTime is already eased by the accelerate-decelerate interpolator;
            // invalidate then schedules onDraw with the new value.
            progress = interpolatedTime;
            invalidate();
        }
    }

    public void setPaintMode(int mode) {
        // Mode 0 selects outline drawing; any other value fills.
        paint.setStyle(mode == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Both hidden states stop the animation; VISIBLE restarts it.
        if (visibility == GONE || visibility == INVISIBLE) {
            stopAnimating();
        } else {
            startAnimating();
        }
    }

    /**
     * 计算几何向量点
     *
     * @param angle  单位为弧度
     * @param length 长度
     */
    private float[] polarToVector(float angle, float length) {

        // Canvas y grows downward, so an increasing angle turns clockwise on screen.
        double xLength = length * Math.cos(angle);
        double yLength = length * Math.sin(angle);
        return new float[]{(float) xLength, (float) yLength};
    }

    private void initBalls() {

        // Must be set before any ball is built, since the centers, radii and totalWidth all derive
        // from it.
        this.ballRadius = ResourceHelper.dp2px(getContext(), 8F);

        /*バブルの基本描画特性を設定する*/
        paint.setColor(0xff4db9ff);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        /*バブルの位置を確定する*/
        Ball ball = new Ball();
        // onDraw overwrites the main ball's x, so only its y and its three-quarter radius matter;
        // at ballRadius 20 the radius is 15 and y is 26.
        ball.center = new float[]{spacing + ballRadius, ballRadius * 1.3F};
        ball.radius = ballRadius / 4F * 3F;
        this.balls.add(ball);

        for (int i = 1; i < ballCount; i++) {
            ball = new Ball();
            // With ballRadius 20 and spacing 30, balls 1 to 4 sit at x = paddingLeft + 70, 140,
            // 210 and 280.
            ball.center = new float[]{
                    getPaddingLeft() + (spacing + ballRadius * 2) * i,
                    ballRadius * 1.3F
            };
            ball.radius = ballRadius;
            this.balls.add(ball);
        }
        this.totalWidth = (spacing + ballRadius * 2) * ballCount;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests five slots plus horizontal padding; resolveSizeAndState lets an EXACTLY spec or
        // a smaller AT_MOST spec override it.
        int width = View.resolveSizeAndState((int) ((spacing + ballRadius * 2) * ballCount) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec, 0);
        // Using 1.4 diameters leaves room below centers placed at 1.3 radii; at ballRadius 20 the
        // view is 56 px tall with centers at y 26.
        int height = View.resolveSizeAndState((int) (ballRadius * 2 * 1.4F), heightMeasureSpec, 0);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /* Draw the main ball which follows the animation progress */
        currentBall = this.balls.get(0);
        // At progress 0.5 with totalWidth 350, the main center x is 175 before padding.
        currentBall.center[0] = totalWidth * progress;
        // The rectangle only serves to shift the center right by paddingLeft; the circle is drawn
        // at its center.
        RectF mainRect = new RectF();
        mainRect.left = (currentBall.center[0] - currentBall.radius) + (getPaddingLeft());
        mainRect.top = currentBall.center[1] - currentBall.radius;
        mainRect.right = mainRect.left + currentBall.radius * 2;
        mainRect.bottom = mainRect.top + currentBall.radius * 2;
        canvas.drawCircle(mainRect.centerX(), mainRect.centerY(), currentBall.radius, paint);

        /* Draw bridges between main ball and others */
        final int count = balls.size();
        for (int i = 1; i < count; i++) {
            // Ball 0 is always the target; 0.6 sets the bridge's anchor spread, and ballRadius * 4
            // (80 px at radius 20) is the reach beyond which no bridge is drawn.
            drawBridge(canvas, i, 0, 0.6F, tension, ballRadius * 4F);
        }
    }

    /**
     * Connect two balls.
     * <br />桥梁画法
     *
     * @param canvas        {@link Canvas} to draw on
     * @param controlBallId チェックするバブルインデックス
     * @param targetBallId  ターゲットのバブルインデックス
     * @param bridgeFactor  バブルブリッジ連結区間接続幅因子
     * @param tension       {@code P1、P2、C1、C2}の合力
     * @param maxDistance   バブル中心間の距離制限
     */
    private void drawBridge(Canvas canvas, int controlBallId, int targetBallId, float bridgeFactor, float tension, float maxDistance) {
        Ball targetBall = balls.get(targetBallId);
        Ball controlBall = balls.get(controlBallId);
        RectF targetRect = new RectF();
        // Only the target rectangle adds paddingLeft, as onDraw does for the main ball; control
        // ball x values carry the padding added in initBalls.
        targetRect.left = targetBall.center[0] - (targetBall.radius) + getPaddingLeft();
        targetRect.top = targetBall.center[1] - targetBall.radius;
        targetRect.right = targetRect.left + targetBall.radius * 2;
        targetRect.bottom = targetRect.top + targetBall.radius * 2;
        RectF controlRect = new RectF();
        controlRect.left = controlBall.center[0] - controlBall.radius;
        controlRect.top = controlBall.center[1] - controlBall.radius;
        controlRect.right = controlRect.left + controlBall.radius * 2;
        controlRect.bottom = controlRect.top + controlBall.radius * 2;
        //----------------------------------------------------
        // Bridge between this and main ball
        //----------------------------------------------------
        float[] center1 = new float[]{targetRect.centerX(), targetRect.centerY()};
        float[] center2 = new float[]{controlRect.centerX(), controlRect.centerY()};
        float d = distance(center1, center2);//中心间的距离
        float r1 = targetRect.width() / 2F;
        float r2 = controlRect.width() / 2F;

        // Out of reach, the control ball is drawn at its base radius with no growth.
        if (d > maxDistance) {
            canvas.drawCircle(controlRect.centerX(), controlRect.centerY(), controlBall.radius, paint);

        } else {

            // Uses the field bridgeFactor (0.3), not the parameter: the radius grows by 30% at d
            // 0, by 15% at half of maxDistance and by nothing at maxDistance.
            r2 *= (1f - d / maxDistance) * this.bridgeFactor + 1f;
            canvas.drawCircle(controlRect.centerX(), controlRect.centerY(), r2, paint);
        }

        // A bridge is drawn only when both radii are nonzero, the balls are in reach and neither
        // circle lies wholly inside the other; that last test also makes d greater than 0 for the
        // divisions below.
        if (r1 != 0F && r2 != 0F && !(d > maxDistance) && !(d <= Math.abs(r1 - r2))) {

            float u1 = 0f;

            float u2 = 0f;

            // When the circles overlap, u1 and u2 are the law-of-cosines angles from each center
            // to the intersection points; when the circles are apart, both stay 0.
            if (d < r1 + r2) {
                u1 = (float) Math.acos((r1 * r1 + d * d - r2 * r2) / (2F * r1 * d));
                u2 = (float) Math.acos((r2 * r2 + d * d - r1 * r1) / (2F * r2 * d));
            }

            float angleBetweenCenters = (float) Math.atan2(center2[1] - center1[1], center2[0] - center1[0]);

            // Angle at which the outer common tangent touches circle 1; the acos argument stays
            // within -1..1 because d exceeds |r1 - r2|.
            float maxSpread = (float) Math.acos((r1 - r2) / d);

            // Each anchor angle moves from the overlap angle toward the tangent angle by
            // bridgeFactor, so 0.6 places it 60% of the way.
            float angle1 = angleBetweenCenters + u1 + (maxSpread - u1) * bridgeFactor;
            float angle2 = angleBetweenCenters - u1 - (maxSpread - u1) * bridgeFactor;
            // Angles 3 and 4 are measured on the control ball from the opposite direction, hence
            // the plus and minus pi terms.
            float angle3 = (float) (angleBetweenCenters + Math.PI - u2 - (Math.PI - u2 - maxSpread) * bridgeFactor);
            float angle4 = (float) (angleBetweenCenters - Math.PI + u2 + (Math.PI - u2 - maxSpread) * bridgeFactor);

            // {P1，P2，P3，P4}:4个提供桥梁的画笔点
            float[] point1 = polarToVector(angle1, r1);
            float[] point2 = polarToVector(angle2, r1);
            float[] point3 = polarToVector(angle3, r2);
            float[] point4 = polarToVector(angle4, r2);

            // polarToVector returns offsets, so each point is shifted onto its own ball's center.
            point1[0] += (center1[0]);
            point1[1] += (center1[1]);
            point2[0] += (center1[0]);
            point2[1] += (center1[1]);
            point3[0] += (center2[0]);
            point3[1] += (center2[1]);
            point4[0] += (center2[0]);
            point4[1] += (center2[1]);

            // The handle scale is bridgeFactor * tension (1.2 with the defaults) but never more
            // than the P1 to P3 span divided by r1 + r2.
            float controlTension = Math.min((bridgeFactor) * tension, vectorLength(new float[]{point1[0] - point3[0], point1[1] - point3[1]}) / (r1 + r2));
            // Shrinks the handles once d falls below half of r1 + r2; for example, d 10 with radii
            // 15 and 20 gives weight 20 / 35, about 0.57.
            float weight = Math.min(1F, (d * 2F) / (r1 + r2));

            // {C1，C2，C3，C4}:调整控制点以获得更好的圆角形态。
            float[] control1 = polarToVector(angle1 - (float) (Math.PI / 2), r1 * (controlTension * weight));
            float[] control2 = polarToVector(angle3 + (float) (Math.PI / 2), r2 * (controlTension * weight));
            float[] control3 = polarToVector(angle4 - (float) (Math.PI / 2), r2 * (controlTension * weight));
            float[] control4 = polarToVector(angle2 + (float) (Math.PI / 2), r1 * (controlTension * weight));

            Path path = new Path();
            //       C1         C2
            // P1*_______________*   P3
            //         o         |
            // P2+_______________-   P4
            //       C4         C3
            path.moveTo(point1[0], point1[1]);// 原点 P1
            // The upper edge runs from P1 to P3 and the lower edge from P4 to P2; the straight
            // joins across each ball are chords inside circles that are already drawn.
            path.cubicTo(
                    point1[0] + control1[0], point1[1] + control1[1],// 第一控制点
                    point3[0] + control2[0], point3[1] + control2[1],// 第二控制点
                    point3[0],//点3
                    point3[1]);
            path.lineTo(point4[0], point4[1]);//线到点4
            path.cubicTo(
                    point4[0] + control3[0], point4[1] + control3[1],// 第一控制点
                    point2[0] + control4[0], point2[1] + control4[1],// 第二控制点
                    point2[0],//点2
                    point2[1]
            );
            path.lineTo(point1[0], point1[1]);//line to point 1
            path.close();
            //----------------------------------------------------
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 计算向量的长度。
     */
    private float vectorLength(float[] v) {
        // Euclidean length of a 2D vector.
        return (float) Math.sqrt(v[0] * v[0] + v[1] * v[1]);
    }

    /**
     * Euclidean distance between two {x, y} points.
     */
    private float distance(float[] v1, float[] v2) {
        float xDistance = v1[0] - v2[0];
        float yDistance = v1[1] - v2[1];
        return (float) Math.sqrt(xDistance * xDistance + yDistance * yDistance);
    }


    /**
     * 表示一个球体的一个类
     */
    public class Ball {
        //球的坐标数组的{x, y}
        public float[] center;
        //球的半径
        public float radius;
    }
}
