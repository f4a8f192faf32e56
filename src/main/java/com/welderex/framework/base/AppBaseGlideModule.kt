package com.welderex.framework.base

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.annotation.GlideModule
import welderex.app.GlideComponentRegistry
import welderex.app.GlideModuleBase

/**
 * The annotation lets Glide's processor find this module. No extra components are registered.
 */
@GlideModule
class AppBaseGlideModule : GlideModuleBase() {
    override fun applyOptions(context: Context, glide: Glide, registry: GlideComponentRegistry) {
        // 不注册额外组件
    }

}
