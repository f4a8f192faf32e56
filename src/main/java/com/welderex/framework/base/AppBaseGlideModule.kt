/*
 * Glide app module marked with @GlideModule; registerComponents() adds nothing, so Glide's default
 * components apply.
 */
package com.welderex.framework.base

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class AppBaseGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 不注册额外组件
    }

}
