// Stand-in for io.flutter.embedding.android.FlutterFragmentActivity of the Flutter engine, which no
// package registry serves. No engine runs here and nothing is rendered: it is the plain
// FragmentActivity the real one extends.
package io.flutter.embedding.android;

import androidx.fragment.app.FragmentActivity;

/** A FragmentActivity that would host a Flutter view; this stand-in hosts none. */
public class FlutterFragmentActivity extends FragmentActivity {
}
