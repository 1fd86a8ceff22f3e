/*
 * Base for delegates that render one kind of IUIItemBean in a RecyclerView. Subclasses supply the
 * layout, the ViewHolder, the type check and the binding. The base inflates views and passes the
 * HolderViewListener to text holders when they are created. On each bind it runs the operator,
 * then updateViewHolder, then the listener.
 */
package com.calverex.smart.uispec.list.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder;

import java.util.List;

public abstract class BaseUIDelegate<T extends IUIItemBean, V extends RecyclerView.ViewHolder>
        extends AdapterDelegate<List<IUIItemBean>> {

    protected Context mContext;
    protected HolderViewListener<V,T> mHolderViewListener;

    private LayoutInflater mLayoutInflater;
    private IOperator mOperator;
    private boolean hasOperatorInit = false;

    public BaseUIDelegate(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself. The
        // listener is passed to AbsTextViewHolder only here, so a listener set later reaches only
        // holders created afterwards.
        V holder = generateViewHolder(mLayoutInflater.inflate(getLayoutResId(), parent, false));
        if (holder instanceof AbsTextViewHolder) {
            ((AbsTextViewHolder) holder).setHoldViewInterface(mHolderViewListener);
        }
        return holder;
    }

    public abstract V generateViewHolder(View view);

    public void setHolderViewListener(HolderViewListener<V, T> mHolderViewListener) {
        this.mHolderViewListener = mHolderViewListener;
    }

    public abstract int getLayoutResId();

    @Override
    public boolean isForViewType(@NonNull List<IUIItemBean> items, int position) {
        // The delegates manager uses this to pick the delegate for a position, and it is also what
        // makes the unchecked casts in onBindViewHolder hold.
        return isUIItemBeanYouT(items.get(position));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull List<IUIItemBean> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                 @NonNull List<Object> payloads) {
        // Payloads are ignored, so every bind is a full update. listenerBind runs before
        // updateViewHolder, and the HolderViewListener is called last so it sees an already filled
        // holder.
        if (!hasOperatorInit) {
            mOperator = generateOperator();
        }
        if (mOperator != null) {
            mOperator.listenerBind(holder);
        }
        updateViewHolder((V)holder, (T) items.get(position));
        if (mHolderViewListener != null) {
            mHolderViewListener.onGetHolder((V)holder, (T) items.get(position));
        }
    }

    public abstract boolean isUIItemBeanYouT(IUIItemBean bean);

    public abstract void updateViewHolder(V holder, T bean);

    public abstract IOperator generateOperator();


    public interface HolderViewListener<V extends RecyclerView.ViewHolder, T extends IUIItemBean> {
        void onGetHolder(V holder, T bean);
    }
}
