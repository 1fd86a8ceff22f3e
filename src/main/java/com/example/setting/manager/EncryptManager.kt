/*
 * Provides hybrid encryption helpers: a random 32-character string becomes an AES key, content is
 * AES-encrypted, and strings are RSA-encrypted with a built-in public key. The RSA key comes from
 * the "cloud.publicKey" system property, or else from an embedded key chosen by debug mode. Every
 * output is Base64 text. The methods keep no state, so they can be called in any order. The same
 * key string given to generateAESKEY can be wrapped with encryptKeyByRSA.
 */
package com.example.setting.manager

import android.os.Build
import com.solvivik.smart.base.BaseApplication
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

object EncryptManager {
    private val TAG = "EncryptManager"

    /**
     * Embedded Base64 public keys, parsed as X.509 encodings; DEV is used in debug mode and PROD
     * otherwise, but only when the system property is absent.
     */
    private val DEV_PUBLIC_KEY:String = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq7e+JN7+bE2faSOqLUrVZkvcIqQqiUr5tE2dczrXLjw4yhe2aHxFI9sJlYQNT8r1VTETKjDv9BZQjx8SlnoatBFR/ZOMUAYeUKGqWv2AIw7nDs9GKsUcLliXmx+otocyH1SyZSJUoA6Jpe3YXfvSEkYUkEZYVWIWVvcWGQSOB+oO80qvI6n0ajJ0VrVudzVLSgcNX0wk5MnnzRB9kB3Z1VCmh+2IxfF+sH+gXSmeXRCZ20nbdDinwb7tBNfHYE9PTubaQJvCuckSbjuYILCKai6HMYr9102K1gB/HLMyCx7KnNppz4UV7XActK4tjeYX17FdQ+yq8WbaX3DWbiEVsQIDAQAB"

    private val UAT_PUBLIC_KEY:String ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBCM9TPRlubBQEXaVQULXsoYoCiggZqae1kfWCYEWokL7iXZ+LAisSG3S2/DYN20N4Dmtvhf09YGWz499eLvqU0bLiIv6eBV1cgapbAmvXf2lbg7uUVnsydra/nS79dh1fk3g5tM1/51Hat4deahITlBXWaYAr4T2ZDy5FJe5lNwIDAQAB"

    private val PROD_PUBLIC_KEY:String ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYYLfHULujSoFUHUUiF9m6DlMG/lu0bMUJSAluVWjWF9MSW38tlbwS3kLMFnRj4yQbTjhUpAv5JDv3h0F+IyJtw2/I3jnwYc/Nkvo6CO7mDNRkvtZzS8/i2dBiITG1oDhzxG+vsmCM3UE5YL8NOfTvupDX4k1lfnQkxQOChd2eyQIDAQAB"


