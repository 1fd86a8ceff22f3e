/* Stand-in for the bottom tab library's selection listener (pager-bottom-tab-strip, not served). */
package me.majiajie.pagerbottomtabstrip.listener;

public interface OnTabItemSelectedListener {
    void onSelected(int index, int old);

    void onRepeat(int index);
}
