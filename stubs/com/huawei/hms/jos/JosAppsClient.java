// Stand-in for com.huawei.hms.jos.JosAppsClient of Huawei HMS Core (JOS), which no package registry serves.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

/** Initialises the app with HMS. */
public interface JosAppsClient {
    Task<Void> init(AppParams params);
}
