/*
 * Idle tasks are MessageQueue idle handlers, and the shared registry keeps handlers in one static
 * copy-on-write list that can be iterated while other threads add or remove entries.
 */
package com.transsion.baselib.thread;

import android.os.MessageQueue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface IdleTasks extends MessageQueue.IdleHandler {

    IdleTaskRegistry registry = IdleTaskRegistry.instance;


    final class IdleTaskRegistry {

        public static final IdleTaskRegistry instance = new IdleTaskRegistry();

        public static final List handlers = new CopyOnWriteArrayList();

        public final List getHandlers() {
            return handlers;
        }
    }
}
