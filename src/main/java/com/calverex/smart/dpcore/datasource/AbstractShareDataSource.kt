/*
 * Data that the providers of one container share, made once under its key (IDataSourceManager);
 * S is what it gives, F its failure. clean drops what it holds.
 */
package com.calverex.smart.dpcore.datasource

abstract class AbstractShareDataSource<S, F> {
    open fun clean() {}
}
