/* The sharing pages' model: the accounts the user shares with and receives from, and their removal. */
package com.calverex.smart.sharedevice.model;

public interface ISharedModel {
    void getReceivedList();

    void getSentList();

    void removeMember(String id);

    void onDestroy();
}
