/*
 * The face recognition service page as its presenter drives it: the service's state shown (null
 * for none).
 */
package com.calverex.smart.ipc.recognition.view;

import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;

public interface IFaceAddedServiceStatueView {
    void updateServiceState(FaceServiceStatueBean bean);
}
