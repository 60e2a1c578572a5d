package com.transsion.web.api

/**
 * The object the page reaches as "yy_navigator". Nothing in the app shows what the page calls on
 * it, so it offers no methods.
 */
class WebJavascriptNavigator
