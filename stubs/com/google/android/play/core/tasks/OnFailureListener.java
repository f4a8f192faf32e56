// Stand-in for com.google.android.play.core.tasks.OnFailureListener of the Google Play Core SDK,
// which Maven Central doesn't serve: told when a Play Core task fails.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
