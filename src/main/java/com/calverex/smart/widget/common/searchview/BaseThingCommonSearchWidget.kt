/*
 * Base search bar that inflates a subclass layout into itself, reads hint and max-count
 * attributes, and reports the keyboard search key to a listener. All setup runs from the init
 * block in a fixed order: inflate, onCustomLayoutInflated, onInit, attributes, then IME wiring. If
 * getSearchEditText returns null, the attribute setters and IME wiring do nothing. Because this
 * runs inside the base constructor, subclass overrides are called before the subclass's own
 * property initializers have run.
 */
package com.calverex.smart.widget.common.searchview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText
import com.calverex.smart.widget.common.searchview.api.IThingCommonSearchWidget
import com.calverex.smart.widget.common.searchview.api.OnSearchListener
import na.TypedArrayChecks

/**
 * 搜索组件基类
 *
 *
 */

abstract class BaseThingCommonSearchWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IThingCommonSearchWidget {

    //================================ init start ====================================//

    init {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        //初始化组件布局 
        LayoutInflater.from(context).inflate(getCustomLayoutId(), this)
            .apply {
                // Called only after inflation, so the layout's views already exist when it runs.
                onCustomLayoutInflated()
            }

        //初始化数据 
        onInit(attrs)

        // Attributes are read only when an AttributeSet is given, so a widget built in code gets
        // its hint and max count only from the setters.
        attrs?.apply {
            //初始化自定义属性 
            context.obtainStyledAttributes(attrs, R.styleable.ThingCommonSearchView).let {
                val hintIndex = R.styleable.ThingCommonSearchView_thing_common_sv_inputHint
                setSearchInputHint(
                    runCatching {
                        TypedArrayChecks.checkAttribute(it, hintIndex)
                        it.getString(hintIndex)
                            ?: throw IllegalStateException("Attribute value could not be coerced to String.")
                    }.getOrDefault("")
                )
                // If the attribute is absent, 0 is passed to setMaxInputCount.
                setSearchInputMaxCount(
                    it.getInt(
                        R.styleable.ThingCommonSearchView_thing_common_sv_inputMaxCount,
                        0
                    )
                )
                // The TypedArray is recycled only after both reads.
                it.recycle()
            }
        }

        getSearchEditText()?.apply {
            // Sets the search action so it matches the actionId checked in the listener below.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
        }

        getSearchEditText()?.apply {
            setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Reports the current input text and returns true to consume the event; the
                    // event is consumed even when no listener is set.
                    searchListener?.onSearch(this@BaseThingCommonSearchWidget.getInputText())
                    return@OnEditorActionListener true
                }

                // Any other action is left to the default handling.
                return@OnEditorActionListener false
            })
        }

    }

    /**
     * 必须要mergeXML
     */
    @LayoutRes
    abstract fun getCustomLayoutId(): Int

    /**
     * 获取到搜索框组件
     */
    abstract fun getSearchEditText(): ThingCommonClearEditText?

    /**
     * 初始化数据
     */
    abstract fun onInit(attrs: AttributeSet?)

    /**
     * 布局已经渲染完成
     */
    abstract fun onCustomLayoutInflated()

    //================================ init end ====================================//

    //================================ public api start ====================================//

    private var searchListener: OnSearchListener? = null

    /**
     * Only one listener is kept: a new one replaces the old, and null stops reporting.
     */
    override fun setOnSearchListener(listener: OnSearchListener?) {
        searchListener = listener
    }

    /**
     * Overridable, so subclasses can change how the hint from attributes is applied.
     */
    override fun setSearchInputHint(hint: String?) {
        getSearchEditText()?.apply {
            setEditHint(hint)
        }
    }

    override fun setSearchInputMaxCount(max: Int) {
        getSearchEditText()?.apply {
            setMaxInputCount(max)
        }
    }

    //================================ public api end ====================================//

}
