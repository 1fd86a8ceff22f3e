/* Stand-in for the camera SDK's video segmentation model of a multi-lens camera: its version, lens parts and the pages shown unsplit. */
package com.calverex.smart.camera.camerasdk.bean;

import java.util.List;

public class ThingVideoSplitInfo {
    private int p_v;
    private int total_split_num;
    private List<SplitInfo> split_info;
    private List<String> unsplit_pages;

    public int getP_v() {
        return p_v;
    }

    public void setP_v(int p_v) {
        this.p_v = p_v;
    }

    public int getTotal_split_num() {
        return total_split_num;
    }

    public void setTotal_split_num(int total_split_num) {
        this.total_split_num = total_split_num;
    }

    public List<SplitInfo> getSplit_info() {
        return split_info;
    }

    public void setSplit_info(List<SplitInfo> split_info) {
        this.split_info = split_info;
    }

    public List<String> getUnsplit_pages() {
        return unsplit_pages;
    }

    public void setUnsplit_pages(List<String> unsplit_pages) {
        this.unsplit_pages = unsplit_pages;
    }

    /** One lens part of the picture: its index (0 when unset) and split type. */
    public static class SplitInfo {
        private int index;
        private int type;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
