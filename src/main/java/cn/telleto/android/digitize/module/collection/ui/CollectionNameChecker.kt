/*
 * Handles a name typed in the new-collection dialog: a non-empty name goes to findOrCreateCategory
 * for the fragment's current type, and a null result shows the toast saying the name already
 * exists.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.text.TextUtils

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppUiApi

import welderex.hub.CollectionRepository

class CollectionNameChecker(private val fragment: CollectionContentFragment) :
    (String) -> Unit {
    override operator fun invoke(collectionName: String): Unit {
        if (!TextUtils.isEmpty(collectionName)) {
            if (CollectionRepository.findOrCreateCategory(fragment.type!!, collectionName) == null) {
                WelderexAppUiApi.showToast(R.string.category_add_cateName_is_existing)
            }
        }
    }
}
