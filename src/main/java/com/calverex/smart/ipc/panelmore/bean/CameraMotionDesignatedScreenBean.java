/*
 * The motion detection area of a camera's picture: a region in percent of the picture (its left x,
 * top y, width xlen and height ylen).
 */
package com.calverex.smart.ipc.panelmore.bean;

public class CameraMotionDesignatedScreenBean {

    public static class Region {
        private int x;
        private int y;
        private int xlen;
        private int ylen;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getXlen() {
            return xlen;
        }

        public void setXlen(int xlen) {
            this.xlen = xlen;
        }

        public int getYlen() {
            return ylen;
        }

        public void setYlen(int ylen) {
            this.ylen = ylen;
        }
    }
}
