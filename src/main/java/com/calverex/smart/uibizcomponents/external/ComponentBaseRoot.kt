/*
 * Base class for component views that keep a nullable delegate of type T, made by a factory each
 * subclass supplies. It also settles the component name, where the XML componentName attribute
 * replaces the constructor argument.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import com.calverex.smart.uibizcomponents.external.R

abstract class ComponentBaseRoot<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, componentName : String = "") :
    ComponentStub(context, attrs, defStyleAttr) {

    var attrComponentN = componentName

    var delegate: T? = null

    abstract fun makeNativeImplCreator(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): T

    /**
     * By default this ignores cmpSpecificNo and calls makeNativeImplCreator; subclasses override
     * it to make use of that number.
     */
    open fun makeNativeImplCreatorV1(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        cmpSpecificNo: Int?
    ): T = makeNativeImplCreator(context, attrs, defStyleAttr)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this runs after
     * attrComponentN is set from the constructor and can overwrite it.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.ComponentBaseRoot).let {
            //xml属性中配置的componentName优先于构造参数
            it.getString(R.styleable.ComponentBaseRoot_componentName)?.let {
                attrComponentN = it
            }
            // The TypedArray is recycled only after the string has been read, so it is not touched
            // after it goes back to the pool.
            it.recycle()
        }
    }

}
