/*
 * Plain holder for audio picking options: multiple selection and allowed types.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

public class ChooseAudioBean {
    public boolean allowsMultipleSelection = false;
    public List<String> audioType;
}
