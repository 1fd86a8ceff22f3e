/*
 * Turns a data-source class into an instance by reflection and hands it to DataSourceCache, which
 * decides whether it is stored or ignored in favour of a cached proxy. Keyed and class-named
 * variants, whitelisted or not, map one-to-one onto the cache methods.
 */
package com.calverex.smart.dpcore.datasource

internal class DataSourceManager(private val mDatasource: DataSourceCache): IDataSourceManager {

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <S,F> createShareDataSource(
        key: String,
        clazz: Class<out AbstractShareDataSource<S,F>>
    ): AbstractCleanShareDataSource<S,F> {
       // newInstance needs an accessible no-arg constructor. A fresh instance is built on every
       // call, even when the cache already holds a proxy for the key, in which case it is simply
       // dropped.
       val dataSource = clazz.newInstance()
       return mDatasource.createShareDataSource(key,dataSource)
    }

    override fun <S, F> createShareDataSourceToWhiteList(
        clazz: Class<out AbstractShareDataSource<S, F>>
        ): AbstractCleanShareDataSource<S, F> {
        val dataSource = clazz.newInstance()
        return mDatasource.createShareDataSourceToWhiteList(dataSource)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <S,F> createShareDataSource(
        clazz: Class<out AbstractShareDataSource<S,F>>
    ): AbstractCleanShareDataSource<S,F> {
        val dataSource = clazz.newInstance()
        return mDatasource.createShareDataSource(dataSource)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <S, F> createShareDataSourceToWhiteList(
        key: String,
        clazz: Class<out AbstractShareDataSource<S, F>>
    ): AbstractCleanShareDataSource<S, F> {
        val dataSource = clazz.newInstance()
        return mDatasource.createShareDataSourceToWhiteList(key, dataSource)
    }

}
