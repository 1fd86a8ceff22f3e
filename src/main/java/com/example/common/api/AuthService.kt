package com.example.common.api

/**
 * 鉴权模块的对外接口
 */
interface AuthService
