/*
 * The deletion of cloud recordings: its outcome (a range refused or to be confirmed, the deletion
 * done or refused), the page's question before it (IDeleteStatusListener, the range and whether
 * it holds recordings) and the answer handed back (DeleteCheckListener).
 */
package com.calverex.smart.ipc.panel.api.cloud.bean;

public class CloudDeleteStatus {
    public enum DeleteStatus {
        DELETE_TIME_RANGE_ERROR, DELETE_TIME_RECHECK, DELETE_TIME_SUCCESS, DELETE_TIME_ERROR
    }

    public interface DeleteCheckListener {
        void onDeleteCheck(boolean confirmed);
    }

    public interface IDeleteStatusListener {
        void onDeleteStatusCheck(DeleteStatus deleteStatus, long startTime, long endTime, boolean exist,
                                 boolean needShowDownloadAndDeleteDialog, DeleteCheckListener deleteCheckListener);
    }
}
