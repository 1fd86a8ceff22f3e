/*
 * Declares the Flutter host activity for the app, with no added behaviour.
 */
package com.evteria.evteria

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity()
