// Stand-in for com.alibaba.idst.nui.INativeFileTransCallback of Alibaba Cloud's NUI speech SDK, which no package registry serves.
// Used only as a type.
package com.alibaba.idst.nui;

/** Told about file transcription. */
public interface INativeFileTransCallback {
}
