/*
 * The voice-assistant platform's accounts bound to a phone number, to pick one to log in with.
 */
package com.solvivik.module.connect.bean;

import java.io.Serializable;
import java.util.List;

public class FindUserListToAuthLoginWithPhoneNumberBean implements Serializable {
    /**
     * A missing success reads as false, but a missing code stays null because it is boxed.
     */
    private boolean success;
    private Integer code;
    private String message;
    private Result result;

    public boolean getSuccess() {
        return success;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        /**
         * The list is null, not empty, when the answer carries no accounts, so callers check
         * before iterating.
         */
        private List<UserListToAuthLogin> userListToAuthLogin;

        public List<UserListToAuthLogin> getUserListToAuthLogin() {
            return userListToAuthLogin;
        }

        /**
         * The nested class is static, so entries can be built without a Result instance. It is
         * Serializable, so the whole answer can be serialized with the list.
         */
        public static class UserListToAuthLogin implements Serializable {
            private String nickname;
            private String avatar;
            private String userType;
            /**
             * Kept as the opaque string received; nothing here reads or changes it.
             */
            private String encryptedUserIdentifier;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUserType() {
                return userType;
            }

            public String getEncryptedUserIdentifier() {
                return encryptedUserIdentifier;
            }
        }
    }
}
