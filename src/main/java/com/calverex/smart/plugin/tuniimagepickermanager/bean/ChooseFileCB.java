/*
 * Result holder listing the files copied for a general file pick.
 */
package com.calverex.smart.plugin.tuniimagepickermanager.bean;

import java.util.List;

public class ChooseFileCB {
    public List<ChosenFileCB> tempFiles;
}
