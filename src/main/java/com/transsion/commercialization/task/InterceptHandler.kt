/*
 * Base for the intercept chain: each handler either completes the listener itself or calls
 * next.doHandle2. Builder links handlers in the order they are added and returns the first one as
 * the entry point.
 */
package com.transsion.commercialization.task

import intercept.InterceptListener

/**
 * 行为拦截责任链处理器，用于将整个拦截流程分解为一个个独立的拦截器，按照一定的顺序串联起来，形成一条责任链。
 */
abstract class InterceptHandler {

    /**
     * Only link, inside this class, can set this, so chains are wired only through Builder.
     */
    var next: InterceptHandler? = null
        private set

    abstract fun doHandle2(listener: InterceptListener)

    val handlerName: String
        get() = javaClass.simpleName

    companion object {

        private fun link(first: InterceptHandler, second: InterceptHandler) {
            first.next = second
        }
    }

    /**
     * 构造器
     */
    internal class Builder {

        private var head: InterceptHandler? = null
        private var tail: InterceptHandler? = null

        fun add(handler: InterceptHandler): Builder {
            if (head == null) {
                head = handler
                tail = handler
                return this
            }
            tail?.let {
                link(it, handler)
            }
            tail = handler
            return this
        }

        fun build(): InterceptHandler? {
            return head
        }
    }
}
