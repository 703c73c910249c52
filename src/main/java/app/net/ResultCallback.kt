/*
 * Single-method callback that receives a success or failure Response.
 */
package app.net

import app.common.util.Response

fun interface ResultCallback<T> {
    fun onResult(result: Response<T>)
}
