/* Hears the page changes of a ViewPager2 (kept by Page2ChangeCallback). */
package com.calverex.smart.dpcore.datasource.source

interface OnViewPage2ChangeCallback
