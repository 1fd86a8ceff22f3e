package com.calverex.smart.home.adv.api

/** Handed to the room lights module when its room page is made, to refresh that page. */
interface IRefresher
