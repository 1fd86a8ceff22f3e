/*
 * Pairs a fixed callback with a thread pool field that is assigned after construction.
 */
package qrom.component.wup.sender;

import java.util.concurrent.ThreadPoolExecutor;

import qrom.component.wup.common.callback.Callback2;

class ExecutorHolder
{
    public final Callback2 callback;
    public ThreadPoolExecutor executor;

    public ExecutorHolder(Callback2 callback)
    {
        this.callback = callback;
    }
}
