/*
 * One detection or privacy area of a camera's picture as the camera keeps it: its vertices in
 * percent of the picture (points, x0, y0, x1, y1 ...) and whether it is a free polygon (ispoly 1)
 * or a quadrilateral (0). pointList is the same vertices as anchor points, made from points once
 * and kept until points is set again.
 */
package com.calverex.smart.ipc.panelmore.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraMotionRegionBean {
    private int ispoly;
    private Integer[] points;
    private List<AnchorPoint> pointList;

    public int getIspoly() {
        return ispoly;
    }

    public void setIspoly(int ispoly) {
        this.ispoly = ispoly;
    }

    public Integer[] getPoints() {
        return points;
    }

    public void setPoints(Integer[] points) {
        this.points = points;
        this.pointList = null;
    }

    @JSONField(serialize = false)
    public List<AnchorPoint> getPointList() {
        if (pointList == null && points != null) {
            pointList = new ArrayList<>();
            for (int i = 0; i + 1 < points.length; i += 2) {
                pointList.add(new AnchorPoint(points[i] == null ? 0 : points[i], points[i + 1] == null ? 0 : points[i + 1]));
            }
        }
        return pointList;
    }

    @Override
    public String toString() {
        return "CameraMotionRegionBean{ispoly=" + ispoly + ", points=" + Arrays.toString(points) + "}";
    }

    /** A vertex in percent of the picture. */
    public static class AnchorPoint {
        private float x;
        private float y;

        public AnchorPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
