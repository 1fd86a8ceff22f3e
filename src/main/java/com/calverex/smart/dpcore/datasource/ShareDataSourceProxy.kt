/* The container's handle on a shared data source: cleaning it cleans the source. */
package com.calverex.smart.dpcore.datasource

class ShareDataSourceProxy<S, F>(val source: AbstractShareDataSource<S, F>) : AbstractCleanShareDataSource<S, F>() {
    override fun clean() {
        source.clean()
    }
}
