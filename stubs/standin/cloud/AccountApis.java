/*
 * The cloud stand-in's accounts, shared by the native app's account REST service (auth-client:
 * register, log in, codes, user info, password, log out) and the device cloud's "user.*" APIs, so
 * an account registered through one signs in through both. Sign-in answers a token that the user
 * info call reads back. Register, log-in and password bodies come encrypted as the app sends them:
 * AES under a random key that is RSA-encrypted with this server's public key, which start() puts
 * in the setting "cloud.publicKey" for the app to use. Codes are made here and kept in the table
 * "code" (a stand-in sends no SMS or mail).
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AccountApis {
    private static final String REST = "/auth-client/";
    /** The region of the device cloud that this one server stands for, as a signed-in user's domain names it. */
    private static final String REGION = "AY";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static PrivateKey privateKey;

    private AccountApis() {
    }

    static void register() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            privateKey = pair.getPrivate();
            System.setProperty("cloud.publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }

        // The account REST service
        CloudServer.rest("POST", REST + "register", (store, request) -> {
            JSONObject account = decrypt(request);
            String userName = account.getString("userName");
            if (store.find("user", "userName", userName) != null) return envelope("500", "User already exists", null);
            addUser(store, userName, account.getString("password"));
            return envelope("200", "ok", "ok");
        });
        CloudServer.rest("POST", REST + "login", (store, request) -> {
            JSONObject account = decrypt(request);
            if ("social".equals(account.getString("grantType"))) return SocialLoginApis.login(store, account);
            JSONObject user = store.find("user", "userName", account.getString("userName"));
            if (user == null) return envelope("10012", "Account not found", null);
            boolean byCode = "sms".equals(account.getString("grantType")) || "email".equals(account.getString("grantType"));
            if (byCode ? !codeMatches(store, user.getString("userName"), account.getString("smsCode"))
                    : !user.getString("password").equals(account.getString("password"))) {
                return envelope("10010", "Wrong account or password", null);
            }
            String token = UUID.randomUUID().toString();
            store.add("token", new JSONObject().fluentPut("token", token).fluentPut("userName", user.getString("userName")));
            return envelope("200", "ok", new JSONObject().fluentPut("access_token", token)
                    .fluentPut("client_id", "app").fluentPut("expire_in", 7200));
        });
        CloudServer.rest("GET", REST + "user/info", (store, request) -> {
            JSONObject user = signedIn(store, request);
            if (user == null) return envelope("401", "Not signed in", null);
            return envelope("200", "ok", new JSONObject().fluentPut("userId", "u" + user.get("id")).fluentPut("userType", "app_user")
                    .fluentPut("userName", user.get("userName")).fluentPut("nickName", user.get("userName"))
                    .fluentPut("password", user.get("password")));
        });
        CloudServer.rest("POST", REST + "integration-auth/sendSmsVerifyCode", (store, request) -> {
            newCode(store, request.getString("phoneNumber"));
            return envelope("200", "ok", new JSONObject().fluentPut("code", "OK").fluentPut("message", "OK").fluentPut("success", true));
        });
        CloudServer.rest("POST", REST + "sendEmailVerificationCode", (store, request) -> {
            newCode(store, request.getString("email"));
            return envelope("200", "ok", "ok");
        });
        CloudServer.rest("POST", REST + "validateCode", (store, request) -> codeMatches(store, request.getString("userName"), request.getString("code"))
                ? envelope("200", "ok", true) : envelope("10005", "Wrong code", false));
        CloudServer.rest("POST", REST + "updatePwd", (store, request) -> {
            JSONObject account = decrypt(request);
            String userName = account.getString("userName");
            if (store.find("user", "userName", userName) == null) addUser(store, userName, account.getString("newPassword"));
            else store.put("user", "userName", new JSONObject().fluentPut("userName", userName).fluentPut("password", account.getString("newPassword")));
            return envelope("200", "ok", true);
        });
        CloudServer.rest("POST", REST + "logout", (store, request) -> envelope("200", "ok", "ok"));

        // The device cloud's accounts
        CloudServer.api("user.register", (store, request) -> {
            String userName = request.getString("userName");
            if (store.find("user", "userName", userName) != null) throw new CloudServer.CloudError("IS_EXISTS", "User already exists");
            return session(addUser(store, userName, request.getString("password")));
        });
        CloudServer.api("user.login", (store, request) -> {
            JSONObject user = store.find("user", "userName", request.getString("userName"));
            if (user == null) throw new CloudServer.CloudError("USER_NOT_EXISTS", "Account not found");
            if (request.containsKey("code")) {
                // A code signs in once.
                if (!codeMatches(store, user.getString("userName"), request.getString("code"))) {
                    throw new CloudServer.CloudError("CODE_ERROR", "Wrong verification code");
                }
                store.remove("code", "account", user.getString("userName"));
            } else if (!user.getString("password").equals(request.getString("password"))) {
                throw new CloudServer.CloudError("USER_PASSWD_WRONG", "Wrong account or password");
            }
            // The account's dial code, as it was registered, else the one it signs in with.
            return session(user).fluentPut("phoneCode", user.containsKey("countryCode") ? user.get("countryCode") : request.get("countryCode"));
        });
        CloudServer.api("user.sendCode", (store, request) -> {
            newCode(store, request.getString("userName"));
            return true;
        });
        CloudServer.api("user.checkCode", (store, request) -> {
            if (!codeMatches(store, request.getString("userName"), request.getString("code"))) {
                throw new CloudServer.CloudError("CODE_ERROR", "Wrong verification code");
            }
            return true;
        });
        // A mobile number bound to the signed-in account (uid), with the code sent to the number
        CloudServer.api("user.sendBindCode", (store, request) -> {
            newCode(store, request.getString("userName"));
            return true;
        });
        CloudServer.api("user.bindMobile", (store, request) -> {
            JSONObject user = store.find("user", "uid", request.get("uid"));
            if (user == null) throw new CloudServer.CloudError("USER_NOT_EXISTS", "Account not found");
            String mobile = request.getString("userName");
            if (!codeMatches(store, mobile, request.getString("code"))) throw new CloudServer.CloudError("CODE_ERROR", "Wrong verification code");
            store.remove("code", "account", mobile);
            user.put("mobile", mobile);
            return true;
        });
        CloudServer.api("user.logout", (store, request) -> true);
        // A new password for the account, with its code (used up)
        CloudServer.api("user.resetPassword", (store, request) -> {
            JSONObject user = store.find("user", "userName", request.getString("userName"));
            if (user == null) throw new CloudServer.CloudError("USER_NOT_EXISTS", "Account not found");
            if (!codeMatches(store, user.getString("userName"), request.getString("code"))) {
                throw new CloudServer.CloudError("CODE_ERROR", "Wrong verification code");
            }
            store.remove("code", "account", user.getString("userName"));
            user.put("password", request.getString("password"));
            return true;
        });
        // The terminals an account is signed in on: the rows of "loginTerminal" (uid, terminalName,
        // platform, lastLoginTime).
        CloudServer.api("thing.m.user.login.multiterminal.get", (store, request) ->
                new JSONObject().fluentPut("terminals", store.list("loginTerminal", "uid", request.get("uid"))));
    }

    static JSONObject envelope(String code, String msg, Object data) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data);
    }

    private static JSONObject addUser(CloudStore store, String userName, String password) {
        JSONObject user = store.add("user", new JSONObject().fluentPut("userName", userName).fluentPut("password", password));
        user.put("uid", "u" + user.get("id"));
        return user;
    }

    /** The device cloud's user of a new session. */
    private static JSONObject session(JSONObject user) {
        String name = user.getString("userName");
        return new JSONObject().fluentPut("uid", user.containsKey("uid") ? user.get("uid") : "u" + user.get("id")).fluentPut("username", name).fluentPut("nickName", name)
                .fluentPut(name.contains("@") ? "email" : "mobile", name).fluentPut("sid", UUID.randomUUID().toString())
                .fluentPut("domain", new JSONObject().fluentPut("regionCode", REGION));
    }

    private static void newCode(CloudStore store, String account) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        store.remove("code", "account", account);
        store.add("code", new JSONObject().fluentPut("account", account).fluentPut("code", code));
    }

    static boolean codeMatches(CloudStore store, String account, String code) {
        JSONObject row = store.find("code", "account", account);
        return row != null && row.getString("code").equals(code);
    }

    static JSONObject signedIn(CloudStore store, JSONObject request) {
        Map<?, ?> headers = request.getJSONObject("headers");
        String bearer = headers == null ? null : (String) headers.get("authorization");
        JSONObject token = bearer == null ? null : store.find("token", "token", bearer.replaceFirst("^Bearer ", ""));
        return token == null ? null : store.find("user", "userName", token.getString("userName"));
    }

    /** Reads an encrypted body: the RSA-encrypted key (Base64 of the AES key) in "encrypt-key". */
    private static JSONObject decrypt(JSONObject request) throws CloudServer.CloudError {
        try {
            String encryptedKey = (String) request.getJSONObject("headers").get("encrypt-key");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] aesKey = Base64.getDecoder().decode(new String(rsa.doFinal(Base64.getDecoder().decode(encryptedKey)), StandardCharsets.UTF_8));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            return JSON.parseObject(new String(aes.doFinal(Base64.getDecoder().decode(request.getString("body"))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new CloudServer.CloudError("DECRYPT_FAILED", "Cannot read the encrypted body: " + e);
        }
    }
}
