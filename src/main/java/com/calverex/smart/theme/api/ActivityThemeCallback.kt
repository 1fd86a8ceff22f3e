/*
 * A page's own listener of the app's theme, kept by the theme service under the page's name.
 */
package com.calverex.smart.theme.api

interface ActivityThemeCallback
