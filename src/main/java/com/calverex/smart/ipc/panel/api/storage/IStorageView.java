/* The camera storage page, as its presenter sees it. */
package com.calverex.smart.ipc.panel.api.storage;

public interface IStorageView {
}
