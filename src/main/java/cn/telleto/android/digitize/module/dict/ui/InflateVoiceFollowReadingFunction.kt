/*
 * Wraps ItemLayoutVoiceFollowReadingBinding.inflate in a function value with the same three
 * parameters, so callers can pass the row inflation step around as data.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import cn.telleto.android.digitize.databinding.ItemLayoutVoiceFollowReadingBinding

fun createInflateVoiceFollowReadingFunction(): (LayoutInflater, ViewGroup?, Boolean) -> ItemLayoutVoiceFollowReadingBinding {
    return { inflater, parent, attachToParent ->
        ItemLayoutVoiceFollowReadingBinding.inflate(inflater, parent, attachToParent)
    }
}
