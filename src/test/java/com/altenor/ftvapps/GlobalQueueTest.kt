/*
 * Exercises the coroutine scheduler's GlobalQueue directly: first-in first-out order as it grows,
 * head-only mode matching, and no lost or doubled items when several threads add and remove at
 * once.
 */
package com.altenor.ftvapps

import kotlinx.coroutines.scheduling.GlobalQueue
import kotlinx.coroutines.scheduling.Task
import kotlinx.coroutines.scheduling.TaskMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.concurrent.thread

class GlobalQueueTest {
    class Job(mode: TaskMode) : Task(mode) {
        override fun run() {}
    }

    @Test
    fun addsAndRemovesInOrderAndGrowsPastItsFirstCore() {
        val queue = GlobalQueue()
        val first = queue._cur.value
        (1..20).forEach { assertTrue(queue.addLast(it)) }
        // Twenty adds outgrow the first core, so the current core must have been replaced; the
        // drain that follows stops at the first null and must still give 1 through 20 in order.
        assertNotSame(first, queue._cur.value)
        assertEquals((1..20).toList(), generateSequence { queue.removeFirstOrNull() }.toList())
    }

    @Test
    fun removeFirstWithModeTakesOnlyAHeadTaskOfThatMode() {
        val queue = GlobalQueue()
        val blocking = Job(TaskMode.PROBABLY_BLOCKING)
        val plain = Job(TaskMode.NON_BLOCKING)
        queue.addLast(blocking)
        queue.addLast(plain)
        // Only the head is matched: the blocking task is in front, so asking for a non-blocking
        // one gives null even though one waits behind it.
        assertNull(queue.removeFirstWithModeOrNull(TaskMode.NON_BLOCKING))
        assertSame(blocking, queue.removeFirstWithModeOrNull(TaskMode.PROBABLY_BLOCKING))
        assertSame(plain, queue.removeFirstWithModeOrNull(TaskMode.NON_BLOCKING))
        assertNull(queue.removeFirstWithModeOrNull(TaskMode.NON_BLOCKING))
    }

    @Test
    fun concurrentProducersAndConsumersLoseNothing() {
        val queue = GlobalQueue()
        val each = 20000
        val taken = ConcurrentLinkedQueue<Any>()
        val producers = (0 until 3).map { p -> thread { for (i in 0 until each) queue.addLast(p * each + i) } }
        // Consumers stop once all 60000 values are taken or after 20 seconds, so a lost value ends
        // the test with a failed comparison instead of a hang; sorting then shows nothing was lost
        // or taken twice.
        val deadline = System.currentTimeMillis() + 20000
        val consumers = (0 until 3).map {
            thread {
                while (taken.size < 3 * each && System.currentTimeMillis() < deadline) queue.removeFirstOrNull()?.let { taken.add(it) }
            }
        }
        (producers + consumers).forEach { it.join() }
        assertEquals((0 until 3 * each).toList(), taken.map { it as Int }.sorted())
        assertNull(queue.removeFirstOrNull())
    }
}
