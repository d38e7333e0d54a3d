/*
 * Keeps a multi-consumer FIFO in a chain of lock-free ring cores, where `_cur` points at the core
 * now in use. When a core reports it is frozen, any caller that sees this moves `_cur` to
 * `cur.next()` with a compare-and-set and retries on the newer core. Every operation reads one
 * packed `_state` long per core, which holds the head index, the tail index and a frozen bit, and
 * takes an element by moving the head with a CAS. `addLast` appends, `removeFirstOrNull` takes
 * whatever is at the head, and `removeFirstWithModeOrNull` takes the head only when its task mode
 * matches.
 */
package kotlinx.coroutines.scheduling

import kotlinx.atomicfu.AtomicRef
import kotlinx.coroutines.internal.LockFreeTaskQueueCore
import kotlinx.coroutines.internal.LockFreeTaskQueueCore.Companion.ADD_CLOSED
import kotlinx.coroutines.internal.LockFreeTaskQueueCore.Companion.ADD_FROZEN
import kotlinx.coroutines.internal.LockFreeTaskQueueCore.Companion.ADD_SUCCESS
import kotlinx.coroutines.internal.LockFreeTaskQueueCore.Companion.FROZEN_MASK
import kotlinx.coroutines.internal.LockFreeTaskQueueCore.Companion.HEAD_MASK
import kotlinx.coroutines.internal.LockFreeTaskQueueCore.Companion.MAX_CAPACITY_MASK
import kotlinx.coroutines.internal.LockFreeTaskQueueCore.Companion.TAIL_MASK
import kotlinx.coroutines.internal.LockFreeTaskQueueCore.Companion.TAIL_SHIFT

/**
 * Multi-consumer task queue backed by a [LockFreeTaskQueueCore] that is replaced by its successor once frozen.
 */
open class GlobalQueue {
    /**
     * Current core. It starts with room for 8 elements and is created in multi-consumer mode, so
     * concurrent consumers retry rather than assume they own the head.
     */
    @JvmField
    val _cur: AtomicRef<LockFreeTaskQueueCore<Any>> = AtomicRef(LockFreeTaskQueueCore<Any>(8, false))

    /**
     * Returns true once the element is stored and false if the core is closed. On a frozen core it
     * installs the successor and tries again.
     */
    fun addLast(element: Any): Boolean {
        while (true) {
            val cur = _cur.value
            when (cur.addLast(element)) {
                ADD_SUCCESS -> return true
                // A failed CAS means another thread has already installed a successor, so the loop
                // just re-reads `_cur`.
                ADD_FROZEN -> _cur.compareAndSet(cur, cur.next())
                ADD_CLOSED -> return false
            }
        }
    }

    /**
     * Returns the head element, or null when the current core is empty or its head slot holds a
     * placeholder. A frozen core sends the call on to the next core.
     */
    fun removeFirstOrNull(): Any? {
        while (true) {
            val cur = _cur.value
            val stateRef = cur._state
            var result: Any?
            while (true) {
                val state = stateRef.value
                result = null
                // a frozen core accepts no more removals
                if ((state and FROZEN_MASK) != 0L) {
                    result = LockFreeTaskQueueCore.REMOVE_FROZEN
                    break
                }
                // The index is the head wrapped by the core's mask. For example, with capacity 8
                // the mask is 7, so head 9 reads slot 1.
                val head = (state and HEAD_MASK).toInt()
                val mask = cur.mask
                val index = mask and head
                // empty when head and tail point at the same slot
                if ((((state and TAIL_MASK) shr TAIL_SHIFT).toInt() and mask) == index) {
                    break
                }
                val element = cur.array[index]
                // A null slot with a non-empty range means a producer has reserved the slot but
                // not yet written it. Multi-consumer mode spins by re-reading the state, while
                // single-consumer mode returns null.
                if (element == null) {
                    if (!cur.singleConsumer) {
                        continue
                    }
                } else if (element !is LockFreeTaskQueueCore.Placeholder) {
                    // The head counter wraps at `MAX_CAPACITY_MASK`, not at the core size, and
                    // only `mask` folds it into a slot.
                    val newHead = (head + 1) and MAX_CAPACITY_MASK
                    // This CAS is what claims the element. In multi-consumer mode a failure means
                    // the state changed under us, so the loop starts again from a fresh state.
                    if (!cur._state.compareAndSet(state, LockFreeTaskQueueCore.updateHead(state, newHead))) {
                        if (!cur.singleConsumer) {
                            continue
                        }
                        // Single-consumer recovery calls `removeSlowPath` on each core it returns,
                        // until it returns null, carrying the head move forward.
                        var core = cur
                        while (true) {
                            core = core.removeSlowPath(head, newHead) ?: break
                        }
                    } else {
                        // The slot is cleared only after the CAS succeeds, so just the consumer
                        // that won the head clears it.
                        cur.array[cur.mask and head] = null
                    }
                    result = element
                }
                break
            }
            // `REMOVE_FROZEN` is compared by identity as a sentinel. Any other result, null
            // included, goes back to the caller.
            if (result !== LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return result
            }
            _cur.compareAndSet(cur, cur.next())
        }
    }

    /**
     * Works like `removeFirstOrNull` but takes the head only if it is a `Task` with the given
     * mode. Otherwise it returns null even when the queue is not empty, and any element that is
     * not a `Task` fails the cast.
     */
    fun removeFirstWithModeOrNull(mode: TaskMode): Task? {
        while (true) {
            val cur = _cur.value
            val stateRef = cur._state
            var result: Any?
            while (true) {
                val state = stateRef.value
                result = null
                // a frozen core accepts no more removals
                if ((state and FROZEN_MASK) != 0L) {
                    result = LockFreeTaskQueueCore.REMOVE_FROZEN
                    break
                }
                val head = (state and HEAD_MASK).toInt()
                val mask = cur.mask
                val index = mask and head
                // empty when head and tail point at the same slot
                if ((((state and TAIL_MASK) shr TAIL_SHIFT).toInt() and mask) == index) {
                    break
                }
                val element = cur.array[index]
                if (element == null) {
                    if (!cur.singleConsumer) {
                        continue
                    }
                } else if (element !is LockFreeTaskQueueCore.Placeholder) {
                    // only the head task with the requested mode is taken
                    if ((element as Task).mode == mode) {
                        val newHead = (head + 1) and MAX_CAPACITY_MASK
                        if (!cur._state.compareAndSet(state, LockFreeTaskQueueCore.updateHead(state, newHead))) {
                            if (!cur.singleConsumer) {
                                continue
                            }
                            var core = cur
                            while (true) {
                                core = core.removeSlowPath(head, newHead) ?: break
                            }
                        } else {
                            cur.array[cur.mask and head] = null
                        }
                        result = element
                    }
                }
                break
            }
            if (result !== LockFreeTaskQueueCore.REMOVE_FROZEN) {
                return result as Task?
            }
            _cur.compareAndSet(cur, cur.next())
        }
    }
}
