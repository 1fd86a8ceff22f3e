/*
 * Holds an immutable error code description built through Builder, which supplies defaults of
 * level "info", an empty module and message, and no event, and refuses to build without a code.
 */
package com.zenlanex.smart.gzlminiapp.gzllogmanager.bean;

import androidx.annotation.NonNull;

public class CustomGZLLogErrorCode implements IGZLLogErrorCode {
    private final String code;
    private final String level;
    private final String module;
    private final String msg;
    private final boolean event;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public boolean getEvent() {
        return event;
    }

    @Override
    public String getLevel() {
        return level;
    }

    @Override
    public String getModule() {
        return module;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    private CustomGZLLogErrorCode(Builder builder) {
        this.code = builder.code;
        this.level = builder.level;
        this.module = builder.module;
        this.msg = builder.msg;
        this.event = builder.event;
    }

    /**
     * Setters return the same builder for chaining; build can be called more than once, and each
     * call makes a new object from the builder's current values.
     */
    public static class Builder {
        private String code;
        private String level = "info";
        private String module = "";
        private String msg = "";
        private boolean event = false;

        @NonNull
        public CustomGZLLogErrorCode build() {
            // The code is the only required value; a null or empty code throws
            // IllegalArgumentException instead of building, which keeps GZLLogManager.log from
            // meeting a null code from this class.
            if (code == null || code.isEmpty()) {
                throw new IllegalArgumentException("Error code cannot be null or empty");
            }
            return new CustomGZLLogErrorCode(this);
        }

        @NonNull
        public Builder code(@NonNull String code) {
            this.code = code;
            return this;
        }

        @NonNull
        public Builder event(boolean event) {
            this.event = event;
            return this;
        }

        @NonNull
        public Builder level(@NonNull String level) {
            this.level = level;
            return this;
        }

        @NonNull
        public Builder module(@NonNull String module) {
            this.module = module;
            return this;
        }

        @NonNull
        public Builder msg(@NonNull String msg) {
            this.msg = msg;
            return this;
        }
    }
}
