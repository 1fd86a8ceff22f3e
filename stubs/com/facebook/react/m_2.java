/*
 * The shrinker's short name of React Native's ReactPackage (com.facebook.react.ReactPackage, a
 * stand-in here), under which some packages of the tree implement it.
 */
package com.facebook.react;

public interface m_2 extends ReactPackage {
}
