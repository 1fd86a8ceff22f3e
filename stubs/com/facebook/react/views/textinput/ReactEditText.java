/*
 * Stand-in for React Native's ReactEditText, the text input view of its TextInput: a platform
 * EditText. The app's API outline com.bumptech.glide.disklrucache.Api26Impl sets its
 * justification mode.
 */
package com.facebook.react.views.textinput;

import android.content.Context;
import android.widget.EditText;

public class ReactEditText extends EditText {
    public ReactEditText(Context context) {
        super(context);
    }
}
