// Replacement for the kotlinx.atomicfu types that GlobalQueue reads: the real AtomicRef's constructor is
// internal and atomicfu's plugin compiles it away. These are plain wrappers of java.util.concurrent.atomic.
package kotlinx.atomicfu

import java.util.concurrent.atomic.AtomicLong as JavaAtomicLong
import java.util.concurrent.atomic.AtomicReference

class AtomicRef<T>(initial: T) {
    private val ref = AtomicReference(initial)

    var value: T
        get() = ref.get()
        set(value) = ref.set(value)

    fun compareAndSet(expect: T, update: T): Boolean = ref.compareAndSet(expect, update)
}

class AtomicLong(initial: Long) {
    private val ref = JavaAtomicLong(initial)

    var value: Long
        get() = ref.get()
        set(value) = ref.set(value)

    fun compareAndSet(expect: Long, update: Long): Boolean = ref.compareAndSet(expect, update)
}
