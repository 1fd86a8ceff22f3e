/* The page of new faces as its presenter sees it: the face shown of how many, the pager and progress, closing, errors. */
package com.calverex.smart.ipc.recognition.view;

public interface IFaceAddView {
    void setStringCount(int position, int sum);

    void initViewPager();

    void closeActivity();

    void showError();

    void showErrorStr(String error);

    void scrollToNext();

    void setLineProgress(int sum);
}
