/* The home page's name of the item exposure reporter (the UI kit's widget.exposure one). */
package com.calverex.smart.homepage.exposure.api

typealias ItemViewReporterApi = com.calverex.smart.widget.exposure.api.ItemViewReporterApi
