/*
 * The login SDK's agreements, which the login core's IThingAgreement extends.
 */
package com.calverex.smart.login.skt.api

interface IThingAgreementApi