    /**
     * 返回RSA公钥对象, 用于RSA加密
     * 使用RSA公钥加密的信息, 只能使用对应的RSA私钥解密
     */
    fun decodePublicKey(): PublicKey? {
        // The setting "cloud.publicKey" names the key of the server the app talks to on this machine.
        val pubKey:String = System.getProperty("cloud.publicKey")
            ?: if (BaseApplication.getInstance().isDebugMode()) DEV_PUBLIC_KEY else PROD_PUBLIC_KEY
        // 这个公钥经过base64解码之后, 可以发现是一个类型为X509的公钥
        val encodedPublicKey: ByteArray = Base64.getDecoder().decode(pubKey)

        // 编码类型为X.509的公钥
        val publicKeySpec  = X509EncodedKeySpec(encodedPublicKey)

        try {
            // From API 28 (P) the default RSA provider is used; older releases ask for the "BC"
            // provider by name.
            val keyFactory = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // 使用RSA算法类型的KeyFactory
                KeyFactory.getInstance("RSA")
            } else {
                // 使用RSA算法类型的KeyFactory, 由BC提供者实现
                KeyFactory.getInstance("RSA", "BC")
            }

            // If parsing fails, an Exception is printed and control falls through to return null,
            // and any other Throwable returns null, so callers may receive a null key.
            val publicKey: PublicKey? = keyFactory.generatePublic(publicKeySpec )
            return publicKey
        }  catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            return null
        }
        return null
    }

    /**
     * 生成AES_KEY
     */
    fun generateAESKEY(random:String=generateRandomString()): SecretKeySpec {
        // The key bytes are the UTF-8 bytes of the string, so the default 32 ASCII characters give
        // a 32-byte (AES-256) key; AES accepts only 16, 24 or 32 bytes, so other lengths fail at
        // cipher init.
        return SecretKeySpec(random.toByteArray(StandardCharsets.UTF_8), "AES")
    }

    /**
     * 生成随机32位字符串
     */
    fun generateRandomString(): String {
        val s = StringBuilder()
        val secureRandom = SecureRandom()
        var i = 0
        // The post-increment compares before adding, so the body runs for i = 0 through 31, which
        // is 32 times.
        while (i++ < 32) {
            // nextInt(62) yields 0..61, exactly the index range of the 62-character alphabet.
            s.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".get(secureRandom.nextInt(62)))
        }
        return s.toString()
    }
    fun encryBase64(key:SecretKeySpec):String{
        return Base64.getEncoder().encodeToString(key.encoded)
    }
    fun encryptKeyByRSA(key:String):String{
        // The key is Base64-encoded first, and encryptByRSA then RSA-encrypts that Base64 text's
        // UTF-8 bytes; for example, a 32-character key becomes 44 Base64 characters, which is 44
        // bytes.
        return encryptByRSA(Base64.getEncoder().encodeToString(key.toByteArray(Charsets.UTF_8)))
    }
    /**
     * 使用公钥进行RSA加密
     */
    fun encryptByRSA(json: String,publicKey: PublicKey?=decodePublicKey()): String {
        // The default argument is evaluated on each call, so each call re-reads the property and
        // re-parses the key.
        return encryptByRSA(json.toByteArray(Charsets.UTF_8),publicKey)
    }
    /**
     * 使用公钥进行RSA加密
     */
    fun encryptByRSA(dataByte: ByteArray,publicKey: PublicKey?=decodePublicKey()): String {
        // 使用公钥进行RSA加密
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        // With PKCS#1 v1.5 padding the input must be at most the modulus length minus 11 bytes;
        // longer input makes doFinal throw.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        // 加密数据
        var encryptData = cipher.doFinal(dataByte)

        // 加密之后对数据进行base64编码, 否则是乱码
        return Base64.getEncoder().encodeToString(encryptData)
    }
    /**
     * 使用AES加密content
     */
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Because ECB uses no IV, the same content and key always produce the same Base64 ciphertext.
     */
    fun encryptByAES(content: String,aesKey:SecretKeySpec): String {
        //"PKCS5Padding", 加密输入字符串的长度可以不是16的倍数, 使用的适合是"NoPadding", 则加密的时候的字符串长度必须要求是16的倍数
        val aes = Cipher.getInstance("AES/ECB/PKCS5Padding")
        aes.init(Cipher.ENCRYPT_MODE, aesKey)
        return Base64.getEncoder().encodeToString(aes.doFinal(content.toByteArray(Charsets.UTF_8)))
    }

    /**
     * 打印公钥属性
     */
    fun printKeyInfo(key : Key) {
        // Only RSA public or private keys are printed; any other key type prints nothing.
        if (key is RSAPublicKey) {
            // 公钥算法
            println("公钥算法: ${key.algorithm}")
            // 模
            println("模数 (Modulus): ${key.modulus}")
            // 公钥指数
            println("公钥指数: ${key.publicExponent}")
        } else if (key is RSAPrivateKey) {
            // 私钥算法
            println("私钥算法: ${key.algorithm}")
            // 模
            println("模数 (Modulus): ${key.modulus}")
            // 私钥指数
            println("私钥指数: ${key.privateExponent}")
        }
    }

}
