/*
 * The goods card's feature config (UI config of "shoppingMallDetail"); its icon font style is the
 * base bean's.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.bean

import androidx.annotation.Keep
import com.calverex.smart.uibizcomponents.bean.FeatureBaseBean

@Keep
class ThingMallDetailFeatureBean : FeatureBaseBean()
