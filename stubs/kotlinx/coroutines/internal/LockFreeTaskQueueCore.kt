// Replacement for kotlinx.coroutines.internal.LockFreeTaskQueueCore (internal in kotlinx-coroutines), with the
// members that GlobalQueue reads: a lock-free ring of `capacity` slots (a power of two) whose state packs head
// (bits 0..29), tail (30..59), frozen (60) and closed (61). A full core is frozen and copied into next(), twice
// as large; slots still reserved by a producer are copied as Placeholders that the producer fills later.
package kotlinx.coroutines.internal

import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.AtomicRef
import java.util.concurrent.atomic.AtomicReferenceArray

class LockFreeTaskQueueCore<E : Any>(private val capacity: Int, @JvmField val singleConsumer: Boolean) {
    @JvmField val mask = capacity - 1
    @JvmField val _state = AtomicLong(0L)
    @JvmField val array = AtomicReferenceArray<Any?>(capacity)
    private val _next = AtomicRef<LockFreeTaskQueueCore<E>?>(null)

    /** A slot reserved by a producer of the frozen core, not yet written when it was copied. */
    class Placeholder(@JvmField val index: Int)

    fun addLast(element: E): Int {
        while (true) {
            val state = _state.value
            if (state and (FROZEN_MASK or CLOSED_MASK) != 0L) return if (state and CLOSED_MASK != 0L) ADD_CLOSED else ADD_FROZEN
            val head = (state and HEAD_MASK).toInt()
            val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
            // keep one free slot between tail and head; a fuller core is frozen and copied
            if (((tail + 2) and mask) == (head and mask)) return ADD_FROZEN
            if (!singleConsumer && array[tail and mask] != null) {
                // a consumer has moved the head but not yet cleared this slot
                if (capacity < MIN_ADD_SPIN_CAPACITY || ((tail - head) and MAX_CAPACITY_MASK) > capacity shr 1) return ADD_FROZEN
                continue
            }
            val newTail = (tail + 1) and MAX_CAPACITY_MASK
            if (_state.compareAndSet(state, (state and TAIL_MASK.inv()) or (newTail.toLong() shl TAIL_SHIFT))) {
                array[tail and mask] = element
                // the core may have been frozen and copied before the element was written: fill the copies
                var cur: LockFreeTaskQueueCore<E> = this
                while (cur._state.value and FROZEN_MASK != 0L) {
                    cur = cur.next().fillPlaceholder(tail, element) ?: break
                }
                return ADD_SUCCESS
            }
        }
    }

    private fun fillPlaceholder(index: Int, element: E): LockFreeTaskQueueCore<E>? {
        val old = array[index and mask]
        if (old is Placeholder && old.index == index) {
            array[index and mask] = element
            return this
        }
        return null
    }

    /** For a single consumer whose head CAS failed: moves the head here, or returns the frozen core's copy. */
    fun removeSlowPath(oldHead: Int, newHead: Int): LockFreeTaskQueueCore<E>? {
        while (true) {
            val state = _state.value
            if (state and FROZEN_MASK != 0L) return next()
            if (_state.compareAndSet(state, updateHead(state, newHead))) {
                array[oldHead and mask] = null
                return null
            }
        }
    }

    /** Freezes this core and returns its copy, made once. */
    fun next(): LockFreeTaskQueueCore<E> {
        var state: Long
        do {
            state = _state.value
        } while (state and FROZEN_MASK == 0L && !_state.compareAndSet(state, state or FROZEN_MASK))
        state = _state.value
        while (true) {
            _next.value?.let { return it }
            _next.compareAndSet(null, copy(state))
        }
    }

    private fun copy(state: Long): LockFreeTaskQueueCore<E> {
        val next = LockFreeTaskQueueCore<E>(capacity * 2, singleConsumer)
        var index = (state and HEAD_MASK).toInt()
        val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
        while ((index and mask) != (tail and mask)) {
            next.array[index and next.mask] = array[index and mask] ?: Placeholder(index)
            index++
        }
        next._state.value = state and FROZEN_MASK.inv()
        return next
    }

    companion object {
        const val ADD_SUCCESS = 0
        const val ADD_FROZEN = 1
        const val ADD_CLOSED = 2
        const val MIN_ADD_SPIN_CAPACITY = 1024
        const val HEAD_MASK = 0x3fffffffL
        const val TAIL_SHIFT = 30
        const val TAIL_MASK = HEAD_MASK shl TAIL_SHIFT
        const val FROZEN_MASK = 1L shl 60
        const val CLOSED_MASK = 1L shl 61
        const val MAX_CAPACITY_MASK = 0x3fffffff

        @JvmField val REMOVE_FROZEN = Any()

        fun updateHead(state: Long, newHead: Int): Long = (state and HEAD_MASK.inv()) or newHead.toLong()
    }
}
