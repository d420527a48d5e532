package com.selvarix.soyoungapp.ui.main.live.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三阶贝塞尔曲线点计算工具类
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    /**
     * Control points stay fixed for every call; only start and end vary. At t=0 and t=1 the
     * control terms vanish, so the curve passes exactly through start and end.
     */
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pf1 , PointF pf2){
        this.pointF1 = pf1;
        this.pointF2 = pf2;
    }

    /**
     * @param t interpolator time
     * @param start start point
     * @param end goal point
     * @return point
     */
    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        //三阶贝塞尔曲线公式为 B(t)=P0(1-t)^3+3P1t(1-t)^2+3P2t^2(1-t)+P3t^3 ,t∈[0,1]
        //(1-t)^3 ,1-3t+3t^2-t^3
        float tmp = 1.0f - t;
        // A new point is returned per call, so results are not shared. At t=0.5 the four weights
        // are 0.125, 0.375, 0.375, 0.125.
        PointF point = new PointF();

        point.x = tmp * tmp * tmp * start.x + 3 * t * tmp * tmp * pointF1.x
                + 3 * t * t * tmp * pointF2.x + t * t * t * end.x;

        point.y = tmp * tmp * tmp * start.y + 3 * t * tmp * tmp * pointF1.y
                + 3 * t * t * tmp * pointF2.y + t * t * t * end.y;
        return point;
    }
}
