// Stand-in for com.alibaba.idst.nui.Constants of Alibaba Cloud's NUI speech SDK, which no package registry serves.
// Holds only the nested type the app names.
package com.alibaba.idst.nui;

/** The SDK's constants. */
public class Constants {
    /** Levels of the SDK's native log; the app names the type only. */
    public enum LogLevel {
    }
}
