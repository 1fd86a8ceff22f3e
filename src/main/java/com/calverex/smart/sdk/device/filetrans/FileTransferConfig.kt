/*
 * Holds the settings for a file transfer connection: pre-shared key credentials, an HTTP port and
 * timeout, a UDP key and ports, file and TCP ports, a remote IP and a network handle. The
 * constructor is private, so instances come only from Builder. Each Builder setter stores one
 * value and returns the same builder through apply, so calls can be chained, and build() copies
 * the current values into a new config. Fields that are never set keep the Builder's companion
 * defaults, and the nullable ones stay null. Later setter calls do not change configs that were
 * already built, because build() copies the values at the moment it is called.
 */
package com.calverex.smart.sdk.device.filetrans

/**
 *
 * 文件传输配置类
 *
 **/
class FileTransferConfig private constructor
    (val pskId: String?,
                                            val pskKey: String?,
                                            val httpPort: Int,
                                            val httpServerTimeout: Int,
                                            val udpSecureKey: String,
                                            val localUdpPort: Int,
                                            val remoteUdpPort: Int,
                                            val fileRemotePort: Int,
                                            val fileLocalPort: Int,
                                            val tcpRemotePort: Int,
                                            val remoteIpAddress: String?,
                                            val networkHandle: Long
                                            ) {

    // Mutable holder whose private fields match the config's constructor parameters one for one,
    // each starting at a default so build() always has a full set of values.
    class Builder {
        /**
         * pskId and pskKey both default to null and their setters accept null, so a config may
         * carry neither, one or both of them, and nothing checks that they agree.
         */
        private var pskId: String? = null
        private var pskKey: String? = null
        private var httpPort: Int = DEFAULT_HTTP_PORT
        private var httpServerTimeout: Int = DEFAULT_HTTP_SERVER_TIMEOUT
        /**
         * Non-null, so udpSecureKey(v) takes String rather than String?, unlike the PSK setters.
         */
        private var udpSecureKey: String = DEFAULT_UDP_SECURE_KEY
        /**
         * The port fields are plain Int with no range check, so a setter given 0 or 70000 stores
         * it as is.
         */
        private var localUdpPort: Int = DEFAULT_LOCAL_UDP_PORT
        private var remoteUdpPort: Int = DEFAULT_REMOTE_UDP_PORT
        private var fileRemotePort: Int = DEFAULT_FILE_REMOTE_PORT
        private var fileLocalPort: Int = DEFAULT_FILE_LOCAL_PORT
        private var tcpRemotePort: Int = DEFAULT_TCP_REMOTE_PORT
        /**
         * Null unless remoteIpAddress(v) is called, and no format check is applied to what is
         * stored.
         */
        private var remoteIpAddress: String? = null
        /**
         * Starts at 0L unless networkHandle(v) is called, and is passed to the config unchanged.
         */
        private var networkHandle: Long = 0L

        /**
         * These constants are private to the Builder, so callers can only see a default by
         * building without calling that setter and then reading the field.
         */
        companion object {
            /**
             * HTTP服务端口默认值
             */
            private const val DEFAULT_HTTP_PORT = 7443

            /**
             * HTTP服务超时默认值
             */
            private const val DEFAULT_HTTP_SERVER_TIMEOUT = 1200

            /**
             * UDP安全密钥默认值
             */
            private const val DEFAULT_UDP_SECURE_KEY = ""

            /**
             * 本地UDP端口默认值
             */
            private const val DEFAULT_LOCAL_UDP_PORT = 7666

            /**
             * 远程UDP端口默认值
             */
            private const val DEFAULT_REMOTE_UDP_PORT = 7667

            /**
             * 文件传输远程端口默认值
             */
            private const val DEFAULT_FILE_REMOTE_PORT = 7668

            /**
             * 文件传输本地端口默认值
             */
            private const val DEFAULT_FILE_LOCAL_PORT = 7665

            /**
             * TCP传输远程端口默认值
             */
            private const val DEFAULT_TCP_REMOTE_PORT = 7669
        }


        /**
         * 构建FileTransferConfig实例
         */
        fun build(): FileTransferConfig {
            // Named arguments tie each builder field to the constructor parameter of the same
            // name, so reordering the constructor cannot silently swap two Int ports here. For
            // example, Builder().httpPort(8443).tcpRemotePort(9000).build() yields httpPort 8443
            // and tcpRemotePort 9000, and every other field keeps its default.
            return FileTransferConfig(
                pskId = pskId,
                pskKey = pskKey,
                httpPort = httpPort,
                httpServerTimeout = httpServerTimeout,
                udpSecureKey = udpSecureKey,
                localUdpPort = localUdpPort,
                remoteUdpPort = remoteUdpPort,
                fileRemotePort = fileRemotePort,
                fileLocalPort = fileLocalPort,
                tcpRemotePort = tcpRemotePort,
                remoteIpAddress = remoteIpAddress,
                networkHandle = networkHandle
            )
        }

        /**
         * 设置文件本地传输端口
         */
        fun fileLocalPort(v: Int) = apply { this.fileLocalPort = v }

        /**
         * 设置文件远程传输端口
         */
        fun fileRemotePort(v: Int) = apply { this.fileRemotePort = v }

        /**
         * HTTP服务端口
         */
        fun httpPort(v: Int) = apply { this.httpPort = v }

        /**
         * HTTP服务超时时间
         */
        fun httpServerTimeout(v: Int) =
            apply { this.httpServerTimeout = v }

        /**
         * 本地UDP端口
         */
        fun localUdpPort(v: Int) = apply { this.localUdpPort = v }

        /**
         * 用于指定网络的句柄
         */
        fun networkHandle(v: Long) = apply { this.networkHandle = v }

        /**
         * 预共享密钥身份标识
         */
        fun pskId(v: String?) = apply { this.pskId = v }

        /**
         * 预共享密钥
         */
        fun pskKey(v: String?) = apply { this.pskKey = v }

        /**
         * 远程IP地址
         */
        fun remoteIpAddress(v: String?) = apply {
            // Stores v as given, so passing null clears any address set earlier.
            this.remoteIpAddress = v
        }

        /**
         * 远程UDP端口
         */
        fun remoteUdpPort(v: Int) = apply { this.remoteUdpPort = v }

        /**
         * TCP远程端口
         */
        fun tcpRemotePort(v: Int) = apply { this.tcpRemotePort = v }

        /**
         * UDP安全密钥
         */
        fun udpSecureKey(v: String) = apply { this.udpSecureKey = v }
    }
}
