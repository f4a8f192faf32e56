// Stand-in for com.alibaba.idst.nui.AsrResult of Alibaba Cloud's NUI speech SDK, which no package registry serves.
// Only the members the app calls.
package com.alibaba.idst.nui;

/** A recognition result. */
public class AsrResult {
    /** The result as JSON text. */
    public String asrResult;
}
