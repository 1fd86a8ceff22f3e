/* Makes a container's shared data sources from their classes, once a key (DataSourceManager). */
package com.calverex.smart.dpcore.datasource

interface IDataSourceManager {
    fun <S, F> createShareDataSource(key: String, clazz: Class<out AbstractShareDataSource<S, F>>): AbstractCleanShareDataSource<S, F>

    fun <S, F> createShareDataSource(clazz: Class<out AbstractShareDataSource<S, F>>): AbstractCleanShareDataSource<S, F>

    fun <S, F> createShareDataSourceToWhiteList(clazz: Class<out AbstractShareDataSource<S, F>>): AbstractCleanShareDataSource<S, F>

    fun <S, F> createShareDataSourceToWhiteList(key: String, clazz: Class<out AbstractShareDataSource<S, F>>): AbstractCleanShareDataSource<S, F>
}
