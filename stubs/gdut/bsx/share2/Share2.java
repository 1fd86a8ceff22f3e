/*
 * Stand-in for Share2 (gdut.bsx.share2, JitPack, not served): shares a text through the system's
 * share sheet (ACTION_SEND in a chooser).
 */
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;

public class Share2 {
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND).setType(builder.contentType).putExtra(Intent.EXTRA_TEXT, builder.text);
        builder.activity.startActivityForResult(Intent.createChooser(send, builder.title), builder.requestCode);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "text/plain";
        private String text;
        private String title;
        private int requestCode = -1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
