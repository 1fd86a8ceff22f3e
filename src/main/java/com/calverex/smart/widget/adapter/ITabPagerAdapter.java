/*
 * A pager adapter whose tabs can show an image: a picture's address or an icon-font glyph per page
 * (null for a text tab).
 */
package com.calverex.smart.widget.adapter;

import android.net.Uri;
import android.text.Spanned;

public interface ITabPagerAdapter {
    Uri getPageImageUri(int position);

    Spanned getPageImage(int position);
}
