/*
 * Function object that runs NetworkRepository.fetchAll each time it is invoked.
 */
package cn.telleto.android.digitize.module.init.ui

import cn.telleto.android.digitize.repo.network.NetworkRepository

object NetworkTaskAction : () -> Unit {
    override fun invoke() {
        NetworkRepository.fetchAll()
    }
}
