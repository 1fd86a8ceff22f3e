/*
 * Declares the Flutter host activity, which keeps FlutterActivity's default behaviour.
 */
package com.example.evteria

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity()
