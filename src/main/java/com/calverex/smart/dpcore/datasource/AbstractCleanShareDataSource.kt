/* A shared data source as the container hands it out: the container cleans it (DataSourceCache.cleanData). */
package com.calverex.smart.dpcore.datasource

abstract class AbstractCleanShareDataSource<S, F> : AbstractShareDataSource<S, F>() {
    abstract override fun clean()
}
