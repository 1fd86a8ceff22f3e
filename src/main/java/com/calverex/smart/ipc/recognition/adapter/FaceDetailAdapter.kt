/*
 * Drives a two-level list of face records: each outer row is a date heading above a four-column
 * grid that has its own FaceDetailChildAdapter. Child adapters are created once per catalog entry
 * and stored in mAdapters at the same index, and every bind reuses them, so mAdapters must stay
 * parallel to list. Selection is held in each record's isSelect flag. Bulk operations walk every
 * record and then notify the child adapters, while deleteSelected rebuilds both the catalog and
 * the child adapters.
 */
package com.calverex.smart.ipc.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean

class FaceDetailAdapter(private val context: Context, list: MutableList<FaceDetailCatalogBean>, private val listener: FaceDetailChildAdapter.OnClickListener) : RecyclerView.Adapter<FaceDetailAdapter.ViewHolder>() {

    /**
     * Index i holds the adapter for list[i]; only init and deleteSelected rebuild it, so any other
     * replacement of list must rebuild this too.
     */
    private val mAdapters: MutableList<FaceDetailChildAdapter> = ArrayList()

    init {
        for (i in list.indices) {
            mAdapters.add(FaceDetailChildAdapter(context, list[i].beanList, listener))
        }
    }

    var list = list
        get() = field
        set(value) {field = value}

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)!!
        val rvList: RecyclerView = itemView.findViewById(R.id.rv_face_detail_list)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_layout_detail_child_list, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvDate.text = list[position].date
        // Each bind installs a fresh four-column layout manager and attaches the row's prepared
        // child adapter instead of creating a new one.
        val manager = GridLayoutManager(context, 4)
        holder.rvList.layoutManager = manager
        holder.rvList.adapter = mAdapters[position]
    }

    /**
     * Passes the status through unchanged to every child adapter.
     */
    fun setStatus(status: Int) {
        for (i in mAdapters.indices) {
            mAdapters[i].setStatus(status)
        }
    }

    fun cancel() {
        for (i in mAdapters.indices) {
            mAdapters[i].cancel()
        }
    }

    fun transformStatus() {
        for (i in mAdapters.indices) {
            mAdapters[i].transformStatus()
        }
    }


    fun selectAll(): Boolean {
        // Returns false only for an empty catalog; otherwise it marks every record and refreshes
        // each child grid, leaving the outer rows untouched.
        if (list.size == 0) return false
        for (i in list.indices) {
            for (j in list[i].beanList.indices) {
                list[i].beanList[j].isSelect = true
            }
        }
        for (i in mAdapters.indices) {
            mAdapters[i].notifyDataSetChanged()
        }
        return true
    }

    fun selectNone() {
        for (i in list.indices) {
            for (j in list[i].beanList.indices) {
                list[i].beanList[j].isSelect = false
            }
        }
        for (i in mAdapters.indices) {
            mAdapters[i].notifyDataSetChanged()
        }
    }

    /**
     * Splits the records by isSelect: unselected ones are kept under their date and selected ones
     * are returned. A date left with no records is dropped, so a day where all 3 of 3 records are
     * selected disappears, while a day with 1 of 3 selected keeps 2. New catalog beans and lists
     * are built, so the old beanList objects are not modified.
     */
    fun deleteSelected(): MutableList<FaceRecordAllBean> {
        val deleteBeans = ArrayList<FaceRecordAllBean>()
        val temp = ArrayList<FaceDetailCatalogBean>()
        for (i in list.indices) {
            val beans = ArrayList<FaceRecordAllBean>()
            for (j in list[i].beanList.indices) {
                if (!list[i].beanList[j].isSelect) {
                    beans.add(list[i].beanList[j])
                } else {
                    deleteBeans.add(list[i].beanList[j])
                }
            }
            if (beans.size > 0) {
                val bean = FaceDetailCatalogBean(beans, list[i].date)
                temp.add(bean)
            }
        }
        list = temp
        // Child adapters are rebuilt from the new list so the indices line up again before the
        // full refresh.
        mAdapters.clear()
        for (i in list.indices) {
            mAdapters.add(FaceDetailChildAdapter(context, list[i].beanList, listener))
        }
        notifyDataSetChanged()
        return deleteBeans
    }

    /**
     * Returns true when there are no records at all, because no unselected record is found.
     */
    fun checkAll(): Boolean {
        for (i in list.indices) {
            for (j in list[i].beanList.indices) {
                if (!list[i].beanList[j].isSelect) return false
            }
        }
        return true
    }

    /**
     * Counts the selected records across all dates, for example 2 on one day plus 1 on another
     * gives 3.
     */
    fun checkSelectNum(): Int {
        var count = 0
        for (i in list.indices) {
            for (j in list[i].beanList.indices) {
                if (list[i].beanList[j].isSelect) count++
            }
        }
        return count
    }
}
