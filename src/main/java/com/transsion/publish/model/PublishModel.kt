package com.transsion.publish.model

/**
 * The data source behind the post screen's view model.
 */
class PublishModel
