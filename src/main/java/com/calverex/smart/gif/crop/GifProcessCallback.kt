package com.calverex.smart.gif.crop

/**
 * GIF Callback interface.
 */
interface GifProcessCallback {

    /**
     * Processing succes
     * @param outputPath output file path
     */
    fun onSuccess(outputPath: String)

    /**
     * Processing failure
     * @param t exception
     */
    fun onFailure(t: Throwable)
}
