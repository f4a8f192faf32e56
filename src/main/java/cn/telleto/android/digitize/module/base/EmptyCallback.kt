/*
 * Does nothing on success or failure, for callers that must pass a SimpleCallback but ignore its
 * result.
 */
package cn.telleto.android.digitize.module.base

import welderex.app.SimpleCallback

class EmptyCallback : SimpleCallback {

    override fun onSuccess() {

    }

    override fun onFailure() {

    }
}
