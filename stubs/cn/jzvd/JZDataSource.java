/*
 * Stand-in for JiaoZiVideoPlayer (cn.jzvd, not served): what a player plays.
 */
package cn.jzvd;

public class JZDataSource {
    public final String url;

    public JZDataSource(String url) {
        this.url = url;
    }
}
