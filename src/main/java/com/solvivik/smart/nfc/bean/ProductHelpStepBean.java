/*
 * The pairing guide of a product for one link mode (the linkModes entries of the qrcode parse
 * reply): the mode and its steps, each an illustration and a line of text. Read by field, as
 * fastjson fills it.
 */
package com.solvivik.smart.nfc.bean;

import java.io.Serializable;
import java.util.List;

public class ProductHelpStepBean implements Serializable {
    public int linkMode;
    public List<LeadBean> leadList;

    /** One step of the guide: its picture (a still or a .gif) and its text. */
    public static class LeadBean implements Serializable {
        public String iconUrl;
        public String title;
    }
}
